/*
 * Holds the id of the comment being replied to and the reply text, both set-only Strings with no
 * checks.
 */
package com.soltelor.dating.bean;

import java.io.Serializable;

/**
 * Description: 约局评论的回复
 */
public class CommitCommentBean implements Serializable {
    private String commentId;
    private String content;

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
