/*
 * Shows league standings for the league id held by CompetitionDetailsActivity. On lazy load it
 * observes a MatchStatsViewModel and asks it to load. showStats then groups the posted LeagueInfo
 * by title through the same viewmodel and picks a view: the empty layout for a null result or for
 * no sections, a flat RecyclerView for one section, and an always-expanded ExpandableListView for
 * several.
 */
package match.stats;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import app.base.BaseFragment;
import app.match.adapter.StandingsAdapter;
import app.match.adapter.StandingsAdapter2;
import app.sports.model.LeagueInfo;
import app.sports.model.TitledSection;
import app.ui.adapter.BaseRecyclerAdapter;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;

import java.util.List;

public class MatchStatsFragment extends BaseFragment {

  /**
   * Kept as a field because showStats calls groupByTitle on it; it is set in onLazyLoad before the
   * observer is registered.
   */
  public MatchStatsViewModel viewModel;
  public RecyclerView statsList;
  public LinearLayout contentLayout;
  public ExpandableListView expandableList;
  public RelativeLayout emptyLayout;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    initViews();
  }

  public final void initViews()
  {
    contentLayout = (LinearLayout) findView(R.id.content_layout);
    statsList = (RecyclerView) findView(R.id.stats_list);
    expandableList = (ExpandableListView) findView(R.id.foot_behavior_lv);
    emptyLayout = (RelativeLayout) findView(R.id.empty_layout);
    ImageView headPic = (ImageView) findView(R.id.image_head_logo);
    headPic.setImageResource(R.drawable.team_logo_default);
    // A RecyclerView lays out nothing without a layout manager, so one is set here before any
    // adapter arrives.
    statsList.setLayoutManager(new LinearLayoutManager(context));
  }

  @Override
  public int getRootLayoutId()
  {
    return R.layout.fragment_stats;
  }

  @Override
  public void onLazyLoad(Bundle savedInstanceState)
  {
    super.onLazyLoad(savedInstanceState);
    viewModel = ViewModelProviders.of(this).get(MatchStatsViewModel.class);
    viewModel.observe(this, this::showStats);
    viewModel.loadStats(CompetitionDetailsActivity.getLeagueId());
  }

  public final void showStats(LeagueInfo list)
  {
    if (list == null)
    {
      emptyLayout.setVisibility(View.VISIBLE);
      return;
    }
    List<TitledSection> sections = viewModel.groupByTitle(list);
    if (sections.size() == 0)
    {
      emptyLayout.setVisibility(View.VISIBLE);
    }
    else if (sections.size() == 1)
    {
      contentLayout.setVisibility(View.VISIBLE);
      statsList.setVisibility(View.VISIBLE);
      // With a single section, the flat list takes the whole content list directly, so no section
      // heading is drawn.
      BaseRecyclerAdapter<LeagueInfo.StandingItem> adapter = new StandingsAdapter2();
      adapter.setData(list.getContent());
      statsList.setAdapter(adapter);
    }
    else
    {
      expandableList.setVisibility(View.VISIBLE);
      StandingsAdapter sa = new StandingsAdapter();
      sa.setRows(sections);
      expandableList.setAdapter(sa);
      //默认展开
      for (int i = 0; i < sections.size(); i++)
      {
        expandableList.expandGroup(i);
      }
      //禁用点击操作
      expandableList.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
    }
  }
}
