/*
 * Callback interface receiving a string payload plus a string type.
 */
package com.soltelor.visa.listeners;

public interface OnAdapterClickListener {
    void onAdapterClick(String data, String type);
}
