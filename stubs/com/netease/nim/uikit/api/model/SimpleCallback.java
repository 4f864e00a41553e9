// Stand-in for the NetEase IM UIKit (api.model.SimpleCallback): an asynchronous answer with its success flag and code.
package com.netease.nim.uikit.api.model;

public interface SimpleCallback<T> {
    void onResult(boolean success, T result, int code);
}
