// Stand-in for the NetEase IM SDK (msg.attachment.FileAttachment): a file payload (local path, md5, url, size) that subclasses pack.
package com.netease.nimlib.sdk.msg.attachment;

public abstract class FileAttachment implements MsgAttachment {
    protected String path;
    protected String md5;
    protected String url;
    protected long size;

    public FileAttachment() {
    }
}
