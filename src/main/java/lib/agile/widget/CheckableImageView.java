/*
 * An AppCompatImageView with a checked flag that it exposes as state_checked for selector
 * drawables and reports to registered listeners. Clicks toggle the flag before calling the
 * listener given to setOnClickListener. updateChecked lets a caller change the flag without
 * notifying listeners, while setChecked and toggle always notify. Unlike CheckableFrameLayout, the
 * flag is not pushed to any other view.
 */
package lib.agile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import pridavex.com.flygamble.R;
import app.widget.ObservableCheckable;

import java.util.ArrayList;
import java.util.List;

public class CheckableImageView extends AppCompatImageView implements ObservableCheckable {

    public static final int[] CHECKED_STATE_SET = new int[]{android.R.attr.state_checked};

    public boolean checked;
    public List<OnCheckedChangeListener> listeners;
    public OnClickListener clickListener;

    public CheckableImageView(@NonNull Context context) {
        this(context, null);
    }

    public CheckableImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CheckableImageView);
        checked = array.getBoolean(R.styleable.CheckableImageView_android_checked, checked);
        setChecked(checked);
        array.recycle();

        // The wrapper is registered on the superclass, so the caller's listener is only stored and
        // runs after the toggle.
        super.setOnClickListener(view -> {
            toggle();
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        });
    }

    @Override
    public void setChecked(boolean checked) {
        // Routes through updateChecked with notification on, so listeners hear every change made
        // by setChecked and toggle.
        updateChecked(checked, true);
    }

    @Override
    public boolean isChecked() {
        return checked;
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
        // Duplicates are not filtered; a listener added twice is called twice per change, and one
        // remove drops a single copy.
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
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for the state_checked entry merged below.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * Returns early when the value is unchanged; otherwise it stores the value, refreshes the
     * drawable state and calls listeners only when notifyChanged is true. For example,
     * updateChecked(true, false) on an unchecked view makes it checked with no callbacks.
     */
    public void updateChecked(boolean checked, boolean notifyChanged) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        this.refreshDrawableState();
        if (notifyChanged) {
            this.notifyCheckedChanged(checked);
        }
    }
}
