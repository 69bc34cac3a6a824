/*
 * Stand-in for a support-library class that the app names by this short name only as a type
 * (InterstitialHelperBase.broadcastManager); no member of it is called.
 */
package android.support.v4.content;

public class c {
}
