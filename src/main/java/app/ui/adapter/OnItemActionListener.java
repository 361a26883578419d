/*
 * Callback reporting an action code for one item's data.
 */
package app.ui.adapter;

/**
 * 项目名称：OnItemActionListener
 * 类作用描述：Item的动作事件回调
 */
public interface OnItemActionListener<E> {

    void onItemAction(E data, int action);
}
