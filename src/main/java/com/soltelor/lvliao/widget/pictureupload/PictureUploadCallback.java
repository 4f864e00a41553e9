/*
 * Callback methods for picture events, each given a type code and the model list.
 */
package com.soltelor.lvliao.widget.pictureupload;

import java.util.List;

public interface PictureUploadCallback<T extends PictureUpModel> {
    void onAddPic(int type,final List<T> models);

    void remove(int type,final List<T> models);

    void click(int type,T item, final List<T> models);
}
