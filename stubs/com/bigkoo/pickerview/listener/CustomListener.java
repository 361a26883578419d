// Stand-in for com.bigkoo.pickerview.listener.CustomListener (Android-PickerView 4.1.x): hands the app the view
// inflated from PickerOptions.layoutRes, so it can wire its own buttons (returnData, dismiss).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
