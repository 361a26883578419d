/*
 * Binds league standing rows into a RecyclerView, one inflated row per standing item.
 * onCreateViewHolder inflates the row and caches its nine child views in the holder.
 * onBindViewHolder reads the item's string fields, derives games played, formats the record and
 * goals columns, picks a trend icon and alternates the row background by position. All values are
 * shown as strings except the games count, which is summed from the win, draw and loss counts.
 */
package app.match.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.LeagueInfo;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.ui2.LogUtils;
import app.util.AppUtils2;
import app.util.NumberParser;
import pridavex.com.flygamble.R;

public class StandingsAdapter2 extends BaseRecyclerAdapter<LeagueInfo.StandingItem> {

    public static class StandingsViewHolder extends BaseViewHolder {

        /**
         * These are filled only by createHolder; a holder built directly by the constructor keeps
         * all of them null.
         */
        public LinearLayout rowLayout;
        public TextView positionText;
        public ImageView trendIcon;
        public TextView nameText;
        public TextView gamesText;
        public TextView recordText;
        public TextView goalsText;
        public TextView goalDiffText;
        public TextView pointsText;

        public StandingsViewHolder(View view) {
            super(view);
        }

        /**
         * These static accessors give the adapter field access; each returns its field as is,
         * possibly null.
         */
        public static TextView getGamesText(StandingsViewHolder p) {
            return p.gamesText;
        }

        public static TextView getGoalDiffText(StandingsViewHolder p) {
            return p.goalDiffText;
        }

        public static TextView getGoalsText(StandingsViewHolder p) {
            return p.goalsText;
        }

        public static TextView getNameText(StandingsViewHolder p) {
            return p.nameText;
        }

        public static TextView getPointsText(StandingsViewHolder p) {
            return p.pointsText;
        }

        public static TextView getPositionText(StandingsViewHolder p) {
            return p.positionText;
        }

        public static TextView getRecordText(StandingsViewHolder p) {
            return p.recordText;
        }

        public static LinearLayout getRowLayout(StandingsViewHolder p) {
            return p.rowLayout;
        }

        public static ImageView getTrendIcon(StandingsViewHolder p) {
            return p.trendIcon;
        }

        /**
         * Inflates the row from the parent and returns a new holder wired to that row, not this
         * instance; the receiver is used only to reach this method.
         */
        public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
            View rowView = StandingsAdapter2.inflate2(parent, R.layout.item_standings_row);
            StandingsViewHolder holder = new StandingsViewHolder(rowView);
            holder.rowLayout = (LinearLayout) rowView.findViewById(R.id.row_layout);
            holder.positionText = (TextView) rowView.findViewById(R.id.position_text);
            holder.trendIcon = (ImageView) rowView.findViewById(R.id.trend_icon);
            holder.nameText = (TextView) rowView.findViewById(R.id.name_text);
            holder.gamesText = (TextView) rowView.findViewById(R.id.games_text);
            holder.recordText = (TextView) rowView.findViewById(R.id.record_text);
            holder.goalsText = (TextView) rowView.findViewById(R.id.goals_text);
            holder.goalDiffText = (TextView) rowView.findViewById(R.id.goal_diff_text);
            holder.pointsText = (TextView) rowView.findViewById(R.id.points_text);
            return holder;
        }
    }

    public static View inflate2(ViewGroup viewGroup, int i) {
        return BaseRecyclerAdapter.inflateView(viewGroup, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder built around parent is discarded; the one returned by createHolder carries
        // the real row views.
        return new StandingsViewHolder(parent).createHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StandingsViewHolder vh = (StandingsViewHolder) holder;
        LeagueInfo.StandingItem item = getItem(position);
        String win = item.getWin_count();
        String flat = item.getDraw_count();
        String lost = item.getLose_count();
        String rank = item.getPosition();
        String goalsDifference = item.getJingshengqiu();
        String integral = item.getJifen();
        String name = item.getEn_name();
        String position2 = item.getTrend();
        String dataTotal = item.getJinqiu();
        String dataLost = item.getShiqiu();
        StandingsViewHolder.getPositionText(vh).setText(rank);
        StandingsViewHolder.getNameText(vh).setText(name);
        try {
            // Games played is win plus draw plus loss: for example, "5", "2" and "1" give 8. If
            // parsing throws NumberFormatException, the column shows 0 instead.
            int total = NumberParser.toIntSafe(win) + NumberParser.toIntSafe(flat) + NumberParser.toIntSafe(lost);
            StandingsViewHolder.getGamesText(vh).setText(String.valueOf(total));
        } catch (NumberFormatException e1) {
            LogUtils.logException(e1);
            StandingsViewHolder.getGamesText(vh).setText("0");
        }
        // Raw strings are joined without parsing, so "5", "2", "1" shows as 5/2/1, and a null
        // field prints as null.
        StandingsViewHolder.getRecordText(vh).setText(String.format("%s/%s/%s", win, flat, lost));
        StandingsViewHolder.getGoalsText(vh).setText(String.format("%s/%s", dataTotal, dataLost));
        StandingsViewHolder.getGoalDiffText(vh).setText(goalsDifference);
        StandingsViewHolder.getPointsText(vh).setText(integral);
        // Trend "-1", "1" and "0" map to down, up and same. Any other value, null included, keeps
        // 0, which leaves the ImageView without a drawable, so a recycled row never shows a stale
        // arrow.
        int imageRes = 0;
        if ("-1".equals(position2)) {
            imageRes = R.drawable.standings_trend_down;
        } else if ("1".equals(position2)) {
            imageRes = R.drawable.standings_trend_up;
        } else if ("0".equals(position2)) {
            imageRes = R.drawable.standings_trend_same;
        }
        StandingsViewHolder.getTrendIcon(vh).setImageResource(imageRes);
        // Adapter position picks the shade: 0, 2 and 4 get the even color, and 1, 3 and 5 get the
        // odd one. It is reset on every bind because rows are recycled.
        int colorRes = position % 2 == 0 ? R.color.standings_row_even : R.color.standings_row_odd;
        StandingsViewHolder.getRowLayout(vh).setBackgroundColor(AppUtils2.getColor(colorRes));
    }
}
