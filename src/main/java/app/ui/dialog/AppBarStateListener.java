/*
 * Turns AppBarLayout scroll offsets into three states and calls onStateChanged only when the state
 * changes, so subclasses get one call per transition rather than one per scroll step.
 */
package app.ui.dialog;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout 滑动状态
 */

public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {
    //枚举
    public enum State {EXPANDED, COLLAPSED, IDLE}

    /**
     * Starts as IDLE, so a first partly scrolled offset fires nothing, while a first fully
     * expanded or collapsed offset does fire.
     */
    public State state = State.IDLE;//状态

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        //展开
        if (verticalOffset == 0) {
            if (state != State.EXPANDED) {
                // Called before the field is updated, so inside the callback the field still holds
                // the old state and the parameter holds the new one.
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            //折叠
            if (state != State.COLLAPSED) {
                // Collapsed once the absolute offset reaches the total scroll range: with a range
                // of 300, an offset of -300 gives COLLAPSED and -150 falls through to IDLE.
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            state = State.COLLAPSED;
        } else {
            //其他
            if (state != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            state = State.IDLE;
        }
    }

    //抽象方法
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
