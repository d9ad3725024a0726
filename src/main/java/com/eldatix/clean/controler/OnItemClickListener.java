/*
 * Callback that reports the position of a clicked item.
 */
package com.eldatix.clean.controler;

public interface OnItemClickListener {
    public void itemClick(int position);
}
