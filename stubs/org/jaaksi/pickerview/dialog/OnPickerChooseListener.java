// Stand-in for the jaaksi pickerview library (org.jaaksi.pickerview.dialog.OnPickerChooseListener): told
// of a picker dialog's confirm (returning false keeps the dialog open) and cancel.
package org.jaaksi.pickerview.dialog;

public interface OnPickerChooseListener {
    boolean onConfirm();

    void onCancel();
}
