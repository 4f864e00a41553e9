// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.constant.SpinnerStyle): the 1.x name
// of the header/footer spinner styles, each one the served 2.1.0 style of the same name.
package com.scwang.smartrefresh.layout.constant;

public final class SpinnerStyle {
    /**
     * Only Scale exists here, unlike 1.x's SpinnerStyle enum.
     */
    public static final com.scwang.smart.refresh.layout.constant.SpinnerStyle Scale =
            com.scwang.smart.refresh.layout.constant.SpinnerStyle.Scale;

    private SpinnerStyle() {
    }
}
