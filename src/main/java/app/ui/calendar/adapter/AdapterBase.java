/*
 * Provides a RecyclerView adapter base that inflates one layout for every row, holds the item
 * list, and leaves filling each row to subclasses through bindItem. The adapter keeps the
 * RecyclerView it is attached to. The click and long-click handlers put on each bound row use that
 * view to find the row's current position before calling the registered listeners, so taps do
 * nothing while the adapter is detached.
 */
package app.ui.calendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class AdapterBase<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public Context context;
    public List<T> items;
    public LayoutInflater inflater;
    public int layoutId;
    public AdapterItemClickListener itemClickListener;
    public AdapterItemLongClickListener longClickListener;
    // Set in onAttachedToRecyclerView and cleared on detach; the row handlers check it, so they
    // stay inert when it is null.
    public RecyclerView recyclerView;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    // The list is kept by reference, not copied, so later changes the caller makes to it show up
    // on the next bind; the inflater is built once here from the given context.
    public AdapterBase(Context ctx, int layoutId, List<T> contents) {
        context = ctx;
        items = contents;
        this.layoutId = layoutId;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null && view != null && recyclerView != null) {
                    // The position is read at click time instead of using the bound position,
                    // which can be stale after items move; a view no longer in the adapter yields
                    // RecyclerView.NO_POSITION (-1), which is passed on as is.
                    int position = recyclerView.getChildAdapterPosition(view);
                    itemClickListener.onItemClick(recyclerView, view, position, true);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null && view != null && recyclerView != null) {
                    int position = recyclerView.getChildAdapterPosition(view);
                    longClickListener.onItemLongClick(recyclerView, view, position);
                    // The long press is consumed only when a listener ran; the listener's own
                    // boolean result is ignored.
                    return true;
                }
                return false;
            }
        });
        bindItem(holder, items.get(position), position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(layoutId, parent, false);
        return BaseViewHolder.create(context, view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return items == null ? 0 : items.size();
    }

    public abstract void bindItem(BaseViewHolder holder, T item,
                                  int position);

    public interface AdapterItemClickListener {
        void onItemClick(RecyclerView recyclerView, View v, int position,
                         boolean isCurrent);
    }

    public interface AdapterItemLongClickListener {
        boolean onItemLongClick(RecyclerView recyclerView, View v, int position);
    }

    public void setItemClickListener(AdapterItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void updateItems(List<T> contents) {
        this.items = contents;
        notifyDataSetChanged();
    }

}
