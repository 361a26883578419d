/*
 * Binds coin-ranking users to the rows of a RecyclerView. onCreateViewHolder inflates item_rank,
 * registers the avatar as a clickable child and gives each holder a RankItemClickListener that
 * forwards avatar clicks to the listener set on the adapter. onBindViewHolder fills the row
 * through RankViewHolder.bind and then chooses a card background from the row's position. The rank
 * shown comes only from the adapter position, so the order of the supplied list is the ranking
 * displayed.
 */
package app.ui.ranking.coins;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.RankListResponse;
import app.util.AppUtils2;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.widget.UserInfoHeader;

import app.image.Images;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.OnItemChildClickListener;

/**
 * <pre>
 *     desc   : 金币排行
 * </pre>
 */
public class RankAdapter extends BaseRecyclerAdapter<RankListResponse.RankUser> {

    /**
     * Application instance from App.getInstance(). bind uses it only to load the stats format
     * string, so binding does not depend on the hosting activity.
     */
    public Context context;

    public RankAdapter() {
        context = App.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateView(parent, R.layout.item_rank);
        RankViewHolder holder = new RankViewHolder(itemView);
        // Every holder gets its own forwarding listener. That listener reads the adapter's
        // childClickListener at click time, so a listener set on the adapter after rows exist
        // still receives the clicks.
        holder.bindClickListener(holder.avatar);
        holder.setOnItemChildClickListener(new RankItemClickListener());
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RankListResponse.RankUser item = getItem(position);
        // A null item skips both binding and the background choice for this row.
        if (item == null) {
            return;
        }

        RankViewHolder rankViewHolder = (RankViewHolder) holder;
        rankViewHolder.bind(item, position);

        // The background pieces join the rows into one visual card. A single row gets the whole
        // card. Otherwise the first row gets the top piece, the last row the bottom piece and
        // every other row the centre piece. Example with 3 items: positions 0, 1 and 2 get top,
        // centre and bottom.
        if (getItemCount() == 1) {
            rankViewHolder.itemLayout.setBackgroundResource(R.drawable.bg_list_card);
        } else {
            if (position == 0) {
                rankViewHolder.itemLayout.setBackgroundResource(R.drawable.bg_list_card_top);
            } else if (position == getItemCount() - 1) {
                rankViewHolder.itemLayout.setBackgroundResource(R.drawable.bg_list_card_bottom);
            } else {
                rankViewHolder.itemLayout.setBackgroundResource(R.drawable.bg_list_card_center);
            }
        }
    }

    /**
     * Forwards avatar clicks to the adapter-level listener. When no listener has been set, the
     * click is dropped.
     */
    public class RankItemClickListener implements OnItemChildClickListener<RankViewHolder> {

        @Override
        public void onItemChildClick(View childView, RankViewHolder holder, int position) {
            if (childClickListener != null) {
                childClickListener.onItemChildClick(childView, holder, position);
            }
        }
    }

    /**
     * Holds the views of one item_rank row. The medal icon and the rank number text are
     * alternatives, and bind sets the visibility of both on every call.
     */
    public class RankViewHolder extends BaseViewHolder {

        public ConstraintLayout itemLayout;
        public ImageView rankIcon; // 前三名的名次图标
        public UserInfoHeader avatar;
        public TextView nameText;
        public TextView statsText;
        public TextView coinsText;
        public TextView rankNumberText; // 四名以后的名次文本
        public TextView levelText;

        public RankViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_layout);
            rankIcon = itemView.findViewById(R.id.rank_icon);
            avatar = itemView.findViewById(R.id.avatar);
            nameText = itemView.findViewById(R.id.name_text);
            statsText = itemView.findViewById(R.id.stats_text);
            TextView rateText = itemView.findViewById(R.id.rate_text);
            coinsText = itemView.findViewById(R.id.coins_text);
            rankNumberText = itemView.findViewById(R.id.rank_number_text);
            levelText = itemView.findViewById(R.id.level_text);
            // The row layout is shared with the level list, where this label reads "points"; here
            // it follows the coins.
            TextView unitText = itemView.findViewById(R.id.text_view_second);
            unitText.setText(R.string.me_coins_unit);
        }

        /**
         * Both rank views are updated in every branch because a holder recycled from a top-three
         * row may later show a lower rank, and the reverse.
         */
        public void bind(RankListResponse.RankUser info, int position) {

            if (position == 0) {
                rankIcon.setImageResource(R.mipmap.ic_rank_01);
                rankIcon.setVisibility(View.VISIBLE);
                rankNumberText.setVisibility(View.GONE);
            } else if (position == 1) {
                rankIcon.setImageResource(R.mipmap.ic_rank_02);
                rankIcon.setVisibility(View.VISIBLE);
                rankNumberText.setVisibility(View.GONE);
            } else if (position == 2) {
                rankIcon.setImageResource(R.mipmap.ic_rank_03);
                rankIcon.setVisibility(View.VISIBLE);
                rankNumberText.setVisibility(View.GONE);
            } else {
                rankIcon.setVisibility(View.GONE);
                rankNumberText.setVisibility(View.VISIBLE);
                rankNumberText.setText(String.valueOf(position + 1));
            }

            levelText.setText(String.valueOf(info.getLevel()));
            Images.load(avatar, info.getAvatar());
            nameText.setText(AppUtils2.truncateText(info.getUsername()));
            coinsText.setText(String.valueOf(info.getCoins()));
            // The format string takes the total count first and the fan count second, so the order
            // of these two arguments must match its placeholders.
            statsText.setText(
                    String.format(context.getString(R.string.recent30_bet_fans),
                            info.getTotalCount(), info.getFans()));
        }
    }
}
