/*
 * Base for dialog fragments placed by a subclass-chosen gravity. onCreate sets the dialog theme
 * and caches the gravity. onCreateView sets the window's gravity, wrap-content size and cancelable
 * flag, builds the content through createContentView, applies an optional background, and then
 * calls onContentReady. onStart then stretches the window across the screen along the side the
 * gravity names. show adds or re-shows the fragment in a transaction and logs any exception
 * instead of throwing it.
 */
package app.base;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui2.LogUtils;
import pridavex.com.flygamble.R;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Cached from getGravity in onCreate and read by onStart. Combined values such as
     * BOTTOM|CENTER_HORIZONTAL match none of the cases, so the window keeps its size.
     */
    public int gravity;
    /**
     * Must be set before onCreateView to take effect. While it is null, the content keeps its own
     * background.
     */
    public GradientDrawable background;
    public View contentView;

    @Override
    public void onStart() {
        super.onStart();

        // The metrics give the full display width and height in pixels, used to stretch the
        // window.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);

        WindowManager.LayoutParams windowLayoutParams = requireDialog().getWindow().getAttributes();
        // The current width and height are WRAP_CONTENT from applyWindowParams. For example, with
        // BOTTOM the width becomes the screen width and the height stays wrap-content.
        switch (gravity) {
            case Gravity.CENTER: {
                requireDialog().getWindow().setLayout(windowLayoutParams.width, windowLayoutParams.height);
                break;
            }

            case Gravity.BOTTOM:
            case Gravity.TOP: {
                requireDialog().getWindow().setLayout(displayMetrics.widthPixels, windowLayoutParams.height);
                break;
            }

            case Gravity.LEFT:
            case Gravity.RIGHT: {
                requireDialog().getWindow().setLayout(windowLayoutParams.width, displayMetrics.heightPixels);
                break;
            }

            // NO_GRAVITY makes the window fill the whole display.
            case Gravity.NO_GRAVITY: {
                requireDialog().getWindow().setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels);
                break;
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getLayoutId's value is used as the theme, not as a layout.
        setStyle(STYLE_NORMAL, getLayoutId());

        gravity = getGravity();

        getResources().getDimension(R.dimen.event_icon_size);
    }

    /**
     * Re-reads getGravity rather than the cached field, resets both dimensions to WRAP_CONTENT,
     * and passes isOutsideCancelable to setCancelable. It needs the dialog to exist already.
     */
    public final void applyWindowParams() {
        Window window = requireDialog().getWindow();

        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = getGravity();
        windowLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowLayoutParams);
        setCancelable(isOutsideCancelable());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window params are applied before the content is built. The DialogFragment has
        // created its dialog by this point, so requireDialog succeeds.
        applyWindowParams();
        contentView = createContentView(inflater, container);
        if (background != null) {
            contentView.setBackground(background);
        }
        // The hook runs after the background is set, and the view is assigned to contentView, so
        // subclasses can use it there.
        onContentReady();
        return contentView;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // An already-added fragment is only shown again; otherwise it is added under the tag.
            // A commit after state has been saved throws IllegalStateException, which is caught
            // here and logged.
            if (isAdded()) {
                transaction.show(this);
                transaction.commit();
            } else {
                transaction.add(this, tag);
                transaction.commit();
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Builds the dialog's root view. It is called once per onCreateView, and its result is stored
     * in contentView.
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    /**
     * The dialog's theme, a style resource handed to setStyle in onCreate; by default the one
     * DialogFragment already holds.
     */
    public int getLayoutId() {
        return getTheme();
    }

    public void onContentReady() {
    }

    /**
     * Its result is passed to setCancelable each time the window params are applied.
     */
    public abstract boolean isOutsideCancelable();

    /**
     * Returns a Gravity constant that positions the window and selects the sizing rule in onStart.
     */
    public abstract int getGravity();
}
