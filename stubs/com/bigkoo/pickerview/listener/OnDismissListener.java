// Stand-in for com.bigkoo.pickerview.listener.OnDismissListener (Android-PickerView 4.1.x).
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {

    /** o: the picker that was dismissed. */
    void onDismiss(Object o);
}
