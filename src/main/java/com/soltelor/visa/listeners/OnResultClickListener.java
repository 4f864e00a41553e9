/*
 * Callback interface receiving an integer code and a message string.
 */
package com.soltelor.visa.listeners;

public interface OnResultClickListener {
    void onResultClick(int code, String message);
}
