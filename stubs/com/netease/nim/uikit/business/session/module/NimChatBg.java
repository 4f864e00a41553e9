// Stand-in for the NetEase IM UIKit (business.session.module.NimChatBg): the event that carries a chosen chat background's path.
package com.netease.nim.uikit.business.session.module;

public class NimChatBg {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
