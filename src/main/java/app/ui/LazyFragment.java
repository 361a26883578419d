package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * 类作用描述：懒加载的封装fragment
 */
public class LazyFragment extends Fragment {
    protected boolean isLoaded;

    private boolean isCreated;
    private Bundle pendingBundle;

    protected View rootView;
    private boolean isFirstResume = true;
    protected Context context;

    /**
     * 获取在Fragment中生成View的LayoutId，在{@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}中使用
     *
     * @return layout res id，为0时不生成根View
     */
    protected int getRootLayoutId2() {
        // Subclasses override this or one of the names it falls back to, getLayoutId and
        // getRootLayoutId; the last one throws NullPointerException. Returning 0 leaves rootView
        // null.
        return getLayoutId();
    }

    public int getLayoutId() {
        return getRootLayoutId();
    }

    public int getRootLayoutId() {
        throw null;
    }

    /**
     * 懒加载事件，只分发一次 <br>
     * Fragment创建后处于可见状态时分发；否则在之后变为可见时分发 <br>
     *
     * @param savedInstanceState 参考{@link Fragment#onCreate(Bundle)}
     */
    protected void onLazyLoad(Bundle savedInstanceState) {
        // empty impl
    }

    /**
     * 非首次onResume时回调
     */
    public void onFragmentResume() {
        // empty impl
    }

    /**
     * Usable only once a root layout has been inflated; otherwise it throws IllegalStateException.
     */
    public final <T extends View> T findView(int id) {
        if (rootView == null) {
            throw new IllegalStateException("should provide a root layout resource by method: getRootLayoutId()");
        }
        return rootView.<T>findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting these flags lets the next onActivityCreated call dispatch onLazyLoad again. isFirstResume is
        // not reset.
        isLoaded = false;
        isCreated = false;
        pendingBundle = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first onResume call is skipped. Later calls run onFragmentResume only when isVisible() is true.
        if (isFirstResume) {
            isFirstResume = false;
        } else if (isVisible()) {
            onFragmentResume();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isCreated = true;
        tryLazyLoad(savedInstanceState);
    }

    public final void tryLazyLoad(Bundle savedInstanceState) {
        // Dispatches at most once per created state, and only while isHidden() is false. Otherwise the
        // bundle is kept so onHiddenChanged(false) can replay it.
        if (!isLoaded && isCreated && !isHidden()) {
            // fragment可见时才进行懒加载
            isLoaded = true;
            pendingBundle = null;
            onLazyLoad(savedInstanceState);
        } else {
            pendingBundle = savedInstanceState;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getRootLayoutId2();
        if (layoutId != 0) {
            rootView = inflater.inflate(layoutId, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // 变为可见时尝试懒加载
            tryLazyLoad(pendingBundle);
        }
    }

}
