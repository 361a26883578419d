/*
 * Holds one row view and caches its child views by id, so repeated binds skip findViewById.
 */
package app.ui.calendar.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public SparseArray<View> views;

    public static BaseViewHolder create(Context ctx, View view) {
        return new BaseViewHolder(ctx, view);
    }

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        views = new SparseArray<View>();
    }

    /**
     * The first lookup for an id searches the item view and caches the result; a missing id caches
     * null and is searched again on the next call. The cast is unchecked.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

}
