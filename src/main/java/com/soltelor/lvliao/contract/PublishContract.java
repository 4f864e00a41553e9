/*
 * View callbacks for publishing and for per-picture uploads; position ties an upload's success or
 * failure to the picture slot it belongs to.
 */
package com.soltelor.lvliao.contract;

/**
 * Publishing a community post.
 */
public interface PublishContract {

    interface PublishView {
        void onPublishSucceeded();

        void onPublishFailed(int code, String message);

        /** A picture chosen at tempImageUrl is uploaded and served at urlFromNet. */
        void recordUpload(String tempImageUrl, int position, String urlFromNet);

        void onUploadFailed(int position, int code, String message);
    }
}
