// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout): the 1.x name
// of the refresh layout interface, handing on to the served 2.1.0 com.scwang.smart.refresh.layout.api.RefreshLayout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
