// Stand-in for com.scwang.smartrefresh.layout.api.RefreshFooter (SmartRefreshLayout 1.1.x): the view shown at the
// bottom of the layout while more data loads, told whether the list has no more data.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();

    /** Switches the footer between "loading" and "no more data"; returns true when it shows the state. */
    boolean setNoMoreData(boolean noMoreData);
}
