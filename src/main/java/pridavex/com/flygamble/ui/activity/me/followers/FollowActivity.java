/*
 * Hosts two tabs, followers and following, each backed by one fragment that is created on first
 * use and swapped into a single container. The starting tab comes from three sources in rising
 * priority: the title extra, saved state, then the tabType extra. Every tab change goes through
 * onCheckedChanged, which logs an event and calls switchFragment. checkedTabId and
 * currentFragmentTag are saved across recreation so the shown tab is kept.
 */
package pridavex.com.flygamble.ui.activity.me.followers;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import e.m.a.FragmentManager;
import e.m.a.FragmentTransaction;

import f.a.c.a.StringUtils;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.BaseActivity;
import pridavex.com.flygamble.ui.activity.me.followers.followers.FollowersFragment;
import pridavex.com.flygamble.ui.activity.me.followers.following.FollowingFragment;

public class FollowActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    public Fragment followingFragment;
    public Fragment followersFragment;
    public int checkedTabId = 0;
    public String currentFragmentTag = "";

    /**
     * These values are computed from resources when the class loads, so App.instance must already
     * be set. Each string is both a fragment tag and the value the title extra is compared with.
     */
    public static final String FOLLOWING_TAG = App.instance.getResources().getString(R.string.my_following);
    public static final String FOLLOWERS_TAG = App.instance.getResources().getString(R.string.my_follwers);

    public RadioGroup tabGroup;
    public ImageView backButton;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_follow_main;
    }

    @Override
    public void initViews(Bundle savedInstanceState){
        tabGroup = findViewById(R.id.rg_tab);

        String title = getIntent().getStringExtra("title");
        if(FOLLOWING_TAG.equals(title)){
            currentFragmentTag = FOLLOWING_TAG;
            checkedTabId = R.id.tab_following;
        }else{
            currentFragmentTag = FOLLOWERS_TAG;
            checkedTabId = R.id.tab_followers;
        }
        // After recreation the fragment fields are refilled from fm.d with each tag, so
        // onCheckedChanged creates a new fragment only when that lookup yields null.
        if (savedInstanceState != null){
            currentFragmentTag = savedInstanceState.getString("currentFragmentTag", currentFragmentTag);
            checkedTabId = savedInstanceState.getInt("checkedRadioButtonId", checkedTabId);
            FragmentManager fm = getSupportFragmentManager();
            followingFragment = fm.d(FOLLOWING_TAG);
            followersFragment = fm.d(FOLLOWERS_TAG);
        }

        backButton = findViewById(R.id.action_back);
        tabGroup = findViewById(R.id.rg_tab);
        // The listener is attached before any check call, so the first selection below runs
        // switchFragment.
        tabGroup.setOnCheckedChangeListener(this);

        String tab = getIntent().getStringExtra("tabType");
        // clearCheck makes the next check a real change even if that id was already checked, so
        // onCheckedChanged fires. tabType matching ignores case, and unknown values fall back to
        // followers.
        tabGroup.clearCheck();
        if (TextUtils.isEmpty(tab)){
            tabGroup.check(checkedTabId);
        } else {
            switch (tab.toLowerCase()){
                case "followers":
                    tabGroup.check(R.id.tab_followers);
                    break;
                case "following":
                    tabGroup.check(R.id.tab_following);
                    break;
                default:
                    tabGroup.check(R.id.tab_followers);
                    break;
            }
        }
        backButton.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.tab_followers:
                StringUtils.logEvent(4, "tabName", "Followers", "FollowersTabClick");
                if(followersFragment == null) {
                    followersFragment = new FollowersFragment();
                }
                switchFragment(followersFragment, FOLLOWERS_TAG);
                break;
            case R.id.tab_following:
                StringUtils.logEvent(4, "tabName", "Following", "FollowersTabClick");
                if(followingFragment == null) {
                    followingFragment = new FollowingFragment();
                }
                switchFragment(followingFragment, FOLLOWING_TAG);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.action_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are read back in initViews, where they override the title extra but not
        // tabType.
        outState.putString("currentFragmentTag", currentFragmentTag);
        outState.putInt("checkedRadioButtonId", checkedTabId);
    }

    public final void switchFragment(Fragment target, String tag){
        if(target == null){
            return;
        }
        // The id is read from the group after the check has happened, so the saved id tracks the
        // visible tab.
        checkedTabId = tabGroup.getCheckedRadioButtonId();

        final FragmentManager fm = getSupportFragmentManager();
        // The previous tag is passed to fm.d before currentFragmentTag is overwritten, so the
        // prior fragment can still be used in the transaction.
        Fragment currentFragment = fm.d(currentFragmentTag);
        currentFragmentTag = tag;

        final FragmentTransaction transaction = fm.a();
        if(currentFragment!= null){
            transaction.j(currentFragment);
        }
        // target is passed to i only when it is not yet added, so a revisited tab keeps the same
        // fragment instance.
        if (!target.isAdded()) {
            transaction.i(R.id.fragment_container_view, target, tag, 1);
        }

        transaction.m(target);
        transaction.g();
    }
}
