/*
 * Reads every phone row from the device contacts provider into a list of PhoneDto objects holding
 * display name and number. A PhoneUtil holds the Context given at construction. Each getPhone call
 * runs a fresh query and returns a new list.
 */
package com.soltelor.lvliao.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.soltelor.lvliao.model.PhoneDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取通讯录联系人相关信息工具
 */
public class PhoneUtil {
    private Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;      //联系人的Uri
    private Context context;

    public final static String NUM = ContactsContract.CommonDataKinds.Phone.NUMBER; //电话号码的Key
    public final static String NAME = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME; //联系人姓名的Key

    public PhoneUtil(Context context) {
        this.context = context;
    }

    /**
     * 获取电话信息
     */
    public List<PhoneDto> getPhone() {
        List<PhoneDto> contactsList = new ArrayList<>();

        Cursor cursor = context.getContentResolver().query(phoneUri,
                new String[]{NUM, // 电话的key，手机联系人输入的电话号码
                        NAME}, null, null, null);

        //循环遍历表里面所有的电话号码
        while (cursor.moveToNext()) {
            // The query returns one row per phone number, so a contact with two numbers yields two
            // entries with the same name. PhoneDto receives the name first and the number second.
            PhoneDto phoneBean = new PhoneDto(cursor.getString(cursor.getColumnIndex(PhoneUtil.NAME)),
                    cursor.getString(cursor.getColumnIndex(PhoneUtil.NUM)));
            contactsList.add(phoneBean);
        }
        cursor.close();
        return contactsList;
    }
}
