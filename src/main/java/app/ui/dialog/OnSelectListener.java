/*
 * Callback receiving the index of the option a user selected.
 */
package app.ui.dialog;

/**
 * 选项监听
 */

public interface OnSelectListener {
    void onSelected(int position);
}
