/*
 * Backs an expandable list where each ContactResponse is a group headed by its title, and each
 * entry of its getContent() list is a child row. Child rows are built by formatting three Contact
 * fields into the string_contact_info resource. Both row kinds reuse recycled views through a
 * holder kept in the view's tag.
 */
package app.exchange.point.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import app.sports.model.ContactResponse;

import pridavex.com.flygamble.R;

import java.util.List;

public class ContactExpandableAdapter extends BaseExpandableListAdapter {
    public final Context context;
    /**
     * Stored as passed in, so the caller's list and the adapter's data are the same object.
     */
    public final List<ContactResponse> items;

    public ContactExpandableAdapter(Context context, List<ContactResponse> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).getContent().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list cannot follow a row
        // by id across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ContactChildViewHolder holder;
        // A fresh view gets its holder stored as the tag; a recycled view is expected to carry a
        // ContactChildViewHolder from an earlier call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.view_item_contact_main, null);
            holder = new ContactChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ContactChildViewHolder) convertView.getTag();
        }
        // The first child of each group hides its top divider, so dividers only separate
        // consecutive children. Both branches are needed because a recycled view may have been a
        // first child or not.
        if (childPosition == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        ContactResponse.Contact child = items.get(groupPosition).getContent().get(childPosition);
        // The three Contact values fill the placeholders of string_contact_info in order.
        String content = String.format(context.getResources().getString(R.string.string_contact_info),
                child.getShortX(), child.getEn(), child.getTel());
        holder.contentText.setText(content);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with an empty content list shows its header and no children.
        return items.get(groupPosition).getContent().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ContactGroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.view_item_contact_group, null);
            holder = new ContactGroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ContactGroupViewHolder) convertView.getTag();
        }
        holder.titleText.setText(items.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public class ContactGroupViewHolder {
        public TextView titleText;

        public ContactGroupViewHolder(View itemView) {
            // The group header reads the same content_text id as child rows, but from the group
            // layout.
            titleText = itemView.findViewById(R.id.content_text);
        }
    }

    public class ContactChildViewHolder {
        public TextView contentText;
        public View divider;

        public ContactChildViewHolder(View itemView) {
            contentText = itemView.findViewById(R.id.content_text);
            divider = itemView.findViewById(R.id.top_divider);
        }

    }
}
