/*
 * Renders a flat list of GridItem rows in a RecyclerView, where each row's own view type picks its
 * layout: 0 is a league header, 1 and 2 are match rows, and 3 is a no-data placeholder.
 * getItemViewType reads the type straight off the item, onCreateViewHolder inflates a layout for
 * that type, and onBindViewHolder casts both holder and item by the same type, so an item's view
 * type and its class must agree. Taps on a match row's status text and star are relayed to the
 * listener set on the adapter.
 */
package app.competition.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.image.Images;
import app.sports.model.GridItem;
import app.sports.model.MatchListResponse;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.OnItemChildClickListener;
import app.util.AppUtils;
import app.util.AppUtils2;

import pridavex.com.flygamble.R;

public class CompetitionListAdapter extends BaseRecyclerAdapter<GridItem> {

    /**
     * Holds the views of one match row; used for view types 1 and 2, which share a layout.
     */
    private class MatchViewHolder extends BaseViewHolder {
        ConstraintLayout root;
        TextView raceTimeText;
        ImageView collectIcon;
        TextView homeText;
        TextView guestText;
        TextView handicapText; // [I: 让球/大小/角球]
        TextView commentCountText;
        TextView statusText;

        public MatchViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.item_root);
            raceTimeText = itemView.findViewById(R.id.race_time_text);
            collectIcon = itemView.findViewById(R.id.collect_icon);
            homeText = itemView.findViewById(R.id.home_text);
            guestText = itemView.findViewById(R.id.guest_text);
            statusText = itemView.findViewById(R.id.status_text);
            handicapText = itemView.findViewById(R.id.handicap_text);
            commentCountText = itemView.findViewById(R.id.comment_count_text);
        }

        /**
         * A null match returns early, so a recycled row keeps the text and icons it showed before.
         */
        public void bindCompetition(MatchListResponse.MatchListItem match) {
            if (match == null) {
                return;
            }

            // 比赛开始时间，格式HH:mm
            raceTimeText.setText(AppUtils2.formatTimestamp(match.getRaceTime(), "HH:mm"));
            // 是否收藏
            collectIcon.setImageResource(match.getIsCollect() == 1 ? R.drawable.ic_star_fill : R.drawable.ic_star);
            homeText.setText(match.getHome());
            guestText.setText(match.getGuest());
            // Shows three handicap values, each passed through AppUtils.formatRatio, joined by
            // slashes after an "I: " prefix.
            handicapText.setText(String.format("I: %s/%s/%s", AppUtils.formatRatio(match.getRangfenHandicap()), AppUtils.formatRatio(match.getDaxiaoHandicap()), AppUtils.formatRatio(match.getCornerHandicap())));
            commentCountText.setText(String.valueOf(match.getCommentCount()));
            // buildItems gives type 2 to the last match of a league-day run and type 1 to a match
            // that another of the same run follows, so only the run's last row gets the item
            // background and the others get the card-top one.
            root.setBackgroundResource(match.getViewType() == 2 ? R.drawable.background_competition_item : R.drawable.background_card_top);
        }
    }

    /**
     * Holds the views of a type 0 header row built from a MatchHeaderItem.
     */
    private class DateViewHolder extends BaseViewHolder {
        TextView dateText;
        ImageView countryIcon;
        TextView leagueText;

        public DateViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.date_text);
            countryIcon = itemView.findViewById(R.id.country_icon);
            leagueText = itemView.findViewById(R.id.league_text);
        }

        void bindHeader(MatchHeaderItem item) {
            if (item == null) {
                return;
            }

            // The flag is set in buildItems from AppUtils.isSameDay; when it is true the date line
            // is hidden, though its text is still filled in below.
            dateText.setVisibility(item.isHeader() ? View.GONE : View.VISIBLE);
            dateText.setText(AppUtils2.formatTimestamp(item.getRaceTime(), "MMM,d,yyyy"));
            Images.load(countryIcon, item.getCountryIcon(), R.drawable.ic_help);
            leagueText.setText(item.getLeague());
        }
    }

    /**
     * Placeholder holder for type 3; its icon and text are set in onBindViewHolder, not here.
     */
    private class EmptyViewHolder extends BaseViewHolder {
        RelativeLayout container;
        ImageView icon;
        TextView message;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            icon = itemView.findViewById(R.id.icon);
            message = itemView.findViewById(R.id.message);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
            case 2:
                View itemView = inflateView(parent, R.layout.item_match_2);
                MatchViewHolder holder = new MatchViewHolder(itemView);
                // Only these two child views are registered, so the fragment's child-click handler
                // only ever sees the status text and star ids.
                holder.bindClickListener(holder.statusText);
                holder.bindClickListener(holder.collectIcon);
                holder.setOnItemChildClickListener(new ItemClickForwarder());
                return holder;
            case 0:
                return new DateViewHolder(inflateView(parent, R.layout.item_match_header));
            // Type 3 is the single placeholder row the fragment inserts when page 1 comes back
            // empty.
            case 3: // 无数据占位
                return new EmptyViewHolder(inflateView(parent, R.layout.item_message));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switching on the same type that chose the holder in onCreateViewHolder is what keeps the
        // casts below valid.
        switch (getItemViewType(position)) {
            case 3:
                EmptyViewHolder holder1 = (EmptyViewHolder) holder;
                holder1.icon.setImageResource(R.mipmap.child);
                holder1.message.setText(R.string.no_data);
                // Placeholder icon, text and visibility are set on every bind rather than relying
                // on the layout's defaults.
                holder1.container.setVisibility(View.VISIBLE);
                break;
            case 1:
            case 2:
                ((MatchViewHolder) holder).bindCompetition((MatchListResponse.MatchListItem) getItem(position));
                break;
            case 0:
                ((DateViewHolder) holder).bindHeader((MatchHeaderItem) getItem(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each item reports its own view type; only when getItem yields null does the base class
        // type apply.
        GridItem item = getItem(position);
        if (item != null) {
            return item.getViewType();
        }
        return super.getItemViewType(position);
    }


    /**
     * Relays child taps to the adapter's childClickListener, which the fragment sets through
     * setOnItemChildClickListener; without a listener the tap is dropped.
     */
    private class ItemClickForwarder implements OnItemChildClickListener<MatchViewHolder> {
        @Override
        public void onItemChildClick(View view, MatchViewHolder viewHolder, int position) {
            if (childClickListener != null) {
                childClickListener.onItemChildClick(view, viewHolder, position);
            }
        }
    }
}
