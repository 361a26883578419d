/*
 * Shows a match's starting and bench lineups as rows that pair a host entry with a guest entry.
 * Once the fragment's lazy load fires, it asks a LineupViewModel for the summaries of the race id
 * held by CompetitionDetailsActivity and observes the result. Each posted list goes to
 * showLineups, which picks the target layout by section title and passes the host and guest lists
 * to addPlayerRows. That method inflates one row per host entry and fills up to two event texts
 * and icons per side, taking the icons from getIconRes. The view fields are bound in
 * onViewCreated, and every later step relies on them.
 */
package match.lineup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.base.BaseFragment;
import app.sports.model.MatchSummary;
import app.util.AppUtils2;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;

import java.util.List;

public class LineupFragment extends BaseFragment {

  /**
   * These fields are bound once in initViews and read by showLineups and addPlayerRows, so they
   * stay null until onViewCreated has run.
   */
  public LinearLayout startingLayout;
  public LinearLayout benchLayout;
  public RelativeLayout emptyView;
  public LinearLayout contentLayout;
  public TextView startingTitle, benchTitle;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    initViews();
  }

  public final void initViews()
  {
    startingLayout = (LinearLayout) findView(R.id.start_linear);
    benchLayout = (LinearLayout) findView(R.id.bench_linear);
    emptyView = (RelativeLayout) findView(R.id.empty_layout);
    contentLayout = (LinearLayout) findView(R.id.content_container);
    startingTitle = (TextView) findView(R.id.text_starting_title);
    benchTitle = (TextView) findView(R.id.text_bench_title);
    ImageView headPic = (ImageView) findView(R.id.image_head_logo);
    // The header image always gets the default team logo, and nothing in this fragment changes it
    // later.
    headPic.setImageResource(R.drawable.team_logo_default);
  }

  @Override
  public int getRootLayoutId()
  {
    return R.layout.fragment_lineup;
  }

  @Override
  public void onLazyLoad(Bundle savedInstanceState)
  {
    super.onLazyLoad(savedInstanceState);
    LineupViewModel viewModel = ViewModelProviders.of(this).get(LineupViewModel.class);
    // The observer is registered before the request is made, so the posted lineup reaches
    // showLineups, tied to this fragment's lifecycle.
    viewModel.observe(this, this::showLineups);
    viewModel.loadLineup(CompetitionDetailsActivity.getCurrentRaceId());
  }

  public final void showLineups(List<MatchSummary> list)
  {
    // A null list and an empty list are treated alike: the viewmodel posts null for a non-200 code
    // or a failed request, and both cases hide the content and show the empty view.
    if (list == null || list.isEmpty())
    {
      contentLayout.setVisibility(View.GONE);
      emptyView.setVisibility(View.VISIBLE);
      return;
    }
    contentLayout.setVisibility(View.VISIBLE);
    emptyView.setVisibility(View.GONE);
    // 遍历
    for (MatchSummary item : list)
    {
      List<MatchSummary.HostTeam> host = item.getHost();
      // Only summaries titled exactly "first" or "bench" are drawn, and any other title is
      // skipped. The section title becomes visible only when the host list has entries, so a
      // section with guests alone shows no title; addPlayerRows adds no rows at all when host is
      // null.
      if ("first".equals(item.getTitle()))
      {
        if (host != null && !host.isEmpty())
        {
          startingTitle.setVisibility(View.VISIBLE);
        }
        addPlayerRows(host, item.getGuest(), startingLayout);
      }
      else if ("bench".equals(item.getTitle()))
      {
        if (host != null && !host.isEmpty())
        {
          benchTitle.setVisibility(View.VISIBLE);
        }
        addPlayerRows(host, item.getGuest(), benchLayout);
      }
    }
  }

  /**
   * Adds one row per host entry, and none when host is null. Row i pairs host i with guest i, and
   * the guest side of a row stays as inflated when guest is null or has no entry i.
   */
  public final void addPlayerRows(List<MatchSummary.HostTeam> host, List<MatchSummary.GuestTeam> guest, LinearLayout targetLayout)
  {
    // The host list sets the row count: with 11 hosts and 12 guests, 11 rows are built and the
    // twelfth guest is never shown.
    for (int i = 0; host != null && i < host.size(); i++)
    {
      // Inflating with a null parent drops the layout parameters of the row's root element, so
      // wrap-content parameters are set on the row by hand before it is added.
      LinearLayout rowView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.lineup_item_grade_event, null);
      LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      rowView.setLayoutParams(lpp);
      TextView txtHomePlayer = rowView.findViewById(R.id.find_sindex_tv);
      TextView txtGuestPlayer = rowView.findViewById(R.id.find_sindex_tv_guest);
      TextView txtHomeInfo1 = rowView.findViewById(R.id.find_sindex_lpsscore);
      ImageView img_homeicon = rowView.findViewById(R.id.find_sindex_img_left);
      TextView txtGuestInfo1 = rowView.findViewById(R.id.find_sindex_lpsscore_guest);
      ImageView img_guesticon = rowView.findViewById(R.id.find_sindex_img_right);
      LinearLayout linear = rowView.findViewById(R.id.new_topic_comment_container);
      TextView txtHomeInfo2 = rowView.findViewById(R.id.find_sindex_bespeak_text);
      ImageView img_homeicon1 = rowView.findViewById(R.id.find_sindex_bespeak_image);
      TextView txtGuestInfo2 = rowView.findViewById(R.id.find_sindex_bespeak_text1);
      ImageView img_guesticon1 = rowView.findViewById(R.id.find_sindex_bespeak_image1);

      // Even rows (0, 2, 4, ...) get the gray background and odd rows get white, which stripes the
      // rows within each section.
      if (i % 2 == 0)
      {
        linear.setBackgroundColor(AppUtils2.getColor(R.color.gray_f2f2f2));
      }
      else
      {
        linear.setBackgroundColor(AppUtils2.getColor(R.color.white));
      }

      txtHomePlayer.setText(host.get(i).getEnName());
      //主队
      List<MatchSummary.HostTeam.HostEvent> hostEvent = host.get(i).getEvents();
      // Only the first two events of a player are shown: index 0 fills the first slot and index 1
      // the second, and any later event is ignored. An empty score or code leaves that text or
      // icon as inflated, and the non-empty check keeps null codes away from getIconRes.
      if (hostEvent != null && !hostEvent.isEmpty())
      {
        String score = hostEvent.get(0).getS();
        String t = hostEvent.get(0).getT();
        if (!TextUtils.isEmpty(score))
        {
          txtHomeInfo1.setText(score);
        }
        if (!TextUtils.isEmpty(t))
        {
          img_homeicon.setImageResource(getIconRes(t));
        }
        if (hostEvent.size() >= 2)
        {
          //刷新另外一个
          String score1 = hostEvent.get(1).getS();
          String t1 = hostEvent.get(1).getT();
          if (!TextUtils.isEmpty(score1))
          {
            txtHomeInfo2.setText(score1);
          }
          if (!TextUtils.isEmpty(t1))
          {
            img_homeicon1.setImageResource(getIconRes(t1));
          }
        }
      }

      // The guest side is filled only when a guest exists at the same index, and it follows the
      // same two-slot rule as the host side.
      if (guest != null && i < guest.size())
      {
      txtGuestPlayer.setText(guest.get(i).getEnName());
      //客队
      List<MatchSummary.GuestTeam.GuestEvent> guestEvent = guest.get(i).getEvents();
      if (guestEvent != null && !guestEvent.isEmpty())
      {
        String score = guestEvent.get(0).getS();
        String t = guestEvent.get(0).getT();
        if (!TextUtils.isEmpty(score))
        {
          txtGuestInfo1.setText(score);
        }
        if (!TextUtils.isEmpty(t))
        {
          img_guesticon.setImageResource(getIconRes(t));
        }
        if (guestEvent.size() >= 2)
        {
          //刷新另外一个
          String score1 = guestEvent.get(1).getS();
          String t1 = guestEvent.get(1).getT();
          if (!TextUtils.isEmpty(score1))
          {
            txtGuestInfo2.setText(score1);
          }
          if (!TextUtils.isEmpty(t1))
          {
            img_guesticon1.setImageResource(getIconRes(t1));
          }
        }
      }
      }
      targetLayout.addView(rowView);
    }
  }

  /**
   * Maps an event code to its icon drawable. Some codes share a drawable, such as "hyc" and "gyc",
   * and any code not listed gets event_unknown. The argument must not be null, because a switch on
   * a null String throws NullPointerException; both callers check the code with TextUtils.isEmpty
   * first.
   */
  public final int getIconRes(String t)
  {
    switch (t)
    {
      case "hyc":
      case "gyc":
        return R.drawable.c1yellowcard1;
      case "hrc":
      case "grc":
        return R.drawable.c2redcard1;
      case "hs":
        return R.drawable.c1begin1;
      case "gs":
        return R.drawable.c2end1;
      case "it":
        return R.drawable.c3peopleinfo1;
      case "hmp":
        return R.drawable.c1notscore1;
      case "gmp":
        return R.drawable.c2notscore1;
      case "hp":
        return R.drawable.c1substituteplayer1;
      case "gp":
        return R.drawable.c2substituteplayer1;
      case "hc":
        return R.drawable.c1cornerkick1;
      case "gc":
        return R.drawable.c2cornerkick1;
      case "hg":
        return R.drawable.c1goalscore1;
      case "gg":
        return R.drawable.c2goalscore1;
      case "hgc":
        return R.drawable.c1wrongball1;
      case "ggc":
        return R.drawable.c2wrongball1;
      case "hw":
        return R.drawable.c1rescueshoot1;
      case "gw":
        return R.drawable.c2rescueshoot1;
      case "d":
        return R.drawable.c3draw1;
      case "weather":
        return R.drawable.c5weather;
      case "siteCondition":
        return R.drawable.c6pitch;
      case "p":
        return R.drawable.c7group;
      case "h":
        return R.drawable.c8half;
      case "e":
        return R.drawable.c_extra;
      default:
        return R.drawable.event_unknown;
    }
  }
}
