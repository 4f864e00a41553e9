/*
 * Snap-chat file attachment built on the SDK's FileAttachment and serialized through
 * CustomAttachParser under type SnapChat (2). toJson packs path, md5, url and size and hands them
 * to the parser. The JSON constructor restores those four fields through load.
 */
package com.soltelor.lvliao.netease.session.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

public class SnapChatAttachment extends FileAttachment{

    private static final String KEY_PATH   = "path";
    private static final String KEY_MD5    = "md5";
    private static final String KEY_URL    = "url";
    private static final String KEY_SIZE   = "size";

    public SnapChatAttachment() {
        super();
    }

    public SnapChatAttachment(JSONObject data) {
        super();
        load(data);
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(CustomAttachmentType.SnapChat, packData(send));
    }

    private JSONObject packData(boolean send) {
        JSONObject data = new JSONObject();
        try {
            // the local path is only kept when the attachment is not being sent
            if (!send) {
                // Empty or null path and md5 are left out, while url and size are always written.
                if (!TextUtils.isEmpty(path)) {
                    data.put(KEY_PATH, path);
                }
            }
            if (!TextUtils.isEmpty(md5)){
                data.put(KEY_MD5,md5);
            }
            data.put(KEY_URL,url);
            data.put(KEY_SIZE,size);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    private void load(JSONObject data) {
        path = data.getString(KEY_PATH);
        md5 = data.getString(KEY_MD5);
        url = data.getString(KEY_URL);
        // A missing size defaults to 0; any other missing key reads as null.
        size = data.containsKey(KEY_SIZE)? data.getLong(KEY_SIZE):0L;
    }
}
