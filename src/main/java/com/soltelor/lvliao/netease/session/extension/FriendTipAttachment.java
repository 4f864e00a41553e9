/*
 * Custom attachment of type FriendTip (16) with no payload: parseData ignores its input and
 * packData always returns an empty JSON object.
 */
package com.soltelor.lvliao.netease.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 *加为好友的自定义通知
 */
public class FriendTipAttachment extends CustomAttachment {

    public FriendTipAttachment(){
        super(CustomAttachmentType.FriendTip);
    }

    @Override
    protected void parseData(JSONObject data) {

    }

    @Override
    protected JSONObject packData() {
        return new JSONObject();
    }
}
