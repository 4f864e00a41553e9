/*
 * Shows the activity_fa_pedit layout as a plain AppCompatActivity, with no view binding, listeners
 * or incoming data.
 */
package com.soltelor.dating.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.soltelor.lvliao.R;

public class FaPEditActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_pedit);
    }
}
