// Stand-in for com.scwang.smartrefresh.layout.api.RefreshHeader (SmartRefreshLayout 1.1.x): what a header creator
// returns. The stand-in layout shows the spinner of androidx SwipeRefreshLayout, so a header only has to be a view.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();
}
