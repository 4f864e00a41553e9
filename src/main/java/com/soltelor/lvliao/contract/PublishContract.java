package com.soltelor.lvliao.contract;

/**
 * Publishing a community post.
 */
public interface PublishContract {

    interface PublishView {
        void onPublishSucceeded();

        void onPublishFailed(int code, String message);
    }
}
