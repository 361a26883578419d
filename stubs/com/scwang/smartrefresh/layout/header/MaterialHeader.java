// Stand-in for com.scwang.smartrefresh.layout.header.MaterialHeader (SmartRefreshLayout 1.1.x). The stand-in
// SmartRefreshLayout is an androidx SwipeRefreshLayout, whose own spinner is the material circle this header draws in
// the library, so it makes no header and this view draws nothing.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends View implements RefreshHeader {

    public MaterialHeader(Context context) {
        super(context);
    }
}
