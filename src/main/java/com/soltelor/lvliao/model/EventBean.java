/*
 * Carries one change between parts of the app: a tag that tells events apart, a text content and
 * type, and the list position, dynamicId, comment count and praise flag of the item that changed.
 * Unset ints read 0 and the flag reads false.
 */
package com.soltelor.lvliao.model;

/**
 * Description: EventBus 事件
 */
public class EventBean {
    private String tag;
    private String content;
    private String type;
    /**
     * 0 when unset, which is also the first list index, so a receiver cannot tell an unset
     * position from the first item.
     */
    private int position;
    /**
     * An int here, while the list models carry dynamic ids as strings, so a sender must parse such
     * a string first; for example, "42" becomes 42.
     */
    private int dynamicId;
    private int commentCount;
    private boolean praise;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(int dynamicId) {
        this.dynamicId = dynamicId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }
}
