/*
 * Callback interface with a single no-argument refresh method.
 */
package com.soltelor.visa.listeners;

public interface OnAdapterRefreshListener {
    void onAdapterRefresh();
}
