// Stand-in for the jaaksi pickerview library (org.jaaksi.pickerview.dialog.IPickerDialog): the dialog
// that shows a picker's view; the picker hands itself over once, then asks the dialog to show.
package org.jaaksi.pickerview.dialog;

import org.jaaksi.pickerview.picker.BasePicker;

public interface IPickerDialog {
    void onCreate(BasePicker picker);

    void showDialog();
}
