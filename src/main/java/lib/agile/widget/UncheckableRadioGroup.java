/*
 * A LinearLayout that keeps at most one ObservableCheckable child checked and, unlike a radio
 * group, lets that child be unchecked, leaving no selection. init installs ChildChangeListener,
 * which gives each added checkable child an id and attaches CheckedStateListener.
 * CheckedStateListener unchecks the previous child and records the new id in checkedId.
 * suppressCheck is raised around these programmatic unchecks so the events they cause are ignored,
 * and setCheckedId reports each change of checkedId to the group's listener.
 */
package lib.agile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.core.view.ViewCompat;

import pridavex.com.flygamble.R;
import app.widget.ObservableCheckable;

public class UncheckableRadioGroup extends LinearLayout {

    public UncheckableRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
        init();
    }

    // id of the checked child, or NO_ID
    public int checkedId = View.NO_ID;

    // when true, checked-state events from the children are ignored
    public boolean suppressCheck = false;
    /**
     * The group-level listener; it is told the new checkedId, including NO_ID, each time
     * setCheckedId changes it.
     */
    public OnCheckedChangeListener checkedChangeListener;
    public ObservableCheckable.OnCheckedChangeListener checkedListener;
    public ChildChangeListener hierarchyListener;

    public UncheckableRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UncheckableRadioGroup);
        // Defaults to VERTICAL when the XML gives no orientation, matching the one-argument
        // constructor.
        final int index = array.getInt(R.styleable.UncheckableRadioGroup_android_orientation, VERTICAL);
        setOrientation(index);
        array.recycle();
        init();
    }

    public final void init() {
        checkedListener = new CheckedStateListener();

        hierarchyListener = new ChildChangeListener();
        // Calls super directly because this class's own setOnHierarchyChangeListener only stores a
        // delegate, and the internal listener must stay registered for child tracking to work.
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        // the user listener is delegated to our internal listener
        hierarchyListener.delegate = listener;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // checks the appropriate radio button as requested in the XML file
        if (checkedId != View.NO_ID) {
            // Events are suppressed while the recorded child is set checked, so its notification
            // does not re-enter CheckedStateListener; addView set checkedId during inflation.
            suppressCheck = true;
            setViewChecked(checkedId, true);
            suppressCheck = false;

            setCheckedId(checkedId);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // This runs before super.addView, and so before ChildChangeListener attaches to the child.
        // A child that arrives already checked is therefore handled here: the old selection is
        // unchecked with events suppressed, and the child's id becomes checkedId.
        if (child instanceof ObservableCheckable) {
            final ObservableCheckable button = (ObservableCheckable) child;
            if (button.isChecked()) {
                suppressCheck = true;
                if (checkedId != -1) {
                    setViewChecked(checkedId, false);
                }
                suppressCheck = false;
                setCheckedId(child.getId());
            }
        }
        super.addView(child, index, params);
    }

    public void check(@IdRes int id) {
        // don't even bother
        if (id != View.NO_ID && (id == checkedId)) {
            return;
        }
        // These calls are not wrapped in suppressCheck, so a child that reports its change
        // re-enters CheckedStateListener, which updates checkedId on its own. The final
        // setCheckedId then notifies only if the id still differs, and passing NO_ID clears the
        // selection.
        if (checkedId != View.NO_ID) {
            setViewChecked(checkedId, false);
        }
        if (id != View.NO_ID) {
            setViewChecked(id, true);
        }
        setCheckedId(id);
    }

    private void setCheckedId(@IdRes int id) {
        // The comparison runs before the assignment. For example, with checkedId 5,
        // setCheckedId(5) calls nobody, while setCheckedId(NO_ID) stores NO_ID and reports it.
        boolean changed = id != checkedId;
        checkedId = id;
        if (changed) {
            if (checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(this, checkedId);
            }
        }
    }

    public final void setViewChecked(@IdRes int id, boolean checked) {
        // findViewById searches this view and its descendants; an unknown id or a view that is not
        // Checkable is ignored.
        View view = findViewById(id);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
    }

    @IdRes
    public int getCheckedViewId() {
        return checkedId;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return UncheckableRadioGroup.class.getName();
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(UncheckableRadioGroup group, @IdRes int checkedId);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new RadioLayoutParams(RadioLayoutParams.WRAP_CONTENT, RadioLayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false for other params makes ViewGroup.addView convert them through
        // generateLayoutParams before adding the child.
        return p instanceof RadioLayoutParams;
    }

    @Override
    public RadioLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new RadioLayoutParams(getContext(), attrs);
    }

    public class CheckedStateListener implements ObservableCheckable.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(ObservableCheckable view, boolean checked) {
            if (suppressCheck) {
                return;
            }

            // Unchecks the previous child with events suppressed. When the event comes from the
            // selected child being unchecked, that child is already unchecked and checkedId
            // becomes NO_ID, so tapping the selected child clears the selection.
            suppressCheck = true;
            if (checkedId != View.NO_ID) {
                setViewChecked(checkedId, false);
            }
            suppressCheck = false;
            setCheckedId(checked ? view.getId() : View.NO_ID);
        }
    }

    public class ChildChangeListener implements OnHierarchyChangeListener {

        public OnHierarchyChangeListener delegate;

        @Override
        public void onChildViewAdded(View parent, View child) {
            // Only direct ObservableCheckable children are tracked, but the delegate hears about
            // every child.
            if (parent == UncheckableRadioGroup.this && child instanceof ObservableCheckable) {
                int id = child.getId();
                // generates an id if it's missing
                if (id == View.NO_ID) {
                    id = ViewCompat.generateViewId();
                    child.setId(id);
                }
                final ObservableCheckable button = (ObservableCheckable) child;
                button.addOnCheckedChangeListener(checkedListener);
            }
            if (delegate != null) {
                delegate.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            if (parent == UncheckableRadioGroup.this && child instanceof ObservableCheckable) {
                final ObservableCheckable button = (ObservableCheckable) child;
                // Detaching stops a removed child from changing the selection; removal does not
                // clear checkedId.
                button.removeOnCheckedChangeListener(checkedListener);
            }
            if (delegate != null) {
                delegate.onChildViewRemoved(parent, child);
            }
        }
    }

    public static class RadioLayoutParams extends LinearLayout.LayoutParams {

        public RadioLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public RadioLayoutParams(int w, int h) {
            super(w, h);
        }

        @Override
        public void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
            // A missing layout_width or layout_height falls back to WRAP_CONTENT instead of making
            // getLayoutDimension throw during inflation.
            width = a.hasValue(widthAttr) ? a.getLayoutDimension(widthAttr, "layout_width") : WRAP_CONTENT;
            height = a.hasValue(heightAttr) ? a.getLayoutDimension(heightAttr, "layout_height") : WRAP_CONTENT;
        }
    }
}
