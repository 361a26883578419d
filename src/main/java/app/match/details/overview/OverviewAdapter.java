/*
 * Turns a flat list of grid items into list rows, choosing each row's layout from the view type
 * the item itself carries. getItemViewType reads that type, onCreateViewHolder inflates one of
 * three layouts for it, and onBindViewHolder casts the item to the class that type implies and
 * passes it to the matching holder, which writes a single text field. Types 0 and 1 expect a
 * TitleItem and type 2 a match detail item, so whoever builds the list must set types to match the
 * item classes.
 */
package app.match.details.overview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.GridItem;
import app.sports.model.MatchDetail3;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;

import pridavex.com.flygamble.R;

public class OverviewAdapter extends BaseRecyclerAdapter<GridItem> {

    @Override
    public int getItemViewType(int position) {
        // getItem may yield null, and then the base adapter's type is used instead of the item's.
        final GridItem item = getItem(position);
        return item != null ? item.getViewType() : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Only types 0, 1 and 2 have a layout; any other type gets null instead of a holder.
        switch (i) {
            case 0:
                final View headerView = inflateView(viewGroup, R.layout.item_overview_header);
                return new HeaderViewHolder(headerView);
            case 1:
                final View titleView = inflateView(viewGroup, R.layout.item_overview_title);
                return new TitleViewHolder(titleView);
            case 2:
                final View contentView = inflateView(viewGroup, R.layout.item_overview_content);
                return new ContentViewHolder(contentView);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is looked up again from the item rather than read from the holder, so the casts
        // below rely on the item at this position still reporting the type its holder was created
        // for.
        final int type = getItemViewType(position);
        switch (type) {
            case 0:
                // An item reporting type 0 that is not a TitleItem throws ClassCastException here;
                // the same holds for type 1, and for type 2 with the detail class.
                final TitleItem headerItem = (TitleItem) getItem(position);
                ((HeaderViewHolder) holder).bindHeader(headerItem);
                break;
            case 1:
                final TitleItem titleItem = (TitleItem) getItem(position);
                ((TitleViewHolder) holder).bindTitle(titleItem);
                break;
            case 2:
                final MatchDetail3.DetailItem contentItem = (MatchDetail3.DetailItem) getItem(position);
                ((ContentViewHolder) holder).bindContent(contentItem);
                break;
        }
    }

    public class HeaderViewHolder extends BaseViewHolder {
        public TextView headerView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.tv_header);
        }

        public void bindHeader(TitleItem titleItem) {
            // A null item writes nothing, so the view keeps whatever text it already had.
            if (titleItem == null) {
                return;
            }
            headerView.setText(titleItem.getTitle() != null ? titleItem.getTitle() : "");
        }
    }

    public class TitleViewHolder extends BaseViewHolder {
        public TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_section_title);
        }

        public void bindTitle(TitleItem titleItem) {
            if (titleItem == null) {
                return;
            }
            // A null title becomes an empty string before it is set on the view.
            titleView.setText(titleItem.getTitle() != null ? titleItem.getTitle() : "");
        }
    }

    public class ContentViewHolder extends BaseViewHolder {
        public TextView contentView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
        }

        public void bindContent(MatchDetail3.DetailItem detailItem) {
            if (detailItem == null) {
                return;
            }
            // Only the detail's content text is shown; a null content is set as an empty string.
            contentView.setText(detailItem.getContent() != null ? detailItem.getContent() : "");
        }
    }
}
