/*
 * Hosts four child fragments (live, timeline events, lineup and stats), switched by a RadioGroup.
 * Each is created on first selection and then kept, hidden or shown under a fixed tag.
 * onViewCreated wires the group. onLazyLoad restores the saved tab and tag, re-checks the tab so
 * that onCheckedChanged runs switchFragment, and registers for EventBus events, which
 * onDestroyView unregisters. An UPDATE_ATTACKS event selects the events tab through the same path.
 */
package match.detail.live;

import de.greenrobot.event.EventBus;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.greenrobot.event.ThreadMode;

import de.greenrobot.event.Subscribe;

import app.base.BaseFragment;
import app.event.BusEvent;
import app.event.EventType;
import pridavex.com.flygamble.R;
import app.match.timeline.TimelineFragment;
import app.match.details.live.MatchLiveFragment;
import match.lineup.LineupFragment;
import match.stats.MatchStatsFragment;

/**
 * 赛事详情 - 直播Fragment
 */
public class LiveTabsFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    public Fragment liveFragment;
    public Fragment lineupFragment;
    public Fragment attackFragment;
    public Fragment scoreboardFragment;
    /**
     * Tag of the shown child; it starts at "live_live" before anything is added, so the first
     * switch finds no old fragment to hide.
     */
    public String currentTag = "live_live";
    public RadioGroup radioGroup;
    /**
     * Saved with currentTag in onSaveInstanceState and read back in onLazyLoad.
     */
    public int checkedId = R.id.radioLive;

    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_live_tabs;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        /** 解注册业务码事件 **/
        EventBus.getDefault().unregister(LiveTabsFragment.this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentFragmentTag", currentTag);
        outState.putInt("checkedRadioButtonId", checkedId);
    }

    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);

        if (savedInstanceState != null) {
            currentTag = savedInstanceState.getString("currentFragmentTag", currentTag);
            checkedId = savedInstanceState.getInt("checkedRadioButtonId", checkedId);

            /** 通过tag找回已恢复的Fragment实例 **/
            FragmentManager fm = getChildFragmentManager();
            // Restored children are found by their tags so switchFragment shows them instead of
            // adding second copies.
            liveFragment = fm.findFragmentByTag("live_live");
            lineupFragment = fm.findFragmentByTag("live_lineupes");
            attackFragment = fm.findFragmentByTag("live_attacks");
            scoreboardFragment = fm.findFragmentByTag("live_scoreboard");
        }

        // clearCheck makes the following check fire onCheckedChanged even when checkedId is
        // already checked; the -1 it reports matches no case and does nothing.
        radioGroup.clearCheck();
        radioGroup.check(checkedId);//激活选中RadioButton

        /** 注册业务码事件 **/
        EventBus.getDefault().register(LiveTabsFragment.this);
    }

    /**
     * 切换Fragment
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Each case creates its fragment at most once and reuses it on later selections.
        Fragment newFragment = null;
        switch (i) {
            case R.id.radioLive: {//直播
                if (liveFragment == null) {
                    liveFragment = new MatchLiveFragment();
                }
                newFragment = liveFragment;
                switchFragment(newFragment, "live_live");//切换Fragment
                break;
            }
            case R.id.radioAttacks: {//事件
                if (attackFragment == null) {
                    attackFragment = new TimelineFragment();
                }
                newFragment = attackFragment;
                switchFragment(newFragment, "live_attacks");//切换Fragment
                break;
            }
            case R.id.radioLineup: {//阵容
                if (lineupFragment == null) {
                    lineupFragment = new LineupFragment();
                }
                newFragment = lineupFragment;
                switchFragment(newFragment, "live_lineupes");//切换Fragment
                break;
            }
            case R.id.radioScoreboard: {//分析
                if (scoreboardFragment == null) {
                    scoreboardFragment = new MatchStatsFragment();
                }
                newFragment = scoreboardFragment;
                switchFragment(newFragment, "live_scoreboard");//切换Fragment
                break;
            }
        }
    }

    public final void initViews() {
        radioGroup = (RadioGroup) findView(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);//设置RadioButton选中事件监听器
    }

    /** 接收事件业务码 **/
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void userLogin(BusEvent event) {
        /* 通过比较事件类型来确定响应事件 */
        if (event.getType() == EventType.UPDATE_ATTACKS) {
            if (radioGroup != null) {
                // Checking the tab runs onCheckedChanged, so the timeline fragment is shown just
                // as if the tab had been tapped.
                radioGroup.check(R.id.radioAttacks);
            }
        }
    }

    /**
     * 切换Fragment
     *
     * @param newFragment 目的Fragment
     * @param tag         标签
     */
    public final void switchFragment(Fragment newFragment, String tag) {
        if (newFragment == null) return;
        /** 取出最新的checkedId **/
        checkedId = radioGroup.getCheckedRadioButtonId();

        FragmentManager fragmentManager = getChildFragmentManager();
        // Looked up with the previous tag, before currentTag is overwritten.
        Fragment oldFragment = fragmentManager.findFragmentByTag(currentTag);
        currentTag = tag;//保存tag
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (oldFragment != null) transaction.hide(oldFragment);
        // Adding with the tag lets later lookups and restoration find the fragment; if the same
        // tab is chosen again, old and new are one fragment, hidden and shown in a single
        // transaction, so it stays visible.
        if (!newFragment.isAdded()) {
            transaction.add(R.id.containerView, newFragment, tag);
        }
        transaction.show(newFragment);
        // commitNow applies the change at once, so the next switch's findFragmentByTag already
        // sees this fragment.
        transaction.commitNow();
    }
}
