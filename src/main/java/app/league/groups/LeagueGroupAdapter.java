/*
 * Supplies an ExpandableListView with two levels. Group rows show a TopicInfo title, and child
 * rows show a TeamInfo's English name on the background color. Each row view is reused by keeping
 * its holder in the view tag. getGroupCount and getChildrenCount size the list from the shared
 * groups list. The getChild and getGroup guards turn null entries into null results, but positions
 * are expected to be in range.
 */
package app.league.groups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import app.sports.model.TopicInfo;
import app.util.AppUtils2;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;

import java.util.List;

/**
 * Two-level list: each TopicInfo is a group, and the entries of its getContent() are its
 * children.
 */
public class LeagueGroupAdapter extends BaseExpandableListAdapter {


    /**
     * Kept exactly as passed in, and it may be null, which getGroupCount reports as zero groups.
     */
    public final List<TopicInfo> groups;
    public final Context context;

    public LeagueGroupAdapter(Context context, List<TopicInfo> groups) {
        this.groups = groups;
        this.context = context;
    }

    // 获取child
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Each step guards one possible null (list, group, content, entry) and gives null instead,
        // so getChildView can skip the row.
        if (groups != null && groups.get(groupPosition) != null
            && groups.get(groupPosition).getContent() != null
            && !groups.get(groupPosition).getContent().isEmpty()
            && groups.get(groupPosition).getContent().get(childPosition) != null) {
            return groups.get(groupPosition).getContent().get(childPosition);
        } else {
            return null;
        }
    }

    // 获取child  ID
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // IDs are just positions, which is acceptable because hasStableIds returns false.
        return childPosition;
    }

    // 获取child View
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder viewHolder;
        // 缓存（convertView）模式来提升ListView的响应速度
        if (convertView == null) {
            // Inflated with no parent, so the list attaches the row itself.
            convertView = LayoutInflater.from(context).inflate(
                R.layout.item_league_clild, null);
            viewHolder = new ChildViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // 1 将原来的viewHolder取出来。
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        // The cast expects every entry of a group's content to be a TopicInfo.TeamInfo.
        TopicInfo.TeamInfo childItem = (TopicInfo.TeamInfo) getChild(
            groupPosition, childPosition);
        // A null child leaves a recycled row showing its previous name.
        if (childItem != null) {
            String enName = childItem.getEn_name();
            ChildViewHolder.getNameView(viewHolder).setText(enName);ChildViewHolder.getNameView(viewHolder)
                .setBackgroundColor(AppUtils2.getColor(R.color.color_background));
        }
        return convertView;
    }

    // 获取childView的个数
    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group or null content counts as zero children, matching the null results of
        // getChild.
        if (groups != null && groups.get(groupPosition) != null
            && groups.get(groupPosition).getContent() != null) {
            return groups.get(groupPosition).getContent().size();
        } else {
            return 0;
        }
    }

    // 获取组
    @Override
    public Object getGroup(int groupPosition) {
        if (groups != null && groups.get(groupPosition) != null) {
            // 获取指定组内容
            return groups.get(groupPosition);
        } else {
            return null;
        }
    }

    // 获取分组的个数
    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    // 获取组内容
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        final GroupViewHolder viewHolder;
        if (convertView == null) {
            // Group rows are inflated with the application context, while child rows use the
            // context given to the constructor.
            convertView = LayoutInflater.from(
                    App.getInstance().getApplicationContext()).inflate(
                R.layout.item_league_group, null);
            viewHolder = new GroupViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Reads the group straight from the list without the null check used in getGroup, so a
        // group row expects a non-null entry at its position.
        viewHolder.getTitleView(viewHolder).setText(
            groups.get(groupPosition).getTitle());
        return convertView;
    }

    // 获取分组ID
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        // False tells the list not to rely on the positional IDs across data changes.
        return false;
    }

    // true代表点击生效,
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child clicks reach the list's child click listener.
        return true;
    }


    /**
     * 孩子ViewHolder
     */
    public class ChildViewHolder {
        public TextView nameView;

        public ChildViewHolder(View view) {
            nameView = view.findViewById(R.id.tv_league_name);
            view.findViewById(R.id.iv_league_logo);
        }

        public static TextView getNameView(ChildViewHolder viewHolder) {
            return viewHolder.nameView;
        }
    }

    /**
     * 组ViewHolder
     */
    public class GroupViewHolder {
        public TextView titleView;

        public GroupViewHolder(View view) {
            // The group layout also uses tv_league_name for its title view.
            titleView = view.findViewById(R.id.tv_league_name);
        }

        public static TextView getTitleView(GroupViewHolder viewHolder) {
            return viewHolder.titleView;
        }
    }

}
