/*
 * Shows a match timeline: a web view with a chart page for the current race and a list of incident
 * rows added by hand to a LinearLayout. Views are bound in onViewCreated. On lazy load, the race
 * id is read from CompetitionDetailsActivity, an EventViewModel is observed and asked to load, and
 * the MatchStats result flows into loadIncidents. loadIncidents puts a blank entry at the front of
 * the list and passes it to addIncidentRows.
 */
package app.match.timeline;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.base.BaseFragment;
import app.sports.model.MatchStats;
import app.util.AppUtils2;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;
import pridavex.com.flygamble.widget.CustomWebView;

import java.util.List;

public class TimelineFragment extends BaseFragment {

    public CustomWebView webView;
    public LinearLayout eventContainer;

    /**
     * Read from CompetitionDetailsActivity on each lazy load and used both for the statistics
     * request and in the chart page query string.
     */
    public String raceId;

    @Override
    public int getRootLayoutId2() {
        return R.layout.frag_timeline;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        raceId = CompetitionDetailsActivity.getRaceId();
        // The observer is registered before loadEvents is called, so the posted result reaches
        // loadIncidents. A null result signals a failed request and is ignored there.
        EventViewModel vm = ViewModelProviders.of(this).get(EventViewModel.class);
        vm.observe(this, this::loadIncidents);
        vm.loadEvents(raceId);
        String url = "https://apiv2.matchcenter.example/chart.html?race_id=" + raceId;
        webView.loadUrl(url);
    }

    public final void initViews() {
        webView = (CustomWebView) findView(R.id.web_view);
        eventContainer = (LinearLayout) findView(R.id.incidents);
    }

    public final void loadIncidents(MatchStats response) {
        if (response == null) return;
        List<MatchStats.GoalEvent> incidents = response.getList();
        // A missing or empty list leaves the container untouched. Otherwise the list taken from
        // the response is changed in place by the insert at index 0.
        if (incidents == null || incidents.isEmpty()) return;
        // empty first entry serves as the header row
        incidents.add(0, new MatchStats.GoalEvent());
        addIncidentRows(incidents);
    }

    /**
     * Appends one full-width row, 30dp high, per entry to eventContainer without clearing it
     * first. A second call therefore adds its rows after the existing ones.
     */
    public final void addIncidentRows(List<MatchStats.GoalEvent> incidents) {
        for (int i = 0; i < incidents.size(); i++) {
            View rowView = LayoutInflater.from(context).inflate(R.layout.item_timeline, null);
            rowView.setLayoutParams(new LinearLayout.LayoutParams(-1, AppUtils2.dpToPx(context, 30.0F)));
            eventContainer.addView(rowView);
            TextView nameText = rowView.findViewById(R.id.name);
            TextView timeText = rowView.findViewById(R.id.time);
            TextView homeText = rowView.findViewById(R.id.team_home);
            TextView awayText = rowView.findViewById(R.id.team_away);

            MatchStats.GoalEvent eventItem = incidents.get(i);
            // The row for index 0 has already been added to the container, so the header keeps
            // whatever text item_timeline defines. Only the rows after it are filled from their
            // events.
            if (i == 0) continue;
            nameText.setText(eventItem.getName());
            timeText.setText(eventItem.getTime());

            String hostTeam = eventItem.getHostTeam();
            String guestTeam = eventItem.getGuestTeam();
            // A value of 1 highlights the host text and 2 highlights the guest text. Any other
            // value shows both texts without colour.
            int goalSide = eventItem.getIsHostGoal();
            if (goalSide == 1) {
                SpannableStringBuilder builder = new SpannableStringBuilder(hostTeam);
                // highlight the part before "/" of the scoring side
                if (hostTeam.contains("/")) {
                    String prefix = hostTeam.split("/")[0];
                    // The prefix is the text before the first slash, so indexOf returns 0 and the
                    // span covers exactly that prefix. For "2/1" the prefix is "2", and characters
                    // 0 to 1 turn yellow.
                    int index = hostTeam.indexOf(prefix);
                    builder.setSpan(new ForegroundColorSpan(AppUtils2.getColor(R.color.color_v3_text_yellow)),
                            index, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                homeText.setText(builder);
                awayText.setText(guestTeam);
            } else if (goalSide == 2) {
                SpannableStringBuilder builder = new SpannableStringBuilder(guestTeam);
                // Applies the same prefix highlighting as the host branch, here to the guest text.
                if (guestTeam.contains("/")) {
                    String prefix = guestTeam.split("/")[0];
                    int index = guestTeam.indexOf(prefix);
                    builder.setSpan(new ForegroundColorSpan(AppUtils2.getColor(R.color.color_v3_text_yellow)),
                            index, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                homeText.setText(hostTeam);
                awayText.setText(builder);
            } else {
                homeText.setText(hostTeam);
                awayText.setText(guestTeam);
            }
        }
    }
}
