// Stand-in for the jaaksi pickerview library (org.jaaksi.pickerview.picker.BasePicker): a picker whose
// columns sit in one horizontal LinearLayout, shown in an IPickerDialog. The dialog comes from
// sDefaultDialogCreator (the app registers its own dialog there at start).
package org.jaaksi.pickerview.picker;

import android.content.Context;
import android.widget.LinearLayout;

import org.jaaksi.pickerview.dialog.IPickerDialog;

public abstract class BasePicker {

    /** Builds the dialog of every picker created afterwards. */
    public interface IDialogCreator {
        IPickerDialog create(Context context);
    }

    public static IDialogCreator sDefaultDialogCreator;

    protected final Context mContext;
    protected final LinearLayout mPickerContainer;
    private IPickerDialog mPickerDialog;

    protected BasePicker(Context context) {
        mContext = context;
        mPickerContainer = new LinearLayout(context);
        mPickerContainer.setOrientation(LinearLayout.HORIZONTAL);
        mPickerContainer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    protected void createDialog() {
        if (sDefaultDialogCreator != null) {
            mPickerDialog = sDefaultDialogCreator.create(mContext);
            if (mPickerDialog != null) {
                mPickerDialog.onCreate(this);
            }
        }
    }

    public LinearLayout view() {
        return mPickerContainer;
    }

    public IPickerDialog dialog() {
        return mPickerDialog;
    }

    public void show() {
        if (mPickerDialog == null) {
            throw new IllegalStateException("no picker dialog: set BasePicker.sDefaultDialogCreator");
        }
        mPickerDialog.showDialog();
    }

    /** True while no column is still moving, so the shown values are the chosen ones. */
    public boolean canSelected() {
        // This stub always returns true, where the library returns false while any column is still
        // scrolling.
        return true;
    }

    /** The dialog's confirm: delivers the chosen values to the picker's listener. */
    public abstract void onConfirm();
}
