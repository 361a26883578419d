/*
 * Hosts three expert-list fragments in one container and switches between them with a radio group,
 * showing one and hiding the rest. The "title" extra picks the starting tab. Saved state restores
 * the tab, and the fragments are found again by their tags. Every tab change goes through
 * onCheckedChanged to switchFragment, which keeps the tag of the visible fragment in currentTag.
 */
package pridavex.com.flygamble.ui.activity.me;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.base.BaseActivity;
import app.ui.expert.list.ExpertFollowFragment;
import app.ui.expert.list.ExpertNewFragment;
import app.ui.expert.list.ExpertRankFragment;
import app.util.AppUtils2;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;

import app.ui2.StatusBarUtils;

public class FollowActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * The tab titles serve as fragment tags and as the values the "title" extra is matched
     * against. They are read from resources when the class loads, so the App instance must already
     * exist.
     */
    public static final String tabTitleOne = App.getInstance().getResources().getString(R.string.my_follow);
    public static final String tabTitleTwo = App.getInstance().getResources().getString(R.string.expert_rank);
    public static final String tabTitleThree = App.getInstance().getResources().getString(R.string.new_experts);

    public ImageView backButton;
    public RadioGroup tabGroup;

    /**
     * Tag of the fragment currently shown; switchFragment uses it to find the fragment to hide.
     */
    public String currentTag = "";
    public Fragment fragmentOne;
    public Fragment fragmentTwo;
    public Fragment fragmentThree;
    public int checkedId = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_expert_follow;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        tabGroup = findViewById(R.id.tab_group);
        String title  = getIntent().getStringExtra("title");

        // A missing or unmatched title falls through to the third tab.
        if (tabTitleOne.equals(title)) {
            currentTag = tabTitleOne;
            checkedId = R.id.radio_button_one;
        } else if (tabTitleTwo.equals(title)) {
            currentTag = tabTitleTwo;
            checkedId = R.id.radio_button_two;
        } else {
            currentTag = tabTitleThree;
            checkedId = R.id.radio_button_three;
        }

        // After recreation, the saved tab wins over the extra. Existing fragments are looked up by
        // tag, so new copies are not added on top of the restored ones.
        if (savedInstanceState != null) {
            currentTag = savedInstanceState.getString("currentFragmentTag", currentTag);
            checkedId = savedInstanceState.getInt("checkedRadioButtonId", checkedId);

            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentOne = fragmentManager.findFragmentByTag(tabTitleOne);
            fragmentTwo = fragmentManager.findFragmentByTag(tabTitleTwo);
            fragmentThree = fragmentManager.findFragmentByTag(tabTitleThree);
        }

        StatusBarUtils.initStatusBar(this);
        StatusBarUtils.applyStatusBar(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(AppUtils2.getColor(R.color.testPap));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        backButton = findViewById(R.id.iv_back);
        tabGroup = findViewById(R.id.tab_group);
        tabGroup.setOnCheckedChangeListener(this);
        // Clearing first makes check() fire onCheckedChanged even when the same button was already
        // checked, so the first fragment is always attached; the clear itself reports an id that
        // no case matches.
        tabGroup.clearCheck();
        tabGroup.check(checkedId);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each fragment is created on the first selection of its tab and reused after that.
        switch (checkedId) {
            case R.id.radio_button_three:
                if (fragmentThree == null) {
                    fragmentThree = new ExpertRankFragment();
                }
                switchFragment(fragmentThree, tabTitleThree);
                break;
            case R.id.radio_button_two:
                if (fragmentTwo == null) {
                    fragmentTwo = new ExpertNewFragment();
                }
                switchFragment(fragmentTwo, tabTitleTwo);
                break;
            case R.id.radio_button_one:
                if (fragmentOne == null) {
                    fragmentOne = new ExpertFollowFragment();
                }
                switchFragment(fragmentOne, tabTitleOne);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentFragmentTag", currentTag);
        outState.putInt("checkedRadioButtonId", checkedId);
    }

    public final void switchFragment(Fragment targetFragment, String tag) {
        if (targetFragment == null) {
            return;
        }
        // Records the checked tab id so onSaveInstanceState can restore it.
        checkedId = tabGroup.getCheckedRadioButtonId();

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment to hide is looked up before currentTag is replaced; on the first switch
        // nothing is found, so nothing is hidden.
        Fragment currentFragment = fragmentManager.findFragmentByTag(currentTag);
        currentTag = tag;

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // Add the target fragment to the container only the first time it is shown
        if (!targetFragment.isAdded()) {
            transaction.add(R.id.container, targetFragment, tag);
        }
        transaction.show(targetFragment);
        // commitNow applies the change at once, so the next findFragmentByTag sees the fragment
        // just added.
        transaction.commitNow();
    }
}
