/*
 * Declares only the view side: callbacks through which the post-detail screen learns whether a
 * praise, an unpraise or a comment load worked, with failures carrying a code and a message.
 */
package com.soltelor.lvliao.contract;

import com.soltelor.lvliao.model.DynamicCommentModel;

import java.util.List;

/**
 * A community post's detail: its comments and the praise on it.
 */
public interface PraiseContract {

    interface PraiseView {
        void onPraiseSucceeded();

        void onPraiseFailed(int code, String message);

        void onUnpraiseSucceeded();

        void onCommentsLoaded(List<DynamicCommentModel.DynamicComment> comments);

        void onCommentsFailed(int code, String message);
    }
}
