/*
 * Keeps the pictures in data and copies them into shown, the list the adapter draws, each time
 * refresh runs. refresh also appends a null add cell while there is room. Clicks on a cell's
 * delete or image view are mapped back to data by position. Every public change goes through
 * refresh, so the two lists and the adapter stay in step.
 */
package com.soltelor.lvliao.widget.pictureupload;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltelor.lvliao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片上传控件：网格显示已添加的图片，未满 maxSize 时末尾多一格“添加”。
 * 点“添加”回调 onAddPic(还可添加的张数)，点图片回调 click(位置)，点删除先回调 remove(位置) 再移除。
 */
public class PictureUploadView<T extends PictureUpModel> extends RecyclerView {

    private final ArrayList<T> data = new ArrayList<>();
    /**
     * 交给适配器的列表：data 加上末尾的 null（添加格）
     */
    private final List<T> shown = new ArrayList<>();
    /**
     * Built over shown, which is only cleared and refilled, never replaced, so the adapter always
     * holds the same list.
     */
    private final PictureUploadAdapter<T> adapter;
    private final GridLayoutManager layoutManager;
    private int maxSize = 9;
    private PictureUploadCallback<T> callback;

    public PictureUploadView(Context context) {
        this(context, null);
    }

    public PictureUploadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new GridLayoutManager(context, 3);
        setLayoutManager(layoutManager);
        setNestedScrollingEnabled(false);
        adapter = new PictureUploadAdapter<>(R.layout.item_picture_upload, shown);
        adapter.setDefaultImgId(R.drawable.ic_picture_add);
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> onChildClick(view.getId(), position));
        setAdapter(adapter);
        refresh();
    }

    private void onChildClick(int viewId, int position) {
        // The add cell sits at index data.size(), so any other position equals its index in data.
        if (position < 0 || position >= shown.size()) {
            return;
        }
        T item = shown.get(position);
        // Delete on the add cell is ignored. Otherwise remove is told first, while data still
        // holds the picture, and then the picture is taken out.
        if (viewId == R.id.ii_del) {
            if (item == null) {
                return;
            }
            if (callback != null) {
                callback.remove(position, data);
            }
            data.remove(position);
            refresh();
        } else if (viewId == R.id.ii_img) {
            if (callback == null) {
                return;
            }
            if (item == null) {
                // Example: maxSize 9 with 7 pictures makes shown 8 entries long, the last one
                // null, and tapping that cell reports 2.
                callback.onAddPic(maxSize - data.size(), data);
            } else {
                callback.click(position, item, data);
            }
        }
    }

    private void refresh() {
        shown.clear();
        shown.addAll(data);
        // At maxSize no add cell is shown, so the grid holds exactly maxSize pictures.
        if (data.size() < maxSize) {
            shown.add(null);
        }
        adapter.notifyDataSetChanged();
    }

    public ArrayList<T> getData() {
        // Returns the live list; changes made to it skip refresh and are not shown until the next
        // change made through this view.
        return data;
    }

    /**
     * 追加图片，超出 maxSize 的部分不再加入
     */
    public void setAddData(List<T> list) {
        if (list != null) {
            for (T item : list) {
                // Example: with maxSize 9, 8 pictures present and 3 given, only the first one is
                // added.
                if (data.size() >= maxSize) {
                    break;
                }
                data.add(item);
            }
        }
        refresh();
    }

    /**
     * 移除第 index 张（不回调）
     */
    public void remove(int index) {
        if (index >= 0 && index < data.size()) {
            data.remove(index);
            refresh();
        }
    }

    public void removeAll() {
        data.clear();
        refresh();
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        // Lowering the maximum drops pictures from the end without calling the remove callback.
        while (data.size() > maxSize) {
            data.remove(data.size() - 1);
        }
        refresh();
    }

    public void setMaxColumn(int maxColumn) {
        layoutManager.setSpanCount(maxColumn);
    }

    public void setPicUploadCallback(PictureUploadCallback<T> callback) {
        this.callback = callback;
    }
}
