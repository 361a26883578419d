// Stand-in for com.scwang.smartrefresh.layout.listener.OnRefreshListener (SmartRefreshLayout 1.1.x).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    /** Called when the user pulls the list down, or on autoRefresh. */
    void onRefresh(RefreshLayout refreshLayout);
}
