/*
 * Callback interface receiving a single picked string value.
 */
package com.soltelor.visa.listeners;

public interface OnPickerClickListener {
    void onPickerClick(String value);
}
