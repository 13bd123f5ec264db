/*
 * Notifies a listener of a selected item and its position.
 */
package com.zenvitra.gwc.Adapter.Interface;

public interface OnItemSelectedListener<T> {
    void onItemSelectedListener(int position, T carDept);
}
