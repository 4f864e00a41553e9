/*
 * Callback interface receiving a single Calendar value on click.
 */
package com.soltelor.visa.listeners;

import java.util.Calendar;

public interface OnCalendarListener {
    void onCalendarClick(Calendar value);
}
