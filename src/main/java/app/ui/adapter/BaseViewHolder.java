/*
 * ViewHolder base that sends clicks on chosen child views to one OnItemChildClickListener. The
 * constructor creates a single ItemClickListener per holder, and bindClickListener attaches it to
 * a child view. A click forwards the view, this holder and getAdapterPosition to the current
 * listener, and does nothing while none is set.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui2.LogUtils;

/**
 * ViewHolder基类，子View的点击事件统一回调给{@link OnItemChildClickListener}。
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    private final ItemClickListener clickListener;

    public BaseViewHolder(View itemView) {
        this(itemView, null);
    }

    public BaseViewHolder(View itemView, OnItemChildClickListener<? extends BaseViewHolder> listener) {
        super(itemView);
        clickListener = new ItemClickListener<>(this);
        clickListener.setListener(listener);
    }

    public void setOnItemChildClickListener(OnItemChildClickListener<? extends BaseViewHolder> listener) {

        // Replacing an existing, different listener is only logged. The new listener still takes
        // over for every view already bound, since those views share the one ItemClickListener.
        if (listener != null && clickListener.listener != null && clickListener.listener != listener) {
            LogUtils.logInfo("the OnItemChildClickListener has already set!" +
                    " NOT recommend set a new listener, especially in onBindViewHolder");
        }
        clickListener.setListener(listener);
    }

    public void bindClickListener(View view) {
        view.setOnClickListener(clickListener);
    }

    private static class ItemClickListener<T extends BaseViewHolder> implements View.OnClickListener {
        private T viewHolder;
        private OnItemChildClickListener<T> listener;

        public ItemClickListener(T viewHolder) {
            this.viewHolder = viewHolder;
        }

        public void setListener(OnItemChildClickListener<T> listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder no
                // longer maps to an adapter item, so listeners should check it before indexing
                // data.
                listener.onItemChildClick(v, viewHolder, viewHolder.getAdapterPosition());
            }
        }
    }
}
