/*
 * Adapter base that applies each write to its item list (set, add, insert, remove) as a Runnable
 * queued in pendingTasks. With deferNotify false, the queue runs at once; with true, it waits for
 * executePending. executePending is called by notifyChanged when the list is idle, by the scroll
 * listener when scrolling stops after a missed notify, and on attach. getItemCount and getItem
 * read data directly, so queued writes stay invisible until they run. Apart from removeItem, the
 * write methods do not notify the RecyclerView; callers follow up with notifyChanged or refresh.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目名称：BaseRecyclerAdapter
 * <p>
 * 描述：RecyclerView在滚动的时候，如果调用了notifyDatasetChanged()，RecyclerView的动画就会失效，
 * 因此对数据的写操作不直接通知到界面，而是先做个临时缓存，等待界面停止滚动后，
 * 再取出临时缓存执行，并分发通知数据更新
 */
public abstract class BaseRecyclerAdapter<E> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<E> data;

    protected OnItemChildClickListener<BaseViewHolder> childClickListener;
    /**
     * 待执行的数据操作
     */
    private List<Runnable> pendingTasks;

    /**
     * 为true时，数据操作在滚动停止后才执行；为false时立即执行
     */
    private final boolean deferNotify;
    /**
     * 记录本次滚动状态
     *
     * 0 静止，没有滚动
     * 1 正在被外部拖拽,一般为用户正在用手指滚动
     * 2 自动滚动
     */
    private int scrollState = 0;
    /**
     * 滚动过程中请求过通知更新，在滚动停止后补发
     */
    private boolean hasPendingNotify;
    /**
     * item的相关事件处理
     */
    protected OnItemActionListener<E> itemActionListener;
    /**
     * setItemActionListener writes the same listener into this field and into itemActionListener.
     */
    protected OnItemActionListener<E> onItemActionListener;
    private final RecyclerView.OnScrollListener scrollListener;

    public BaseRecyclerAdapter() {
        this(false);
    }

    /**
     * @param deferNotify false:数据操作立即执行；
     *                    true：数据操作先缓存，在滚动停止或手动通知时执行。
     */
    public BaseRecyclerAdapter(boolean deferNotify) {
        this.deferNotify = deferNotify;
        if (this.deferNotify) {
            // Created only in deferred mode; newState follows RecyclerView's idle 0, dragging 1
            // and settling 2. On reaching 0 it runs the queue and notifies only if a notifyChanged
            // arrived during the scroll; otherwise queued writes keep waiting.
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // 收集当前滚动状态，停止滚动时补发错过的通知更新
                    scrollState = newState;
                    if (newState == 0) {
                        if (hasPendingNotify) {
                            hasPendingNotify = false;
                            executePending();
                            BaseRecyclerAdapter.this.notifyDataSetChanged();
                        }
                    }
                }
            };
        } else {
            scrollListener = null;
        }

    }

    /**
     * 是否存在待执行的数据操作
     */
    public final boolean hasPendingTasks() {
        return pendingTasks != null && !pendingTasks.isEmpty();
    }

    public E getItem(int position) {
        // A null list, or an out-of-range position such as -1 or data.size(), returns null instead
        // of throwing.
        if (data != null && position >= 0 && position < data.size()) {
            return data.get(position);
        } else {
            return null;
        }
    }

    public <T extends E> void setData(List<T> dataList) {
        // Earlier queued tasks are dropped because the replacement overwrites their effect; e.g.
        // queuing addAll(A) and then setData(B) leaves only B's task. Tasks queued afterwards run
        // in order, so setData(B) followed by addAll(C) yields B then C.
        if (hasPendingTasks()) {
            pendingTasks.clear();
        }
        ensurePendingList();
        // The task copies the caller's elements only when it runs, so under deferNotify the
        // content of dataList at that moment is what ends up in data.
        pendingTasks.add(() -> {
            if (data == null) {
                data = new ArrayList<>();
            } else {
                data.clear();
            }
            if (dataList != null) {
                data.addAll(dataList);
            }
        });
        if (!deferNotify) {
            executePending();
        }
    }

    public <T extends E> void setItems(List<T> dataList) {
        setData(dataList);
    }

    public <T extends E> void setList(List<T> dataList) {
        setData(dataList);
    }

    /**
     * 通知数据更新；
     * 界面滚动的时候，推迟到停止滚动后再更新
     */
    public void notifyChanged() {
        // In immediate mode every write has already run, so this only notifies.
        if (!deferNotify) {
            notifyDataSetChanged();
            return;
        }
        // 界面停止滚动后更新
        if (scrollState == 0) {
            // 先执行所有缓存的数据操作
            executePending();
            notifyDataSetChanged();
        } else {
            // 滚动中，记下错过的通知更新，会在当前界面停止滚动的时候更新
            hasPendingNotify = true;
        }
    }

    public void refresh() {
        notifyChanged();
    }

    public final void executePending() {
        if (!hasPendingTasks()) {
            return;
        }
        // Tasks run in the order they were queued, then the whole queue is cleared.
        for (Runnable runnable : pendingTasks) {
            runnable.run();
        }
        pendingTasks.clear();
    }

    public static View inflateView(ViewGroup parent, int res) {
        return LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
    }

    public static View inflate(ViewGroup parent, int res) {
        return inflateView(parent, res);
    }

    public void setOnItemChildClickListener(OnItemChildClickListener<BaseViewHolder> listener) {
        childClickListener = listener;
    }

    public void setItemActionListener(OnItemActionListener<E> itemActionListener) {
        this.itemActionListener = itemActionListener;
        this.onItemActionListener = itemActionListener;
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }

    public <T extends E> void addAll(List<T> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            ensurePendingList();
            pendingTasks.add(() -> {
                // data maybe null when setData(null) called.
                ensureDataList();
                data.addAll(dataList);
            });
            if (!deferNotify) {
                executePending();
            }
        }
    }

    public <T extends E> void addItems(List<T> dataList) {
        addAll(dataList);
    }

    public <T extends E> void addList(List<T> dataList) {
        addAll(dataList);
    }

    public <T extends E> void addAllAt(int index, List<T> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            ensurePendingList();
            pendingTasks.add(() -> {
                ensureDataList();
                data.addAll(index, dataList);
            });
            if (!deferNotify) {
                executePending();
            }
        }
    }

    public <T extends E> void removeItems(List<T> cands) {
        if (cands == null || cands.isEmpty()) {
            return;
        }
        ensurePendingList();
        pendingTasks.add(() -> {
            if (data != null) {
                data.removeAll(cands);
            }
        });
        if (!deferNotify) {
            executePending();
        }
    }

    public void removeItemAt(int position) {
        ensurePendingList();
        // position is fixed when the task is queued but used when it runs. Under deferNotify,
        // earlier queued writes that change the list's length shift which element is removed. An
        // index outside the list makes List.remove throw IndexOutOfBoundsException.
        pendingTasks.add(() -> {
            if (data != null) {
                data.remove(position);
            }
        });
        if (!deferNotify) {
            executePending();
        }
    }

    public void removeItem(E item) {
        if (item != null && data != null) {
            // indexOf matches by equals against data as it is now, not against writes still
            // queued.
            int index = data.indexOf(item);
            if (index >= 0) {
                removeItemAt(index);
                notifyDataSetChanged();
            }
        }
    }

    public void removeItemImmediately(E item) {
        if (item != null && data != null) {
            int index = data.indexOf(item);
            if (index >= 0) {
                // Only the row at index is rebound, via notifyItemChanged; this method leaves data
                // unchanged.
                notifyItemChanged(index);
            }
        }
    }

    public final void ensureDataList() {
        if (data == null) {
            data = new ArrayList<>();
        }
    }

    public final void ensurePendingList() {
        if (pendingTasks == null) {
            pendingTasks = new ArrayList<>();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Seeding scrollState from the RecyclerView lets notifyChanged judge idleness correctly
        // before the first scroll callback arrives.
        scrollState = recyclerView.getScrollState();
        if (deferNotify) {
            executePending();
            // 监听滚动状态，在滚动停止的时候更新过时的数据
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (deferNotify) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

}
