// Stand-in for com.scwang.smartrefresh.layout.listener.OnLoadMoreListener (SmartRefreshLayout 1.1.x).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    /** Called when the content reaches its end, or the user pulls up there. */
    void onLoadMore(RefreshLayout refreshLayout);
}
