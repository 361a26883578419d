// Stand-in for com.scwang.smartrefresh.layout.api.RefreshHeader (SmartRefreshLayout 1.1.x): what a header creator
// returns. The stand-in layout shows the spinner of androidx SwipeRefreshLayout and makes no header.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
