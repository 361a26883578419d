/*
 * Shows one of three child screens (race statistics, the expert list and an overview) in one
 * container and switches among them with a radio group. A checked button reaches onCheckedChanged,
 * which creates the chosen tab's fragment on first use and hands it to switchFragment.
 * switchFragment hides the child last shown under currentFragmentTag, adds the new one under its
 * own tag if it is not yet added, shows it and commits at once. The current tag and checked button
 * id are saved with the instance state and restored in onActivityCreated. raceId comes from the
 * arguments built by newInstance and is used for the statistics tab.
 */
package app.match.pickem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseFragment;
import app.match.pickem.expert.ExpertListFragment;
import app.match.details.overview.OverviewFragment;
import app.race.detail.RaceDetailFragment;

import pridavex.com.flygamble.R;

public class PickemFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    private static final String FRAGMENT_TAG_PK_STATISTICS = "pickem_pk_statistics";
    private static final String FRAGMENT_TAG_PK_EXPERT = "pickem_expert";
    private static final String FRAGMENT_TAG_PK_NEWS = "pickem_news";

    /**
     * Tag of the child shown last; switchFragment uses it to find the fragment to hide before
     * showing the next one.
     */
    public String currentFragmentTag = FRAGMENT_TAG_PK_STATISTICS;
    /**
     * Id of the checked radio button; saved and re-applied so the same tab reappears after
     * recreation.
     */
    public int checkedRadioButtonId = R.id.radio_btn_statistics;

    public RadioGroup radioGroup;

    public Fragment statisticsFragment;
    public Fragment expertFragment;
    public Fragment newsFragment;

    public String raceId;

    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_pickem;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before super inflates the layout so raceId is set before any tab switch can create
        // the statistics fragment.
        if (getArguments() != null) {
            raceId = getArguments().getString("raceId");
        }

        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentFragmentTag", currentFragmentTag);
        outState.putInt("checkedRadioButtonId", checkedRadioButtonId);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            // The default keeps the field's current value if the key is absent from the saved
            // bundle.
            currentFragmentTag = savedInstanceState.getString("currentFragmentTag", currentFragmentTag);
            checkedRadioButtonId = savedInstanceState.getInt("checkedRadioButtonId", checkedRadioButtonId);
            FragmentManager fm = getChildFragmentManager();
            // Children the manager re-created are fetched by tag so the show methods reuse them
            // rather than adding a second fragment under the same tag.
            statisticsFragment = fm.findFragmentByTag(FRAGMENT_TAG_PK_STATISTICS);
            expertFragment = fm.findFragmentByTag(FRAGMENT_TAG_PK_EXPERT);
            newsFragment = fm.findFragmentByTag(FRAGMENT_TAG_PK_NEWS);
        }
        // check() with an already checked id fires no change event, so clearing first forces
        // onCheckedChanged to run and show a tab. The clear itself reports -1, which matches no
        // case below.
        radioGroup.clearCheck();
        radioGroup.check(checkedRadioButtonId);
    }

    public static PickemFragment newInstance(String raceId) {
        PickemFragment fragment = new PickemFragment();
        Bundle args = new Bundle();
        args.putString("raceId", raceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids with no case, such as the -1 from clearCheck, leave the shown tab unchanged.
        switch (checkedId) {
            case R.id.radio_btn_statistics:
                showStatisticsTab();
                break;
            case R.id.radio_btn_expert:
                showExpertTab();
                break;
            case R.id.radio_btn_news:
                showNewsTab();
                break;
        }
    }

    public final void showExpertTab() {
        if (expertFragment == null) {
            expertFragment = new ExpertListFragment();
        }
        switchFragment(expertFragment, FRAGMENT_TAG_PK_EXPERT);

    }

    public final void showNewsTab() {
        if(newsFragment == null){
            newsFragment = new OverviewFragment();
        }
        switchFragment(newsFragment, FRAGMENT_TAG_PK_NEWS);
    }

    public final void showStatisticsTab() {
        if (statisticsFragment == null) {
            // raceId stays null here when the fragment was built without arguments.
            statisticsFragment = RaceDetailFragment.newInstance(raceId);
        }
        switchFragment(statisticsFragment, FRAGMENT_TAG_PK_STATISTICS);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        radioGroup = findView(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(this);
    }

    public final void switchFragment(Fragment fragment, String tag) {
        if (fragment == null) return;

        // Records the button now checked so a later save stores the tab actually shown.
        checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();

        FragmentManager fm = getChildFragmentManager();
        // The lookup happens before currentFragmentTag is overwritten. On the first switch no
        // child holds that tag yet, so nothing is hidden.
        Fragment currentFragment = fm.findFragmentByTag(currentFragmentTag);
        currentFragmentTag = tag;

        FragmentTransaction ft = fm.beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        // A child is added once; later switches only hide and show it, so its state is kept
        // between tabs.
        if (!fragment.isAdded()) {
            ft.add(R.id.game_detail_content, fragment, tag);
        }
        ft.show(fragment);
        // commitNow applies the change at once, so the tag lookup in the next switch already finds
        // this fragment.
        ft.commitNow();
    }
}
