package app.widget;

import android.widget.Checkable;

/**
 * A Checkable view that reports each change of its checked state to the listeners added to it.
 */
public interface ObservableCheckable extends Checkable {

    int getId();

    void addOnCheckedChangeListener(OnCheckedChangeListener listener);

    void removeOnCheckedChangeListener(OnCheckedChangeListener listener);

    interface OnCheckedChangeListener {
        void onCheckedChanged(ObservableCheckable checkable, boolean checked);
    }
}
