package pridavex.com.flygamble.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import app.core.common.ui.BackPressHandler;

import com.umeng.umzid.R;

import e.m.a.g_2;
import e.m.a.o_2;

import f.j.a.f_2;

import java.util.List;

import lib.toolkit.util.StatusBarUtil;

public class FragmentHolderActivity extends BaseActivity {
    public Bundle extras;

    public boolean fitSystemWindows = false;

    /**
     * 启动activity加载fragment
     *
     * @param mContext     跳转的上下文
     * @param fragmentName fragment名
     */
    public static void launch(Context mContext,
                              String fragmentName) {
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
        // A non-Activity context cannot start an activity without NEW_TASK.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        Bundle mBundle = new Bundle();
        mBundle.putString("fragment_name", fragmentName);
        // args may be null. initViews then skips fitSystemWindows and gives the fragment null
        // arguments.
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
                // fitSystemWindows is read from the nested "args" bundle, not from the top-level
                // extras.
                fitSystemWindows = extras.getBundle("args")
                        .getBoolean("fitSystemWindows", false);
            }
        }

        Fragment fragment = null;
        if (getSupportFragmentManager().h() != null) {
            try {
                if (extras != null) {
                    String fragmentName = extras.getString("fragment_name");
                    Bundle args = extras.getBundle("args");

                    // fragment_name must be a fully qualified Fragment class name. If creating it
                    // throws, the error is printed and the container stays empty.
                    if (!TextUtils.isEmpty(fragmentName)) {
                        fragment = getSupportFragmentManager().g()
                                .a(
                                        ClassLoader.getSystemClassLoader(),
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
                g_2 fer = getSupportFragmentManager();
                if (fer != null) {
                    o_2 ft = fer.a();// fragment事务
                    ft.b = R.anim.fragment_in_anim;
                    ft.c = 0;
                    ft.d = 0;
                    ft.e_4 = R.anim.fragment_out_anim;
                    // The fragment's simple class name is both its tag and its back-stack name, so
                    // two fragments of the same class share both.
                    ft.i(R.id.fragment_container, fragment, fragment.getClass().getSimpleName(), 2);// 显示当前位置的fragment
                    String backStackName = fragment.getClass().getSimpleName();
                    // 加入回退栈
                    if (!ft.i) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    ft.h = true;
                    ft.j = backStackName;
                    ft.e();
                }
            }
        }

        if (fitSystemWindows) {
            f_2 immersionBar = f_2.v(this);
            immersionBar.t();
            immersionBar.l.g = true;
            immersionBar.i();
        } else {
            StatusBarUtil.setColor(this,
                    e.i.b.a_2.b(this, R.color.c_ffffff));
        }
    }

    @Override
    public boolean shouldHideKeyboard(MotionEvent ev) {
        return true;
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().h();
        // The first BackPressHandler fragment that returns true consumes the press. Otherwise
        // super runs and then finish, which may open MainActivity when this is the task root.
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
        super.onBackPressed();
        finish();
    }
}
