// Stand-in for com.bigkoo.pickerview.listener.OnTimeSelectListener (Android-PickerView 4.1.x).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /** date: the picked time; v: the view the picker was shown for (show(View, boolean)), or null. */
    void onTimeSelect(Date date, View v);
}
