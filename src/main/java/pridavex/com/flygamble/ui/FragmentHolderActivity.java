/*
 * Hosts a single fragment whose class name travels in the launch Intent. launch and launchWithArgs
 * pack the name and an optional argument Bundle into the extras. On first creation, initViews
 * reads them back, instantiates the fragment through the fragment factory and puts it in the
 * container with a back-stack entry. A fitSystemWindows boolean inside args chooses between a
 * transparent, fitted status bar and a white one. Back presses go first to fragments that
 * implement BackPressHandler.
 */
package pridavex.com.flygamble.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.ui.BackPressHandler;
import app.ui2.StatusBarUtils;

import com.gyf.immersionbar.ImmersionBar;

import pridavex.com.flygamble.R;

import java.util.List;

public class FragmentHolderActivity extends BaseActivity {
    public Bundle extras;

    /**
     * Set from args in initViews; it stays false when args or the key is absent.
     */
    public boolean fitSystemWindows = false;

    /**
     * 启动activity加载fragment
     *
     * @param mContext     跳转的上下文
     * @param fragmentName fragment名
     */
    public static void launch(Context mContext,
                              String fragmentName) {
        // Same as launchWithArgs with null args.
        launchWithArgs(mContext, fragmentName, null);
    }

    /**
     * 启动activity加载fragment
     *
     * @param mContext     跳转的上下文
     * @param fragmentName fragment名
     * @param args         bundle数据
     */
    public static void launchWithArgs(Context mContext,
                                      String fragmentName, Bundle args) {
        Intent intent = new Intent(mContext, FragmentHolderActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // initViews reads the class name and the nested args Bundle, which may be null, back under
        // these two keys.
        Bundle mBundle = new Bundle();
        mBundle.putString("fragment_name", fragmentName);
        mBundle.putBundle("args", args);
        intent.putExtras(mBundle);

        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // 获取Intent对象
        if (intent != null && intent.getExtras() != null) {
            extras = intent.getExtras();
            // 获取参数
            if (extras != null && extras.getBundle("args") != null) {
                fitSystemWindows = extras.getBundle("args")
                        .getBoolean("fitSystemWindows", false);
            }
        }

        Fragment fragment = null;
        // The fragment is added only on first creation. After recreation the FragmentManager
        // restores it, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            try {
                if (extras != null) {
                    String fragmentName = extras.getString("fragment_name");
                    Bundle args = extras.getBundle("args");

                    if (!TextUtils.isEmpty(fragmentName)) {
                        // fragmentName must be a fully qualified Fragment class. Any failure, such
                        // as an unknown class, is caught below and leaves the container empty.
                        fragment = getSupportFragmentManager().getFragmentFactory()
                                .instantiate(
                                        getClassLoader(),
                                        fragmentName);
                        if (fragment != null) {
                            fragment.setArguments(args);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                fragment = null;
            }

            if (fragment != null) {
                FragmentManager fer = getSupportFragmentManager();
                if (fer != null) {
                    FragmentTransaction ft = fer.beginTransaction();// fragment事务
                    // The fragment slides in when entering and slides out when popped; the other
                    // two slots are 0, meaning no animation.
                    ft.setCustomAnimations(R.anim.fragment_in_anim, 0, 0, R.anim.fragment_out_anim);
                    ft.replace(R.id.fragment_container, fragment, fragment.getClass().getSimpleName());// 显示当前位置的fragment
                    String backStackName = fragment.getClass().getSimpleName();
                    // 加入回退栈
                    ft.addToBackStack(backStackName);
                    ft.commit();
                }
            }
        }

        // When true, the status bar is made transparent and the content fits the system windows.
        // Otherwise the status bar is painted white.
        if (fitSystemWindows) {
            ImmersionBar immersionBar = ImmersionBar.with(this);
            immersionBar.transparentStatusBar();
            immersionBar.fitsSystemWindows(true);
            immersionBar.init();
        } else {
            StatusBarUtils.setStatusBarColor(this,
                    ContextCompat.getColor(this, R.color.c_ffffff));
        }
    }

    @Override
    public boolean shouldHideInput(MotionEvent ev) {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Fragments are asked in the manager's order, and the first one whose onBackPressed
        // returns true consumes the press.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof BackPressHandler) {
                    boolean handle = ((BackPressHandler) fragment).onBackPressed();
                    if (handle) {
                        return;
                    }
                }
            }
        }
        // super pops the single back-stack entry, and finish then closes the activity instead of
        // leaving an empty container.
        super.onBackPressed();
        finish();
    }
}
