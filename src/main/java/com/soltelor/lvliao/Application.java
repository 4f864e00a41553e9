/*
 * Runs the base set-up first, then sets shared helpers before any screen starts. Because the
 * picker creator is a static field, it covers every picker built afterwards in this process.
 */
package com.soltelor.lvliao;

import com.blankj.utilcode.util.Utils;
import com.soltelor.lvliao.widget.dialog.PickerDialog;
import com.soltelor.visa.base.CSApplication;

import org.jaaksi.pickerview.picker.BasePicker;

/**
 * The app's Application (named in the manifest). CSApplication keeps the global context, the
 * refresh defaults and the activity stack; this adds the app-wide set-up the screens expect.
 */
public class Application extends CSApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // SPUtils and ToastUtils read the application through Utils.
        Utils.init(this);
        // The date pickers (trip date, filter time) show in the app's own PickerDialog.
        BasePicker.sDefaultDialogCreator = context -> new PickerDialog();
    }
}
