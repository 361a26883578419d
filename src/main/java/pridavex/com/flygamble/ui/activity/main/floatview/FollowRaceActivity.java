/*
 * Hosts FollowRaceFragment and passes it the followed-race list from SchemeRouter as the "data"
 * argument. initViews first adjusts the status bar through f_2. It then creates the fragment, adds
 * it into fragment_container within a single transaction and commits.
 */
package pridavex.com.flygamble.ui.activity.main.floatview;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import f.j.a.f_2;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.router.SchemeRouter;
import pridavex.com.flygamble.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 关注的赛事Activity壳
 */
public class FollowRaceActivity extends BaseActivity {

    public static final int DEFAULT_TAB_INDEX = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow_race;
    }



    @Override
    public void initViews(Bundle savedInstanceState) {
        // 状态栏处理
        f_2 statusBar = f_2.v(this);
        statusBar.t();
        statusBar.l.g = true;
        statusBar.i();


        // 获取数据集
        List<FollowRaceBean> list = SchemeRouter.getFollowRaceList(this);
        Bundle bundle = new Bundle();
        // The cast requires getFollowRaceList to return an ArrayList; any other List type throws
        // ClassCastException here.
        bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) list);

        Fragment fragment = new FollowRaceFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().a();
        // The fragment was just created, so isAdded is false and it is always added here.
        if (!fragment.isAdded()) {
            transaction.b(R.id.fragment_container, fragment);
        }
        transaction.m(fragment);
        transaction.g();
    }
}
