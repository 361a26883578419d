// Stand-in for com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator (SmartRefreshLayout 1.1.x): makes the
// header of every layout that was given none (App.initSmartRefresh sets one; the stand-in layout never asks for it).
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
