/*
 * Notifies a listener which item, of type T, was clicked.
 */
package com.zenvitra.gwc.Adapter.Interface;

public interface OnItemClickListener<T> {
    void onItemClick(T carUser);
}
