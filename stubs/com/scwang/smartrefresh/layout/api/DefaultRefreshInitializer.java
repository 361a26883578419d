// Stand-in for com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer (SmartRefreshLayout 1.1.x): run on every
// new layout before the app configures it (App.initSmartRefresh sets header and footer heights).
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshInitializer {

    void initialize(Context context, RefreshLayout layout);
}
