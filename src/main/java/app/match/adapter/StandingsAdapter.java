/*
 * Shows standings sections in an ExpandableListView. Each TitledSection is a group showing its
 * title. Each StandingItem is a child row showing rank, team, games played, the win/draw/loss
 * record, goal difference and points. setRows must supply the sections before the list uses the
 * adapter. Views are reused by keeping holders in their tags, and every bind sets the text, rank
 * color and alternating background again, so recycled rows carry nothing over.
 */
package app.match.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.sports.model.LeagueInfo;
import app.sports.model.TitledSection;
import app.ui2.LogUtils;
import app.util.AppUtils2;
import app.util.NumberParser;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;

import java.util.List;

public class StandingsAdapter extends BaseExpandableListAdapter {

    /**
     * Null until setRows is called, which getGroupCount reports as zero groups.
     */
    public List<TitledSection> rows;

    /**
     * No change notification is sent, so this is meant to be called before the adapter is
     * attached, as LeagueTableFragment does.
     */
    public void setRows(List<TitledSection> rows) {
        this.rows = rows;
    }

    // 获取child
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Guards null sections, data and entries by returning null. Positions are expected to be
        // in range.
        if (rows != null && rows.get(groupPosition) != null
                && rows.get(groupPosition).getData() != null
                && rows.get(groupPosition).getData().get(childPosition) != null) {
            return rows.get(groupPosition).getData().get(childPosition);
        } else {
            return null;
        }
    }

    // 获取child  ID
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final StandingsViewHolder viewHolder;
        // 缓存（convertView）模式来提升ListView的响应速度
        if (convertView == null) {
            // Inflated with the application context and no parent. The lint suppression covers the
            // null root.
            convertView = LayoutInflater.from(App.getInstance()).inflate(R.layout.item_league_content, null);
            viewHolder = new StandingsViewHolder();

            viewHolder.rankView = convertView.findViewById(R.id.tv_rank_number);
            viewHolder.teamView = convertView.findViewById(R.id.tv_team_name);
            viewHolder.playedView = convertView.findViewById(R.id.tv_game_victory);
            viewHolder.recordView = convertView.findViewById(R.id.tv_game_record);
            viewHolder.goalsView = convertView.findViewById(R.id.tv_game_loser);
            viewHolder.pointsView = convertView.findViewById(R.id.tv_points_count);
            viewHolder.layout = convertView.findViewById(R.id.ll_team_name);

            convertView.setTag(viewHolder);
        } else {
            // 1 将原来的viewHolder取出来。
            viewHolder = (StandingsViewHolder) convertView.getTag();
        }

        // The cast expects each section's data to hold LeagueInfo.StandingItem rows.
        LeagueInfo.StandingItem childItem =
                (LeagueInfo.StandingItem) getChild(groupPosition, childPosition);
        // A null child skips the bind and leaves the recycled row's old values in place.
        if (null != childItem) {

            String win_count = childItem.getWin_count();
            String draw_count = childItem.getDraw_count();
            String lose_count = childItem.getLose_count();

            final String rank = childItem.getPosition();
            final String goalDifference = childItem.getJingshengqiu();
            final String points = childItem.getJifen();
            final String teamName = childItem.getEn_name();

            StandingsViewHolder.getRankView(viewHolder).setText(rank); // 排名
            StandingsViewHolder.getTeamView(viewHolder).setText(teamName);// 队伍名
            // 详情 胜平负（本）
            if (TextUtils.isEmpty(win_count)) {
                win_count = "0";
            }
            if (TextUtils.isEmpty(draw_count)) {
                draw_count = "0";
            }
            if (TextUtils.isEmpty(lose_count)) {
                lose_count = "0";
            }
            // If parsing throws NumberFormatException, it is logged and played shows "0".
            try {
                final int sum = NumberParser.toIntSafe(win_count) +
                        NumberParser.toIntSafe(draw_count) +
                        NumberParser.toIntSafe(lose_count);
                StandingsViewHolder.getPlayedView(viewHolder).setText(String.valueOf(sum));
            } catch (NumberFormatException e) {
                LogUtils.logException(e);
                StandingsViewHolder.getPlayedView(viewHolder).setText("0");
            }

            // The record is built from the count strings as received, not from the parsed numbers.
            StandingsViewHolder.getRecordView(viewHolder).setText(String.format("%s/%s/%s", win_count, draw_count, lose_count));
            StandingsViewHolder.getGoalsView(viewHolder).setText(goalDifference); // 净胜球
            StandingsViewHolder.getPointsView(viewHolder).setText(points);// 积分

            int id;
            // Color depends on the row's position within its group, not on the rank text.
            // Positions 0 to 2 get their own colors and the rest share one.
            if (childPosition == 0) {
                id = R.color.color_team_one;
            } else if (childPosition == 1) {
                id = R.color.color_team_two;
            } else if (childPosition == 2) {
                id = R.color.color_team_three;
            } else {
                id = R.color.game_tv_team_name;
            }

            StandingsViewHolder.getRankView(viewHolder).setTextColor(AppUtils2.getColor(id));

            int color_id;
            // Even positions get color_bg and odd ones color_background, giving alternating row
            // backgrounds in each group.
            if (childPosition % 2 == 0) {
                color_id = R.color.color_bg;
            } else {
                color_id = R.color.color_background;
            }

            StandingsViewHolder.getLayout(viewHolder).setBackgroundColor(AppUtils2.getColor(color_id));

        }
        return convertView;
    }

    // 获取childView的个数
    @Override
    public int getChildrenCount(int groupPosition) {
        // A null section or null data counts as zero children.
        if (rows != null && rows.get(groupPosition) != null
                && rows.get(groupPosition).getData() != null) {
            return rows.get(groupPosition).getData().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Unlike getChild, this does not check the entry for null; it returns it as stored.
        return rows == null ? null : rows.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return rows == null ? 0 : rows.size();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final StandingsGroupViewHolder viewHolder;
        if (convertView == null) {
            // The group title is found under the id tv_team_name in item_league_table.
            convertView = LayoutInflater.from(App.getInstance()).inflate(R.layout.item_league_table, null);
            viewHolder = new StandingsGroupViewHolder();
            viewHolder.titleView = convertView.findViewById(R.id.tv_team_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StandingsGroupViewHolder) convertView.getTag();
        }
        // Reads the section directly, so each group position needs a non-null section.
        StandingsGroupViewHolder.getTitleView(viewHolder).setText(rows.get(groupPosition).getTitle());

        return convertView;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positional IDs, which are acceptable because hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child clicks reach the list's listener.
        return true;
    }


    /**
     * Holds one child row's views, filled in getChildView. The static accessors take the holder
     * explicitly, and each setter stores the given view and returns it.
     */
    public class StandingsViewHolder {
        public TextView rankView;
        public TextView teamView;
        public TextView playedView;
        public TextView recordView;
        public TextView goalsView;
        public TextView pointsView;
        public ConstraintLayout layout;

        public static TextView getRankView(StandingsViewHolder holder) {
            return holder.rankView;
        }

        public static TextView getTeamView(StandingsViewHolder holder) {
            return holder.teamView;
        }

        public static TextView getPlayedView(StandingsViewHolder holder) {
            return holder.playedView;
        }

        public static TextView getRecordView(StandingsViewHolder holder) {
            return holder.recordView;
        }

        public static TextView getGoalsView(StandingsViewHolder holder) {
            return holder.goalsView;
        }

        public static TextView getPointsView(StandingsViewHolder holder) {
            return holder.pointsView;
        }

        public static ConstraintLayout getLayout(StandingsViewHolder holder) {
            return holder.layout;
        }

        public static TextView setRankView(StandingsViewHolder holder, TextView view) {
            holder.rankView = view;
            return view;
        }

        public static TextView setTeamView(StandingsViewHolder holder, TextView view) {
            holder.teamView = view;
            return view;
        }

        public static TextView setPlayedView(StandingsViewHolder holder, TextView view) {
            holder.playedView = view;
            return view;
        }

        public static TextView setRecordView(StandingsViewHolder holder, TextView view) {
            holder.recordView = view;
            return view;
        }

        public static TextView setGoalsView(StandingsViewHolder holder, TextView view) {
            holder.goalsView = view;
            return view;
        }

        public static TextView setPointsView(StandingsViewHolder holder, TextView view) {
            holder.pointsView = view;
            return view;
        }

        public static ConstraintLayout setLayout(StandingsViewHolder holder, ConstraintLayout layout) {
            holder.layout = layout;
            return layout;
        }
    }

    /**
     * Holds a group row's title view, filled in getGroupView.
     */
    public class StandingsGroupViewHolder {
        public TextView titleView;

        public static TextView getTitleView(StandingsGroupViewHolder holder) {
            return holder.titleView;
        }

        public static TextView setTitleView(StandingsGroupViewHolder holder, TextView titleView) {
            holder.titleView = titleView;
            return titleView;
        }
    }
}
