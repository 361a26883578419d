package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 项目名称：OnItemChildClickListener
 * 类作用描述：ViewHolder中子View的点击事件回调
 */
public interface OnItemChildClickListener<T extends RecyclerView.ViewHolder> {

    /**
     * @param view 被点击的子View
     * @param viewHolder the current holder.
     * @param position current position in data list.
     */
    void onItemChildClick(View view, T viewHolder, int position);
}
