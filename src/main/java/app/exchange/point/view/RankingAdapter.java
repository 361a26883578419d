/*
 * Binds UserSummary items into ranking rows showing the fan count, an alternating row background,
 * a VIP icon, a truncated name, a circular avatar, the user's level with a range-based badge, and
 * an optional tag. Each holder registers its root view, tag text and item background as clickable.
 * RankingClickListener routes those clicks to the adapter's item-action or child-click listener.
 */
package app.exchange.point.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.UserSummary;
import app.util.AppUtils;
import app.util.AppUtils2;

import app.image.Images;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.OnItemChildClickListener;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;

public class RankingAdapter extends BaseRecyclerAdapter<UserSummary> {

    public Context context;
    public Resources resources;

    /**
     * Strings and resources come from the application context of the App singleton, so the adapter
     * needs no Context from its caller.
     */
    public RankingAdapter() {
        context = App.getInstance().getApplicationContext();
        resources = context.getResources();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflateView(parent, R.layout.view_item_ranking);
        RankingViewHolder holder = new RankingViewHolder(v);
        // Three views are registered as click sources; RankingClickListener decides where each
        // click goes.
        holder.bindClickListener(holder.itemView);
        holder.bindClickListener(holder.tagText);
        holder.bindClickListener(holder.itemBackground);
        holder.setOnItemChildClickListener(new RankingClickListener());
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserSummary item = getItem(position);
        RankingViewHolder rankingViewHolder = (RankingViewHolder) holder;
        // A user with 12 fans shows "12 " followed by the fans_text string.
        String level = item.getFans() + " " + resources.getString(R.string.fans_text);
        rankingViewHolder.levelText.setText(level);
        // Rows whose position divides evenly by AppUtils.ratioScale take the first color and all
        // others the second. Both branches set a color, so a recycled row never keeps its old one.
        if (position % AppUtils.ratioScale == 0) {
            holder.itemView.setBackgroundResource(R.color.table_row_color1);
        } else {
            holder.itemView.setBackgroundResource(R.color.table_row_color2);
        }
        // Only an isVip value of 1 shows the icon; both branches set the same name color.
        if (item.getIsVip() == 1) {
            rankingViewHolder.nameText.setTextColor(AppUtils2.getColor(R.color.text_normal_color));
            rankingViewHolder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            rankingViewHolder.nameText.setTextColor(AppUtils2.getColor(R.color.text_normal_color));
            rankingViewHolder.vipIcon.setVisibility(View.GONE);
        }
        rankingViewHolder.nameText.setText(AppUtils.truncateShort(item.getUsername()));
        String avatar = item.getAvatar();
        // Null or empty avatars load the default drawable, so a recycled row gets a picture on
        // every bind.
        if (!TextUtils.isEmpty(avatar)) {
            Images.loadCircle(rankingViewHolder.avatarView, avatar);
        } else {
            Images.loadCircle(rankingViewHolder.avatarView, R.drawable.ic_default_user_avatar);
        }
        rankingViewHolder.itemBackground.setBackgroundResource(R.drawable.selectable_item_background3);
        rankingViewHolder.subtitleText.setTextColor(AppUtils2.getColor(R.color.text_gray_color5));
        rankingViewHolder.subtitleText.setText(this.context.getResources().getString(R.string.level));
        // The user's level fills rankText and also selects the badge.
        int winning = item.getLevel();
        rankingViewHolder.rankText.setText(String.valueOf(winning));
        // Badge ranges: pendingCount through levelOneLimit gives ic_level_1, then up to
        // levelTwoLimit gives ic_level_2, up to levelThreeLimit gives ic_level_3, and anything
        // above gives ic_level_4. Each upper bound is inclusive. A level below pendingCount
        // matches no branch and leaves the badge background as it was.
        if (winning >= AppUtils.pendingCount && winning <= AppUtils.levelOneLimit) {
            rankingViewHolder.levelBadge.setBackgroundResource(R.drawable.ic_level_1);
        } else if (winning > AppUtils.levelOneLimit && winning <= AppUtils.levelTwoLimit) {
            rankingViewHolder.levelBadge.setBackgroundResource(R.drawable.ic_level_2);
        } else if (winning > AppUtils.levelTwoLimit && winning <= AppUtils.levelThreeLimit) {
            rankingViewHolder.levelBadge.setBackgroundResource(R.drawable.ic_level_3);
        } else if (winning > AppUtils.levelThreeLimit) {
            rankingViewHolder.levelBadge.setBackgroundResource(R.drawable.ic_level_4);
        }
        String tag = item.getAnalystLevelTag();
        // An empty or null tag hides both the tag and its divider; otherwise both are shown, so a
        // recycled row never shows a stale tag.
        if (TextUtils.isEmpty(tag)) {
            rankingViewHolder.divider.setVisibility(View.GONE);
            rankingViewHolder.tagText.setVisibility(View.GONE);
        } else {
            rankingViewHolder.divider.setVisibility(View.VISIBLE);
            rankingViewHolder.tagText.setVisibility(View.VISIBLE);
            rankingViewHolder.tagText.setText(tag);
        }
    }


    public class RankingViewHolder extends BaseViewHolder {
        public ImageView avatarView;
        public TextView nameText, tagText;
        public TextView rankText;
        public View levelBadge;
        public View itemBackground;
        public TextView subtitleText;
        public TextView levelText;
        public ImageView vipIcon;
        public View divider;

        /**
         * All views are looked up here, before onCreateViewHolder registers tagText and
         * itemBackground as click sources.
         */
        public RankingViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar_view);
            nameText = itemView.findViewById(R.id.name_text);
            levelBadge = itemView.findViewById(R.id.level_badge);
            itemBackground = itemView.findViewById(R.id.item_layout);
            subtitleText = itemView.findViewById(R.id.subtitle_text);
            levelText = itemView.findViewById(R.id.tv_level);
            rankText = itemView.findViewById(R.id.rank_text);
            ConstraintLayout constraintLayout = itemView.findViewById(R.id.cl_tag);
            vipIcon = itemView.findViewById(R.id.iv_vip);
            divider = itemView.findViewById(R.id.divider);
            tagText = itemView.findViewById(R.id.tv_tag);
        }
    }

    public class RankingClickListener implements OnItemChildClickListener<RankingViewHolder> {

        @Override
        public void onItemChildClick(View view, RankingViewHolder holder, int position) {
            // A root-view click goes to itemActionListener with the item and position when that
            // listener is set. Every other click, and a root-view click with no item listener,
            // goes to childClickListener if present and is otherwise dropped.
            if (view == holder.itemView && itemActionListener != null) {
                itemActionListener.onItemAction(getItem(position), position);
            } else {
                if (childClickListener != null) {
                    childClickListener.onItemChildClick(view, holder, position);
                }
            }
        }
    }
}
