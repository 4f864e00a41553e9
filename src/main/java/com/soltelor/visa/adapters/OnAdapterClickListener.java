/*
 * Callback for taps and long presses on an adapter row, identified by its position.
 */
package com.soltelor.visa.adapters;

public interface OnAdapterClickListener {
    void onAdapterClick(int position);

    void onAdapterLongClick(int position);
}
