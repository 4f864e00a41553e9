/*
 * Wraps one string as a PickerView entry; getText returns whatever setContent last stored, or null
 * before that.
 */
package com.soltelor.match.bean;

import com.soltelor.match.util.PickerView;

public class HeightData implements PickerView.PickerItem {

    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getText() {
        return content;
    }
}
