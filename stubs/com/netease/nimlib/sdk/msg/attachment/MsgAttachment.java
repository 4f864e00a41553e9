// Stand-in for the NetEase IM SDK (msg.attachment.MsgAttachment): the payload of a custom message, written as JSON.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
