/*
 * Shows a match's pre-game analysis: recent-form and head-to-head result badges, two win/draw/lose
 * bar rows, and a list of earlier matches. onLazyLoad creates MatchStatsViewModel, subscribes
 * showMatchTabs to its analysis list and updateCollectState to its odds summary, and registers on
 * EventBus. It then requests data if a user is logged in, and shows a login prompt if not.
 * showMatchTabs branches on each response section's tab to bind headers, odds rows or list items,
 * and a LOGIN bus event repeats the request with the same ids. The binders write through the view
 * fields that initViews fills, so it has to run first.
 */
package app.league.matches.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import de.greenrobot.event.ThreadMode;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import app.base.BaseFragment;
import app.config.UserSession;
import app.event.BusEvent;
import app.event.EventType;
import app.sports.model.MatchInfo2;
import app.sports.model.MatchResponse;
import app.sports.model.OddsSummary;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.BrightnessHelper;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.activity.me.RegisterActivity;

import java.util.ArrayList;
import java.util.List;

public class MatchStatsFragment extends BaseFragment {


    /**
     * Created in onLazyLoad. userLogin and showMatchTabs both dereference it, so neither may run
     * before that.
     */
    public MatchStatsViewModel viewModel;
    /**
     * Read from the fragment arguments in onLazyLoad and reused unchanged by the reload after
     * login. They stay null when there are no arguments.
     */
    public String raceId;
    public String leagueId;
    public String homeId;
    public String guestId;
    public RelativeLayout emptyView;
    public RecyclerView recyclerView;
    public RelativeLayout loginPrompt;
    /**
     * Null until the first showMatchTabs that yields list items, then replaced on each such call.
     * updateCollectState reads it.
     */
    public MatchListAdapter matchAdapter;

    /**
     * showMatchTabs shows homeHeaderGroup when it binds the recentHome/recentAway badges, and
     * awayHeaderGroup when it binds the h2hResult/homeStat badges.
     */
    public Group homeHeaderGroup;
    public Group awayHeaderGroup;
    public TextView recentHome1;
    public TextView recentHome2;
    public TextView recentHome3;
    public TextView recentHome4;
    public TextView recentHome5;
    public TextView recentAway5;
    public TextView recentAway4;
    public TextView recentAway3;
    public TextView recentAway2;
    public TextView recentAway1;
    public TextView h2hResult1;
    public TextView h2hResult2;
    public TextView h2hResult3;
    public TextView h2hResult4;
    public TextView h2hResult5;
    public TextView homeStat5;
    public TextView homeStat4;
    public TextView homeStat3;
    public TextView homeStat2;
    public TextView homeStat1;

    /**
     * Views of the home odds row. layoutOddsBars resizes the win, draw and lose texts to act as
     * proportional bars.
     */
    public View homeOddsRow;
    public TextView homeOddsTitle;
    public View homeOddsDivider;
    public TextView homeOddsInfo1;
    public TextView homeOddsInfo2;
    public TextView homeWinText;
    public TextView homeDrawText;
    public TextView homeLoseText;

