/*
 * Shows a match's team comparison screen: up to five recent results per side, up to five
 * head-to-head results per side, and seven comparison bars, with a login prompt or VIP prompt
 * shown in place of data when the user lacks either. Views are bound when the view is created. On
 * lazy load the fragment gets a ComparisonViewModel, observes it with updateContent and asks it to
 * load data for the race, league, home and guest ids taken from its arguments. Resume, unhiding, a
 * successful login or registration result and a LOGIN bus event each request the same load again.
 * Each posted result reaches updateContent, which chooses which prompt or section is visible and
 * passes the record lists and comparison items to the fill and bind helpers.
 */
package app.match.comparison;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProviders;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import app.sports.model.HeadToHead;
import app.base.BaseFragment;
import app.event.BusEvent;
import app.event.EventType;
import app.config.UserSession;
import app.util.AppUtils;
import app.util.NumberParser;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.activity.me.RegisterActivity;
import pridavex.com.flygamble.ui.fragment.me.vip.VipRightActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the view references set in bindViews and the four ids that every loadComparison call
 * passes unchanged.
 */
public class ComparisonFragment extends BaseFragment {
    public RelativeLayout loginPromptLayout;
    public ComparisonViewModel comparisonViewModel;
    /**
     * Set in onLazyLoad from the "race_id" argument; stays null when the fragment has no
     * arguments, and that null is still passed to loadComparison.
     */
    public String raceId;
    public String guestId;
    public String homeId;
    public String leagueId;
    /**
     * Visibility groups for the comparison bars, recent results and head-to-head rows;
     * updateContent shows all three before hiding the ones that have no data.
     */
    public Group headToHeadGroup, comparisonGroup, recentRecordGroup;
    public TextView comparisonRow7Right;
    public TextView comparisonRow7Name;
    public TextView comparisonRow7Left;
    public ProgressBar comparisonRow7Bar;
    public TextView recentHostFive;
    public TextView recentHostFour;
    public TextView recentHostThree;
    public TextView recentHostTwo;
    public TextView recentHostOne;
    public TextView recentGuestFive;
    public TextView recentGuestFour;
    public TextView recentGuestThree;
    public TextView recentGuestTwo;
    public TextView recentGuestOne;
    public TextView headHostFive;
    public TextView headHostFour;
    public TextView headHostThree;
    public TextView headHostTwo;
    public TextView headHostOne;
    public TextView headGuestFive;
    public TextView headGuestFour;
    public TextView headGuestThree;
    public TextView headGuestTwo;
    public TextView headGuestOne;
    public LinearLayout vipPromptLayout;
    public TextView comparisonRow1Right;
    public TextView comparisonRow1Name;
    public TextView comparisonRow1Left;
    public ProgressBar comparisonRow1Bar;
    public TextView comparisonRow5Right;
    public TextView comparisonRow5Name;
    public TextView comparisonRow5Left;
    public ProgressBar comparisonRow5Bar;
    public TextView comparisonRow6Right;
    public TextView comparisonRow6Name;
    public TextView comparisonRow6Left;
    public ProgressBar comparisonRow6Bar;
    public TextView comparisonRow3Right;
    public TextView comparisonRow3Name;
    public TextView comparisonRow3Left;
    public ProgressBar comparisonRow3Bar;
    public TextView comparisonRow4Right;
    public TextView comparisonRow4Name;
    public TextView comparisonRow4Left;
    public ProgressBar comparisonRow4Bar;
    public TextView comparisonRow2Right;
    public TextView comparisonRow2Name;
    public TextView comparisonRow2Left;
    public ProgressBar comparisonRow2Bar;
    /**
     * Shown by updateContent when the response is null or carries neither a record list nor a
     * comparison list.
     */
    public RelativeLayout noDataLayout;

    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_comparison;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onLazyLoad, so userLogin stops receiving events once the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // bindViews has to run before onLazyLoad or updateContent touch any view field, since
        // every one of them reads the fields it sets.
        bindViews();
    }

    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        // The ViewModel is created only here, so onFragmentResume, onHiddenChanged and
        // onActivityResult check it for null before loading.
        comparisonViewModel = ViewModelProviders.of(this).get(ComparisonViewModel.class);
        // Every value the ViewModel posts, including the null it posts on failure, is routed to
        // updateContent.
        comparisonViewModel.observe(this, this::updateContent);
        // Registration comes after the ViewModel exists, which lets userLogin call loadComparison
        // without a null check.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            raceId = getArguments().getString("race_id");
            leagueId = getArguments().getString("league_id");
            homeId = getArguments().getString("home_id");
            guestId = getArguments().getString("guest_id");
        }
        // A logged-out user gets only the login prompt and no request is sent; a later login
        // reloads through userLogin or onActivityResult.
        if (!UserSession.isLoggedIn()) {
            loginPromptLayout.setVisibility(View.VISIBLE);
        } else {
            comparisonViewModel.loadComparison(raceId, leagueId, homeId, guestId);
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (comparisonViewModel != null) {
            // Resume reloads with the same ids; before onLazyLoad has run the ViewModel is null
            // and nothing is requested.
            comparisonViewModel.loadComparison(raceId, leagueId, homeId, guestId);
        }
    }

    /**
     * Each of the seven comparison items contains the same child ids (comparison_name,
     * comparison_left, comparison_right, comparison_bar), so the children are looked up inside
     * each item view rather than from the root, where the same id would resolve to only one of
     * them.
     */
    public final void bindViews() {
        comparisonGroup = findView(R.id.comparison_group);
        recentRecordGroup = findView(R.id.recent_record_group);
        headToHeadGroup = findView( R.id.head_to_head_group);

        recentHostOne = findView(R.id.recent_host_1);
        recentHostTwo = findView(R.id.recent_host_2);
        recentHostThree = findView(R.id.recent_host_3);
        recentHostFour = findView(R.id.recent_host_4);
        recentHostFive = findView(R.id.recent_host_5);
        recentGuestFive = findView(R.id.recent_guest_5);
        recentGuestFour = findView(R.id.recent_guest_4);
        recentGuestThree = findView(R.id.recent_guest_3);
        recentGuestTwo = findView( R.id.recent_guest_2);
        recentGuestOne = findView(R.id.recent_guest_1);
        headHostOne = findView( R.id.head_host_1);
        headHostTwo = findView( R.id.head_host_2);
        headHostThree = findView( R.id.head_host_3);
        headHostFour = findView( R.id.head_host_4);
        headHostFive = findView( R.id.head_host_5);
        headGuestFive = findView( R.id.head_guest_5);
        headGuestFour = findView( R.id.head_guest_4);
        headGuestThree = findView( R.id.head_guest_3);
        headGuestTwo = findView( R.id.head_guest_2);
        headGuestOne = findView( R.id.head_guest_1);
        vipPromptLayout = findView(R.id.vip_prompt_layout);
        View comparisonItem1 = findView(R.id.comparison_item_1);
        View comparisonItem2 = findView(R.id.comparison_item_2);
        View comparisonItem3 = findView(R.id.comparison_item_3);
        View comparisonItem4 = findView(R.id.comparison_item_4);
        View comparisonItem5 = findView(R.id.comparison_item_5);
        View comparisonItem6 = findView(R.id.comparison_item_6);
        View comparisonItem7 = findView(R.id.comparison_item_7);
        //1
        comparisonRow1Name = comparisonItem1.findViewById(R.id.comparison_name);
        comparisonRow1Right = comparisonItem1.findViewById(R.id.comparison_right);
        comparisonRow1Left = comparisonItem1.findViewById(R.id.comparison_left);
        comparisonRow1Bar = comparisonItem1.findViewById(R.id.comparison_bar);
        //2
        comparisonRow2Name = comparisonItem2.findViewById(R.id.comparison_name);
        comparisonRow2Right = comparisonItem2.findViewById(R.id.comparison_right);
        comparisonRow2Left = comparisonItem2.findViewById(R.id.comparison_left);
        comparisonRow2Bar = comparisonItem2.findViewById(R.id.comparison_bar);
        //3
        comparisonRow3Name = comparisonItem3.findViewById(R.id.comparison_name);
        comparisonRow3Right = comparisonItem3.findViewById(R.id.comparison_right);
        comparisonRow3Left = comparisonItem3.findViewById(R.id.comparison_left);
        comparisonRow3Bar = comparisonItem3.findViewById(R.id.comparison_bar);
        //4
        comparisonRow4Name = comparisonItem4.findViewById(R.id.comparison_name);
        comparisonRow4Right = comparisonItem4.findViewById(R.id.comparison_right);
        comparisonRow4Left = comparisonItem4.findViewById(R.id.comparison_left);
        comparisonRow4Bar = comparisonItem4.findViewById(R.id.comparison_bar);
        //5
        comparisonRow5Name = comparisonItem5.findViewById(R.id.comparison_name);
        comparisonRow5Right = comparisonItem5.findViewById(R.id.comparison_right);
        comparisonRow5Left = comparisonItem5.findViewById(R.id.comparison_left);
        comparisonRow5Bar = comparisonItem5.findViewById(R.id.comparison_bar);
        //6
        comparisonRow6Name = comparisonItem6.findViewById(R.id.comparison_name);
        comparisonRow6Right = comparisonItem6.findViewById(R.id.comparison_right);
        comparisonRow6Left = comparisonItem6.findViewById(R.id.comparison_left);
        comparisonRow6Bar = comparisonItem6.findViewById(R.id.comparison_bar);
        //7
        comparisonRow7Name = comparisonItem7.findViewById(R.id.comparison_name);
        comparisonRow7Right = comparisonItem7.findViewById(R.id.comparison_right);
        comparisonRow7Left = comparisonItem7.findViewById(R.id.comparison_left);
        comparisonRow7Bar = comparisonItem7.findViewById(R.id.comparison_bar);
        noDataLayout = findView( R.id.no_data_layout);
        loginPromptLayout = findView(R.id.login_prompt_layout);
        // The VIP button opens VipRightActivity with the source "Statistics"; login and sign-up
        // both use request code 103, the code onActivityResult checks before reloading.
        findView( R.id.vip_right_action).setOnClickListener(view -> VipRightActivity.launchWithSource(context, "Statistics"));
        findView( R.id.login_action).setOnClickListener(view -> navigateForResult(LoginActivity.class, 103));
        findView( R.id.sign_up_action).setOnClickListener(view -> navigateForResult(RegisterActivity.class, 103));
    }


    /**
     * Delivered on the main thread for every BusEvent; only LOGIN events trigger a reload.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void userLogin(BusEvent event) {
        if (event.getType() != EventType.LOGIN) return;
        comparisonViewModel.loadComparison(raceId, leagueId, homeId, guestId);
    }


    /**
     * Chooses what is visible, in priority order: the login prompt when logged out, the VIP prompt
     * when not VIP, and the no-data layout when the result or both of its lists are null; only
     * after those checks are the data sections shown and filled. Example: a logged-in VIP whose
     * result has a null comparison list but a non-empty recentRecord list gets the record rows
     * plus seven bars with zero labels and empty names.
     */
    public final void updateContent(HeadToHead headToHead) {
        if (!UserSession.isLoggedIn()) {
            loginPromptLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (!UserSession.isVip()){
            vipPromptLayout.setVisibility(View.VISIBLE);
            loginPromptLayout.setVisibility(View.GONE);
            return;
        }
        if (headToHead == null) {
            noDataLayout.setVisibility(View.VISIBLE);
            loginPromptLayout.setVisibility(View.GONE);
            return;
        }
        List<HeadToHead.RecentRecord> recentRecord = headToHead.getRecentRecord();
        List<HeadToHead.ComparisonItem> comparison = headToHead.getComparison();
        if (recentRecord == null && comparison == null) {
            noDataLayout.setVisibility(View.VISIBLE);
            loginPromptLayout.setVisibility(View.GONE);
            return;
        }
        // Groups and prompts are reset to the data state first, because the steps below only ever
        // hide groups and never show them again.
        comparisonGroup.setVisibility(View.VISIBLE);
        recentRecordGroup.setVisibility(View.VISIBLE);
        headToHeadGroup.setVisibility(View.VISIBLE);
        loginPromptLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        vipPromptLayout.setVisibility(View.GONE);
        if (recentRecord == null || recentRecord.isEmpty()) {
            headToHeadGroup.setVisibility(View.GONE);
            recentRecordGroup.setVisibility(View.GONE);
        } else {
            // With exactly one record entry the head-to-head group is hidden whatever its title,
            // so a lone "headToHead" entry gets its slots filled but stays hidden.
            if (recentRecord.size() == 1) {
                headToHeadGroup.setVisibility(View.GONE);
            }
            // Entries are matched by title and entries with any other title are ignored; a
            // repeated title binds the same slots again, so the later entry overwrites the slots
            // it covers.
            for (HeadToHead.RecentRecord item : recentRecord) {
                String title = item.getTitle();
                if ("recentRecord".equals(title)) {
                    bindRecordSection(item, true);
                } else if ("headToHead".equals(title)) {
                    bindRecordSection(item, false);
                }
            }
        }
        fillComparisonRows(comparison);
    }

    /**
     * recentRecordFlag picks the row set and group that the host and guest lists go to: true for
     * recent results, false for head-to-head. A null section hides both groups.
     */
    public final void bindRecordSection(HeadToHead.RecentRecord recentRecord, boolean recentRecordFlag) {
        if (recentRecord == null) {
            headToHeadGroup.setVisibility(View.GONE);
            recentRecordGroup.setVisibility(View.GONE);
            return;
        }
        List<String> recentHostSecond = recentRecord.getHost();
        List<String> recentGuestSecond = recentRecord.getGuest();
        if (recentRecordFlag) {
            boolean recentHostEmpty = recentHostSecond == null || recentHostSecond.isEmpty();
            boolean recentGuestEmpty = recentGuestSecond == null || recentGuestSecond.isEmpty();
            // The group is hidden only when both sides are empty; when just one side is empty the
            // other is still filled and the empty side's slots keep whatever text they already
            // had.
            if (recentHostEmpty && recentGuestEmpty) {
                recentRecordGroup.setVisibility(View.GONE);
            }
            if (!recentHostEmpty) {
                fillRecentHostTexts(recentHostSecond);
            }
            if (!recentGuestEmpty) {
                fillRecentGuestTexts(recentGuestSecond);
            }

        } else {
            boolean h2hHostEmpty = recentHostSecond == null || recentHostSecond.isEmpty();
            boolean h2hGuestEmpty = recentGuestSecond == null || recentGuestSecond.isEmpty();
            if (h2hHostEmpty && h2hGuestEmpty) {
                headToHeadGroup.setVisibility(View.GONE);
            }
            if (!h2hHostEmpty) {
                fillHeadToHeadHostTexts(recentHostSecond);
            }
            if (!h2hGuestEmpty) {
                fillHeadToHeadGuestTexts(recentGuestSecond);
            }
        }
    }

    /**
     * With no comparison data, all seven rows are reset to zero labels, an empty name and an empty
     * bar. Otherwise the rows follow the order of the comparison_football string array, not the
     * order of the response, and each array entry is looked up by name; the fixed get(0) to get(6)
     * calls need the array to hold at least seven entries.
     */
    public final void fillComparisonRows(List<HeadToHead.ComparisonItem> comparison) {
        if (comparison == null || comparison.isEmpty()) {
            // dataEmpty is true here, so bindComparisonRow never reads the null item.
            bindComparisonRow(null, true, comparisonRow1Left, comparisonRow1Right, comparisonRow1Name, comparisonRow1Bar);
            bindComparisonRow(null, true, comparisonRow2Left, comparisonRow2Right, comparisonRow2Name, comparisonRow2Bar);
            bindComparisonRow(null, true, comparisonRow3Left, comparisonRow3Right, comparisonRow3Name, comparisonRow3Bar);
            bindComparisonRow(null, true, comparisonRow4Left, comparisonRow4Right, comparisonRow4Name, comparisonRow4Bar);
            bindComparisonRow(null, true, comparisonRow5Left, comparisonRow5Right, comparisonRow5Name, comparisonRow5Bar);
            bindComparisonRow(null, true, comparisonRow6Left, comparisonRow6Right, comparisonRow6Name, comparisonRow6Bar);
            bindComparisonRow(null, true, comparisonRow7Left, comparisonRow7Right, comparisonRow7Name, comparisonRow7Bar);
        } else {
            String[] comparisonItems = getResources().getStringArray(R.array.comparison_football);
            List<HeadToHead.ComparisonItem> dataList = new ArrayList<>();
            for (int i = 0; i < comparisonItems.length; i++) {
                HeadToHead.ComparisonItem item = findComparisonItem(comparisonItems[i], comparison);
                dataList.add(item);
            }
            bindComparisonRow(dataList.get(0), false, comparisonRow1Left, comparisonRow1Right, comparisonRow1Name, comparisonRow1Bar);
            bindComparisonRow(dataList.get(1), false, comparisonRow2Left, comparisonRow2Right, comparisonRow2Name, comparisonRow2Bar);
            bindComparisonRow(dataList.get(2), false, comparisonRow3Left, comparisonRow3Right, comparisonRow3Name, comparisonRow3Bar);
            bindComparisonRow(dataList.get(3), false, comparisonRow4Left, comparisonRow4Right, comparisonRow4Name, comparisonRow4Bar);
            bindComparisonRow(dataList.get(4), false, comparisonRow5Left, comparisonRow5Right, comparisonRow5Name, comparisonRow5Bar);
            bindComparisonRow(dataList.get(5), false, comparisonRow6Left, comparisonRow6Right, comparisonRow6Name, comparisonRow6Bar);
            bindComparisonRow(dataList.get(6), false, comparisonRow7Left, comparisonRow7Right, comparisonRow7Name, comparisonRow7Bar);
        }
    }

    /**
     * Builds a new item instead of returning the response object. The first response entry whose
     * name equals comparisonItem supplies left, right and name. If nothing matches, or the match
     * has an empty name, the item becomes "0", "0" and the expected name. Example: an array entry
     * X missing from the response yields a row labelled X with 0 on both sides.
     */
    public final HeadToHead.ComparisonItem findComparisonItem(String comparisonItem, List<HeadToHead.ComparisonItem> dataList) {
        HeadToHead.ComparisonItem item = new HeadToHead.ComparisonItem();
        for (HeadToHead.ComparisonItem itemSecond : dataList) {
            if (comparisonItem.equals(itemSecond.getName())) {
                item.setLeft(itemSecond.getLeft());
                item.setRight(itemSecond.getRight());
                item.setName(itemSecond.getName());
                break;
            }
        }
        if (TextUtils.isEmpty(item.getName())) {
            item.setLeft("0");
            item.setRight("0");
            item.setName(comparisonItem);
        }
        return item;
    }

    /**
     * With dataEmpty set, the item is ignored and may be null. Otherwise the bar's maximum is left
     * plus right and its progress is left, so the filled share is the left side's part of the
     * total. Example: left "3" and right "1" give max 4 and progress 3, three quarters filled; "0"
     * and "0" give max 0 and progress 0.
     */
    public final void bindComparisonRow(HeadToHead.ComparisonItem itemComparison, boolean dataEmpty, TextView comparisonLeft, TextView comparisonRight, TextView comparisonName, ProgressBar comparisonBar) {
        if (dataEmpty) {
            comparisonLeft.setText(formatLabel("0"));
            comparisonRight.setText(formatLabel("0"));
            comparisonName.setText("");
            // A fixed maximum of 100 with zero progress draws an empty bar.
            comparisonBar.setMax(100);
            comparisonBar.setProgress(0);
        } else {
            String itemComparisonName = itemComparison.getName();
            String itemComparisonLeft = itemComparison.getLeft();
            String itemComparisonRight = itemComparison.getRight();
            comparisonLeft.setText(formatLabel(itemComparisonLeft));
            comparisonRight.setText(formatLabel(itemComparisonRight));
            comparisonName.setText(itemComparisonName);
            // The labels show the raw strings through formatLabel, while the bar uses the numbers
            // returned by NumberParser.toIntSafe.
            int leftInt = NumberParser.toIntSafe(itemComparisonLeft);
            int rightInt = NumberParser.toIntSafe(itemComparisonRight);
            comparisonBar.setMax(leftInt + rightInt);
            comparisonBar.setProgress(leftInt);
        }
    }

    /**
     * Host results fill slots from the first one onward: element i goes to slot i+1, so a list of
     * three fills slots one to three and leaves slots four and five unchanged. An empty list hides
     * the recent-record group.
     */
    public final void fillRecentHostTexts(List<String> recentHostSecond) {
        if (recentHostSecond == null || recentHostSecond.isEmpty()) {
            recentRecordGroup.setVisibility(View.GONE);
            return;
        }
        int size = recentHostSecond.size();
        switch (size) {
            case 5:
                bindText(recentHostSecond.get(0), recentHostOne);
                bindText(recentHostSecond.get(1), recentHostTwo);
                bindText(recentHostSecond.get(2), recentHostThree);
                bindText(recentHostSecond.get(3), recentHostFour);
                bindText(recentHostSecond.get(4), recentHostFive);
                break;
            case 4:
                bindText(recentHostSecond.get(0), recentHostOne);
                bindText(recentHostSecond.get(1), recentHostTwo);
                bindText(recentHostSecond.get(2), recentHostThree);
                bindText(recentHostSecond.get(3), recentHostFour);
                break;
            case 3:
                bindText(recentHostSecond.get(0), recentHostOne);
                bindText(recentHostSecond.get(1), recentHostTwo);
                bindText(recentHostSecond.get(2), recentHostThree);
                break;
            case 2:
                bindText(recentHostSecond.get(0), recentHostOne);
                bindText(recentHostSecond.get(1), recentHostTwo);
                break;
            case 1:
                bindText(recentHostSecond.get(0), recentHostOne);
                break;
            // Reached for lists longer than five, which write no slot at all.
            default:
                break;
        }
    }

    // Guest results are right-aligned: shorter lists start at a later slot.
    public final void fillRecentGuestTexts(List<String> recentGuestSecond) {
        if (recentGuestSecond == null || recentGuestSecond.isEmpty()) {
            recentRecordGroup.setVisibility(View.GONE);
            return;
        }
        int size = recentGuestSecond.size();
        // Example: two results go to slots four and five, with element 0 in slot four, while slots
        // one to three keep their earlier text; lists longer than five bind nothing.
        switch (size) {
            case 5:
                bindText(recentGuestSecond.get(0), recentGuestOne);
                bindText(recentGuestSecond.get(1), recentGuestTwo);
                bindText(recentGuestSecond.get(2), recentGuestThree);
                bindText(recentGuestSecond.get(3), recentGuestFour);
                bindText(recentGuestSecond.get(4), recentGuestFive);
                break;
            case 4:
                bindText(recentGuestSecond.get(0), recentGuestTwo);
                bindText(recentGuestSecond.get(1), recentGuestThree);
                bindText(recentGuestSecond.get(2), recentGuestFour);
                bindText(recentGuestSecond.get(3), recentGuestFive);
                break;
            case 3:
                bindText(recentGuestSecond.get(0), recentGuestThree);
                bindText(recentGuestSecond.get(1), recentGuestFour);
                bindText(recentGuestSecond.get(2), recentGuestFive);
                break;
            case 2:
                bindText(recentGuestSecond.get(0), recentGuestFour);
                bindText(recentGuestSecond.get(1), recentGuestFive);
                break;
            case 1:
                bindText(recentGuestSecond.get(0), recentGuestFive);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same left-aligned placement as fillRecentHostTexts, applied to the head-to-head
     * host slots; an empty list hides the head-to-head group instead of the recent-record group.
     */
    public final void fillHeadToHeadHostTexts(List<String> recentHost) {
        if (recentHost == null || recentHost.isEmpty()) {
            headToHeadGroup.setVisibility(View.GONE);
            return;
        }
        int size = recentHost.size();
        switch (size) {
            case 5:
                bindText(recentHost.get(0), headHostOne);
                bindText(recentHost.get(1), headHostTwo);
                bindText(recentHost.get(2), headHostThree);
                bindText(recentHost.get(3), headHostFour);
                bindText(recentHost.get(4), headHostFive);
                break;
            case 4:
                bindText(recentHost.get(0), headHostOne);
                bindText(recentHost.get(1), headHostTwo);
                bindText(recentHost.get(2), headHostThree);
                bindText(recentHost.get(3), headHostFour);
                break;
            case 3:
                bindText(recentHost.get(0), headHostOne);
                bindText(recentHost.get(1), headHostTwo);
                bindText(recentHost.get(2), headHostThree);
                break;
            case 2:
                bindText(recentHost.get(0), headHostOne);
                bindText(recentHost.get(1), headHostTwo);
                break;
            case 1:
                bindText(recentHost.get(0), headHostOne);
                break;
            default:
                break;
        }
    }

    // Guest results are right-aligned: shorter lists start at a later slot.
    public final void fillHeadToHeadGuestTexts(List<String> recentGuest) {
        if (recentGuest == null || recentGuest.isEmpty()) {
            headToHeadGroup.setVisibility(View.GONE);
            return;
        }
        int size = recentGuest.size();
        // Example: a list of four fills slots two to five in order and leaves slot one unchanged;
        // lists longer than five bind nothing.
        switch (size) {
            case 5:
                bindText(recentGuest.get(0), headGuestOne);
                bindText(recentGuest.get(1), headGuestTwo);
                bindText(recentGuest.get(2), headGuestThree);
                bindText(recentGuest.get(3), headGuestFour);
                bindText(recentGuest.get(4), headGuestFive);
                break;
            case 4:
                bindText(recentGuest.get(0), headGuestTwo);
                bindText(recentGuest.get(1), headGuestThree);
                bindText(recentGuest.get(2), headGuestFour);
                bindText(recentGuest.get(3), headGuestFive);
                break;
            case 3:
                bindText(recentGuest.get(0), headGuestThree);
                bindText(recentGuest.get(1), headGuestFour);
                bindText(recentGuest.get(2), headGuestFive);
                break;
            case 2:
                bindText(recentGuest.get(0), headGuestFour);
                bindText(recentGuest.get(1), headGuestFive);
                break;
            case 1:
                bindText(recentGuest.get(0), headGuestFive);
                break;
            default:
                break;
        }
    }

    /**
     * Inserts value into the analyse_format string resource with String.format, so the resource's
     * placeholder decides the final label text.
     */
    public final String formatLabel(String value) {
        return String.format(getResources().getString(R.string.analyse_format), value);
    }

    public final void bindText(String record, TextView textView) {
        // Every result slot is written only through this call to AppUtils.setResultBadge.
        AppUtils.setResultBadge(textView, record);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login and sign-up started from bindViews return with request code 103; only a RESULT_OK
        // return reloads, and only once the ViewModel exists.
        if (requestCode == 103 &&
                resultCode == Activity.RESULT_OK && comparisonViewModel != null) {
            comparisonViewModel.loadComparison(raceId, leagueId, homeId, guestId);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again reloads the data; being hidden does nothing.
        if (!hidden && comparisonViewModel != null) {
            comparisonViewModel.loadComparison(raceId, leagueId, homeId, guestId);
        }
    }
}
