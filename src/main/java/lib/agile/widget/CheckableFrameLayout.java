/*
 * A FrameLayout that holds a checked flag, shows it as the state_checked drawable state, pushes
 * each change to its direct Checkable children and reports it to registered listeners. A click
 * always toggles the flag first and then calls the listener given to setOnClickListener, because
 * that setter only stores the listener while the constructor installs the real click handler on
 * the superclass.
 */
package lib.agile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pridavex.com.flygamble.R;
import app.widget.ObservableCheckable;

import java.util.ArrayList;
import java.util.List;

public class CheckableFrameLayout extends FrameLayout implements ObservableCheckable {

    public static final int[] CHECKED_STATE_SET = new int[]{android.R.attr.state_checked};

    /**
     * Read by isChecked and onCreateDrawableState; outside the constructor it changes only through
     * setChecked.
     */
    public boolean checked;

    /**
     * Created lazily on the first add, so it stays null until a listener is registered; duplicates
     * are kept, and a listener added twice is called twice per change.
     */
    public List<OnCheckedChangeListener> listeners;
    public OnClickListener clickListener;

    public CheckableFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public CheckableFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CheckableFrameLayout);
        checked = array.getBoolean(R.styleable.CheckableFrameLayout_android_checked, checked);
        setChecked(checked);
        array.recycle();

        // The superclass gets this wrapper, not the caller's listener, so a later
        // setOnClickListener call cannot displace the toggle.
        super.setOnClickListener(view -> {
            toggle();
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        });
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void addOnCheckedChangeListener(OnCheckedChangeListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    @Override
    public void removeOnCheckedChangeListener(OnCheckedChangeListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
    }

    public void notifyCheckedChanged(boolean checked) {
        if (listeners == null) {
            return;
        }
        for (OnCheckedChangeListener listener : listeners) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value returns at once, so children are not touched and listeners are
        // not called.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        // Makes the view rebuild its drawable state, which runs onCreateDrawableState below to add
        // or omit state_checked.
        refreshDrawableState();
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof Checkable) {
                Checkable checkable = (Checkable) view;
                checkable.setChecked(checked);
            }
        }
        this.notifyCheckedChanged(checked);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so mergeDrawableStates has room for the single state_checked
        // entry.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