    public View awayOddsRow;
    public TextView awayOddsTitle;
    public View awayOddsDivider;
    public TextView awayOddsInfo1;
    public TextView awayOddsInfo2;
    public TextView awayWinText;
    public TextView awayDrawText;
    public TextView awayLoseText;


    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_match_detail_stats;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onLazyLoad, so bus events stop reaching this fragment
        // once its views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        // Looks up every view field here so the binders driven by the observers have targets to
        // write to.
        initViews();
    }

    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        // ViewModelProviders scopes the instance to this fragment, so it survives configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(MatchStatsViewModel.class);
        // Observers are attached before loadMatches below, so the posted result reaches
        // showMatchTabs. LiveData delivers it only while this fragment's lifecycle is active.
        viewModel.observe(this, this::showMatchTabs);
        viewModel.observeMatches(this, this::updateCollectState);
        //订阅事件
        EventBus.getDefault().register(this);
        //接收参数
        if (getArguments() != null) {
            // Kept in fields because userLogin reloads with exactly these values.
            raceId = getArguments().getString("race_id");
            leagueId = getArguments().getString("league_id");
            homeId = getArguments().getString("home_id");
            guestId = getArguments().getString("guest_id");
        }
        // Logged out: no request is made. The prompt's buttons open register or login, and a later
        // LOGIN event triggers the load.
        if (!UserSession.isLoggedIn()) {
            this.loginPrompt.setVisibility(View.VISIBLE);
        } else {
            this.viewModel.loadMatches(raceId, leagueId, homeId, guestId);
        }
    }


    /**
     * Fills every view field from the fragment layout and wires the two login-prompt buttons.
     * showMatchTabs and the bind methods use these fields without null checks.
     */
    public final void initViews() {
        //empty
        emptyView = findView(R.id.empty);
        recyclerView = findView(R.id.recyclerView);
        loginPrompt = findView(R.id.loginPrompt);
        findView(R.id.btnRegisterFromPrompt).setOnClickListener(clickView -> navigateTo(RegisterActivity.class));
        findView(R.id.btnLoginFromPrompt).setOnClickListener(clickView -> LoginActivity.launch(context));

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // With nested scrolling off, the list moves with its scrolling parent instead of scrolling
        // on its own. Not being focusable in touch mode keeps it from taking focus.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusableInTouchMode(false);
        homeHeaderGroup = findView(R.id.homeHeaderGroup);
        awayHeaderGroup = findView(R.id.awayHeaderGroup);
        recentHome1 = findView(R.id.recentHome1);
        recentHome2 = findView(R.id.recentHome2);
        recentHome3 = findView(R.id.recentHome3);
        recentHome4 = findView(R.id.recentHome4);
        recentHome5 = findView(R.id.recentHome5);

        recentAway5 = findView(R.id.recentAway5);
        recentAway4 = findView(R.id.recentAway4);
        recentAway3 = findView(R.id.recentAway3);
        recentAway2 = findView(R.id.recentAway2);
        recentAway1 = findView(R.id.recentAway1);
        h2hResult1 = findView(R.id.h2hResult1);
        h2hResult2 = findView(R.id.h2hResult2);
        h2hResult3 = findView(R.id.h2hResult3);
        h2hResult4 = findView(R.id.h2hResult4);
        h2hResult5 = findView(R.id.h2hResult5);

        homeStat5 = findView(R.id.homeStat5);
        homeStat4 = findView(R.id.homeStat4);
        homeStat3 = findView(R.id.homeStat3);
        homeStat2 = findView(R.id.homeStat2);
        homeStat1 = findView(R.id.homeStat1);


        // 主队赔率行
        homeOddsRow = findView(R.id.homeOddsRow);
        // Both odds rows use the same child ids, so each child is searched inside its own row
        // view. A root-level lookup could not tell the two rows apart.
        homeOddsTitle = homeOddsRow.findViewById(R.id.firstLeft);
        homeOddsDivider = homeOddsRow.findViewById(R.id.secondInfoContainer);
        homeOddsInfo1 = homeOddsRow.findViewById(R.id.secondInfoLeft);
        homeOddsInfo2 = homeOddsRow.findViewById(R.id.secondInfoRight);
        homeWinText = homeOddsRow.findViewById(R.id.flyWin);
        homeDrawText = homeOddsRow.findViewById(R.id.draw);
        homeLoseText = homeOddsRow.findViewById(R.id.lose);
        // 客队赔率行
        awayOddsRow = findView(R.id.awayOddsRow);
        awayOddsTitle = awayOddsRow.findViewById(R.id.firstLeft);
        awayOddsDivider = awayOddsRow.findViewById(R.id.secondInfoContainer);
        awayOddsInfo1 = awayOddsRow.findViewById(R.id.secondInfoLeft);
        awayOddsInfo2 = awayOddsRow.findViewById(R.id.secondInfoRight);
        awayWinText = awayOddsRow.findViewById(R.id.flyWin);
        awayDrawText = awayOddsRow.findViewById(R.id.draw);
        awayLoseText = awayOddsRow.findViewById(R.id.lose);

        // 设置标题背景颜色
        homeOddsTitle.setBackgroundColor(AppUtils2.getColor(R.color.color_101827));
        awayOddsTitle.setBackgroundColor(AppUtils2.getColor(R.color.color_101827));
    }

    /**
     * 监听用户登录事件并重新加载数据
     *
     * @param busEvent 事件对象
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void userLogin(BusEvent busEvent) {
        // Only LOGIN events reload. viewModel is non-null here because registration happens after
        // it is assigned in onLazyLoad.
        if (busEvent.getType() == EventType.LOGIN) {
            this.viewModel.loadMatches(raceId, leagueId, homeId, guestId);
        }
    }


    /**
     * Applies a collect-state change to the one list row with the same race id. It copies
     * isCollect onto that row's MatchInfo2, redraws only that position and stops at the first
     * match. A null summary, or an id not in the list, changes nothing.
     */
    public final void updateCollectState(OddsSummary odds) {
        if (odds == null) {
            return;
        }
        for (int index = 0; index < matchAdapter.getItemCount(); index++) {
            MatchInfo2 existingOdds = matchAdapter.getItem(index).getListBean();
            MatchInfo2 latestOdds = odds.getListBean();
            if (existingOdds.getRace_id().equals(latestOdds.getRace_id())) {
                existingOdds.setIsCollect(latestOdds.getIsCollect());
                matchAdapter.notifyItemChanged(index);
                break;
            }
        }
    }

    /**
     * Renders one loaded analysis. The login check repeats so a logged-out session still shows
     * only the prompt. A null list (request failed or code not 200) or an empty list shows the
     * empty view. List rows from all list sections are collected in order, and only a non-empty
     * collection replaces the adapter.
     */
    public final void showMatchTabs(List<MatchResponse> matches) {
        if (!UserSession.isLoggedIn()) {
            this.loginPrompt.setVisibility(View.VISIBLE);
            return;
        }
        if (matches == null || matches.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            loginPrompt.setVisibility(View.GONE);
            return;
        }
        loginPrompt.setVisibility(View.GONE);

        List<OddsSummary> items = new ArrayList<>();
        for (MatchResponse match : matches) {
            String tab = match.getTab();
            if ("".equals(tab)) {
                // applyTabHeaders must run first, since it sets the header lists and visibility
                // flags read just below. The localized home label decides whether the section's
                // groups become the header pair or the list pair.
                viewModel.applyTabHeaders(match, this.getResources().getString(R.string.home));

                if (viewModel.isHomeHeaderVisible()) {
                    homeHeaderGroup.setVisibility(View.VISIBLE);
                    // Home form fills its slots from the left, away form from the right; see the
                    // bind methods.
                    bindHomeForm(viewModel.getHomeHeader());
                    bindAwayForm(viewModel.getAwayHeader());
                } else {
                    homeHeaderGroup.setVisibility(View.GONE);
                }

                if (viewModel.isAwayHeaderVisible()) {
                    awayHeaderGroup.setVisibility(View.VISIBLE);
                    // bindHeadToHead and bindHomeStats each hide awayHeaderGroup again when given
                    // an empty list.
                    bindHeadToHead(viewModel.getAwayList());
                    bindHomeStats(viewModel.getHomeList());
                } else {
                    awayHeaderGroup.setVisibility(View.GONE);
                }
            } else if ("".equals(tab)) {

                // Standing 0 feeds the home odds row, and standing 1, if present, feeds the away
                // row. A null or empty list hides both rows and skips the rest of this section.
                List<MatchResponse.TeamStanding> standings = match.getArrayTen();
                if (standings == null || standings.isEmpty()) {
                    homeOddsRow.setVisibility(View.GONE);
                    awayOddsRow.setVisibility(View.GONE);
                    continue;
                }

                // 显示主队赔率
                homeOddsRow.setVisibility(View.VISIBLE);
                // Width budget for the bars: screen width less 50. For example, a 1080-wide screen
                // leaves 1030 to split among win, draw and lose.
                int totalWidth = BrightnessHelper.getInstance().getScreenWidth(getActivity().getWindowManager()) - 50;
                bindHomeOdds(standings.get(0), totalWidth);

                // 显示客队赔率(如果有第二条数据)
                if (standings.size() > 1) {
                    awayOddsRow.setVisibility(View.VISIBLE);
                    bindAwayOdds(standings.get(1), totalWidth);
                }
            } else if ("".equals(tab)) {
                // Rows from every list section accumulate into items, tagged with that section's
                // title so the count methods can size the adapter groups.
                items.addAll(viewModel.buildMatchList(match.getArrayMatch(), match.getRemark(), match.getTitle()));
            }
        }

        // Populate bottom match list

        if (items.isEmpty()) {
            // Nothing to list: the previously attached adapter, if any, stays in place.
            return;
        }
        // A fresh adapter on each render; updateCollectState then works on this instance.
        matchAdapter = new MatchListAdapter(viewModel);
        matchAdapter.setData(items);
        // Each group size comes from matching item titles against fixed section titles in the view
        // model.
        matchAdapter.setHomeCount(viewModel.countHomeMatches(items));
        matchAdapter.setAwayCount(viewModel.countAwayMatches(items));
        matchAdapter.setLeagueCount(viewModel.countHomeHeaderMatches(items));
        matchAdapter.setH2hCount(viewModel.countHeadToHead(items));

        matchAdapter.setItemActionListener((item, index) -> {
            //按钮防抖
            if (AppUtils.isDoubleClick()) {
                return;
            }
            // Opens the details screen for the tapped row's race id, with the two other arguments
            // passed as null.
            CompetitionDetailsActivity.launch(item.getListBean().getRace_id(), null, null);
        });

        this.recyclerView.setAdapter(matchAdapter);
    }

    /**
     * Delegates to AppUtils.setResultBadge with the arguments in swapped order. Every slot binder
     * below writes through this method.
     */
    public final void setTextSafely(String s, TextView textView) {
        AppUtils.setResultBadge(textView, s);
    }

    /**
     * Left-aligned fill: a list of n entries (1 to 5) writes recentHome1 to recentHomeN in list
     * order, so three entries fill slots 1 to 3. Slots past n keep their old text. A null, empty
     * or over-five list writes nothing.
     */
    public final void bindHomeForm(List<String> form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        int size = form.size();
        if (size == 5) {
            setTextSafely(form.get(0), recentHome1);
            setTextSafely(form.get(1), recentHome2);
            setTextSafely(form.get(2), recentHome3);
            setTextSafely(form.get(3), recentHome4);
            setTextSafely(form.get(4), recentHome5);
        } else if (size == 4) {
            setTextSafely(form.get(0), recentHome1);
            setTextSafely(form.get(1), recentHome2);
            setTextSafely(form.get(2), recentHome3);
            setTextSafely(form.get(3), recentHome4);
        } else if (size == 3) {
            setTextSafely(form.get(0), recentHome1);
            setTextSafely(form.get(1), recentHome2);
            setTextSafely(form.get(2), recentHome3);
        } else if (size == 2) {
            setTextSafely(form.get(0), recentHome1);
            setTextSafely(form.get(1), recentHome2);
        } else if (size == 1) {
            setTextSafely(form.get(0), recentHome1);
        }
    }

    /**
     * Right-aligned fill: n entries land in the last n slots, so two entries go to recentAway4 and
     * recentAway5, and five fill recentAway1 to recentAway5. Leading slots are untouched. A null,
     * empty or over-five list writes nothing.
     */
    public final void bindAwayForm(List<String> form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        int size = form.size();
        if (size == 5) {
            setTextSafely(form.get(0), recentAway1);
            setTextSafely(form.get(1), recentAway2);
            setTextSafely(form.get(2), recentAway3);
            setTextSafely(form.get(3), recentAway4);
            setTextSafely(form.get(4), recentAway5);
        } else if (size == 4) {
            setTextSafely(form.get(0), recentAway2);
            setTextSafely(form.get(1), recentAway3);
            setTextSafely(form.get(2), recentAway4);
            setTextSafely(form.get(3), recentAway5);
        } else if (size == 3) {
            setTextSafely(form.get(0), recentAway3);
            setTextSafely(form.get(1), recentAway4);
            setTextSafely(form.get(2), recentAway5);
        } else if (size == 2) {
            setTextSafely(form.get(0), recentAway4);
            setTextSafely(form.get(1), recentAway5);
        } else if (size == 1) {
            setTextSafely(form.get(0), recentAway5);
        }
    }

    /**
     * Left-aligned like bindHomeForm: entry i goes to h2hResult(i+1). A null or empty list hides
     * awayHeaderGroup. More than five entries writes nothing and leaves the group as it was.
     */
    public final void bindHeadToHead(List<String> h2h) {
        if (h2h == null || h2h.isEmpty()) {
            awayHeaderGroup.setVisibility(View.GONE);
            return;
        }
        int size = h2h.size();
        if (size == 5) {
            setTextSafely(h2h.get(0), h2hResult1);
            setTextSafely(h2h.get(1), h2hResult2);
            setTextSafely(h2h.get(2), h2hResult3);
            setTextSafely(h2h.get(3), h2hResult4);
            setTextSafely(h2h.get(4), h2hResult5);
        } else if (size == 4) {
            setTextSafely(h2h.get(0), h2hResult1);
            setTextSafely(h2h.get(1), h2hResult2);
            setTextSafely(h2h.get(2), h2hResult3);
            setTextSafely(h2h.get(3), h2hResult4);
        } else if (size == 3) {
            setTextSafely(h2h.get(0), h2hResult1);
            setTextSafely(h2h.get(1), h2hResult2);
            setTextSafely(h2h.get(2), h2hResult3);
        } else if (size == 2) {
            setTextSafely(h2h.get(0), h2hResult1);
            setTextSafely(h2h.get(1), h2hResult2);
        } else if (size == 1) {
            setTextSafely(h2h.get(0), h2hResult1);
        }
    }

    /**
     * Right-aligned like bindAwayForm: four entries fill homeStat2 to homeStat5, and one entry
     * fills only homeStat5. A null or empty list hides awayHeaderGroup, which also holds the
     * head-to-head badges bound just before. Over five entries writes nothing.
     */
    public final void bindHomeStats(List<String> stats) {
        if (stats == null || stats.isEmpty()) {
            awayHeaderGroup.setVisibility(View.GONE);
            return;
        }
        int size = stats.size();
        if (size == 5) {
            setTextSafely(stats.get(0), homeStat1);
            setTextSafely(stats.get(1), homeStat2);
            setTextSafely(stats.get(2), homeStat3);
            setTextSafely(stats.get(3), homeStat4);
            setTextSafely(stats.get(4), homeStat5);
        } else if (size == 4) {
            setTextSafely(stats.get(0), homeStat2);
            setTextSafely(stats.get(1), homeStat3);
            setTextSafely(stats.get(2), homeStat4);
            setTextSafely(stats.get(3), homeStat5);
        } else if (size == 3) {
            setTextSafely(stats.get(0), homeStat3);
            setTextSafely(stats.get(1), homeStat4);
            setTextSafely(stats.get(2), homeStat5);
        } else if (size == 2) {
            setTextSafely(stats.get(0), homeStat4);
            setTextSafely(stats.get(1), homeStat5);
        } else if (size == 1) {
            setTextSafely(stats.get(0), homeStat5);
        }
    }

    /**
     * 绑定主队赔率数据
     * @param standing 主队赔率数据
     * @param totalWidth 总宽度
     */
    public final void bindHomeOdds(MatchResponse.TeamStanding standing, int totalWidth) {
        // Each rate string is shown through its localized format string. The same strings, once
        // parsed, set the bar widths in layoutOddsBars, so text and bar length stay consistent.
        String drawRate = standing.getDraw();
        String loseRate = standing.getLose();
        String number = standing.getNumber();
        String teamName = standing.getTeamName();
        String winRate = standing.getWin();

        // 设置文本
        homeWinText.setText(String.format(context.getResources().getString(R.string.flyWin), winRate));
        homeDrawText.setText(String.format(context.getResources().getString(R.string.draw), drawRate));
        homeLoseText.setText(String.format(context.getResources().getString(R.string.lose), loseRate));

        // 设置分隔线颜色
        homeOddsDivider.setBackgroundColor(AppUtils2.getColor(R.color.color_1C263A));

        // 隐藏不需要的组件
        homeOddsInfo1.setVisibility(View.GONE);
        // With both info views gone, only the title and the three bars remain in the row.
        homeOddsInfo2.setVisibility(View.GONE);

        // 设置标题
        homeOddsTitle.setText(getString(R.string.oddsTitle, new Object[]{}));

        // 布局赔率条
        layoutOddsBars(homeWinText, homeDrawText, homeLoseText,
                winRate, drawRate, loseRate, totalWidth);
    }

    /**
     * 绑定客队赔率数据
     * @param standing 客队赔率数据
     * @param totalWidth 总宽度
     */
    public final void bindAwayOdds(MatchResponse.TeamStanding standing, int totalWidth) {
        // Same binding as bindHomeOdds, applied to the away row's views and fed the second
        // standing.
        String drawRate = standing.getDraw();
        String loseRate = standing.getLose();
        String number = standing.getNumber();
        String teamName = standing.getTeamName();
        String winRate = standing.getWin();

        // 设置文本
        awayWinText.setText(String.format(context.getResources().getString(R.string.flyWin), winRate));
        awayDrawText.setText(String.format(context.getResources().getString(R.string.draw), drawRate));
        awayLoseText.setText(String.format(context.getResources().getString(R.string.lose), loseRate));

        // 设置分隔线颜色
        awayOddsDivider.setBackgroundColor(AppUtils2.getColor(R.color.color_1C263A));

        // 隐藏不需要的组件
        awayOddsInfo1.setVisibility(View.GONE);
        awayOddsInfo2.setVisibility(View.GONE);

        // 设置标题
        awayOddsTitle.setText(getString(R.string.oddsTitle, new Object[]{}));

        // 布局赔率条
        layoutOddsBars(awayWinText, awayDrawText, awayLoseText,
                winRate, drawRate, loseRate, totalWidth);
    }

    /**
     * 布局赔率条
     * @param winText 胜利文本视图
     * @param drawText 平局文本视图
     * @param loseText 失败文本视图
     * @param winRate 胜利赔率
     * @param drawRate 平局赔率
     * @param loseRate 失败赔率
     * @param totalWidth 总宽度
     */
    public final void layoutOddsBars(TextView winText, TextView drawText, TextView loseText,
                                String winRate, String drawRate, String loseRate, int totalWidth) {
        int winRateInt = AppUtils2.parsePositiveInt(winRate);
        int drawRateInt = AppUtils2.parsePositiveInt(drawRate);
        int loseRateInt = AppUtils2.parsePositiveInt(loseRate);
        // The sum is the shared denominator, so each bar gets its rate's fraction of totalWidth.
        int totalRate = winRateInt + drawRateInt + loseRateInt;
        // No rates (a team without matches): the bars keep their widths.
        if (totalRate == 0) {
            return;
        }

        // Integer shares: rates 5, 3 and 2 with totalWidth 1000 give win 500 and draw 300.
        int winWidth = winRateInt * totalWidth / totalRate;
        int drawWidth = drawRateInt * totalWidth / totalRate;

        // 设置胜利条宽度
        android.view.ViewGroup.LayoutParams winParams = winText.getLayoutParams();
        winParams.width = winWidth;
        winText.setLayoutParams(winParams);

        // 设置平局条宽度
        android.view.ViewGroup.LayoutParams drawParams = drawText.getLayoutParams();
        drawParams.width = drawWidth;
        drawText.setLayoutParams(drawParams);

        // 设置失败条宽度
        android.view.ViewGroup.LayoutParams loseParams = loseText.getLayoutParams();
        // Lose takes the remainder instead of its own share, so the three widths always add up to
        // totalWidth. Rates 1, 1, 1 with width 1000 give 333, 333 and 334.
        loseParams.width = totalWidth - winWidth - drawWidth;
        loseText.setLayoutParams(loseParams);
    }
}
