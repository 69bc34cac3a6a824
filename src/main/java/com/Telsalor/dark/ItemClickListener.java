/*
 * Single-method callback, usable with a lambda, that receives the tapped item's position.
 */
package com.Telsalor.dark;

/** Told which item of a list or grid was tapped. */
public interface ItemClickListener {

    void onItemClick(int position);
}
