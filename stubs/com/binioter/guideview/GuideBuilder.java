// Stand-in for com.binioter.guideview.GuideBuilder (GuideView): collects the target view, the look of the dimmed
// overlay and the components, and makes the Guide that shows them.
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    public interface OnVisibilityChangedListener {

        void onShown();

        void onDismiss();
    }

    private View targetView;
    private int alpha = 255;
    private int cornerDp;
    private int paddingDp;
    private OnVisibilityChangedListener listener;
    private final List<Component> components = new ArrayList<>();

    /** The view left bright in the dimmed overlay. */
    public GuideBuilder setTargetView(View view) {
        targetView = view;
        return this;
    }

    /** Opacity of the black overlay, 0 to 255. */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    /** Corner radius of the bright area, in dp. */
    public GuideBuilder setHighTargetCorner(int corner) {
        cornerDp = corner;
        return this;
    }

    /** How far the bright area reaches beyond the target on every side, in dp. */
    public GuideBuilder setHighTargetPadding(int padding) {
        paddingDp = padding;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(targetView, alpha, cornerDp, paddingDp, new ArrayList<>(components), listener);
    }
}
