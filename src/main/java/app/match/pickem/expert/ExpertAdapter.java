/*
 * Binds expert prediction items into item_pickem_expert rows. onCreateViewHolder builds an
 * ExpertHolder, makes the row root clickable and attaches an ExpertClickListener. That listener
 * passes the item at the tapped position to the adapter's itemActionListener. onBindViewHolder
 * turns each item's fields into text and visibility on the cached views: price (free or coins),
 * week rate, level, bet type, tag, the W/D/L result badge and two flag views.
 */
package app.match.pickem.expert;

import app.util.AppUtils2;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.Images;
import app.sports.model.ExpertListData;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.OnItemActionListener;
import app.ui.adapter.OnItemChildClickListener;
import app.util.AppUtils;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;

public class ExpertAdapter extends BaseRecyclerAdapter<ExpertListData.Item> {

    public ExpertAdapter() {
        App.getInstance().getApplicationContext();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflateView(viewGroup, R.layout.item_pickem_expert);
        ExpertHolder holder = new ExpertHolder(view);
        // Registers the row root as the click source; ExpertClickListener reacts only when the
        // clicked view is this same root.
        holder.bindClickListener(holder.itemView);
        holder.setOnItemChildClickListener(new ExpertClickListener());
        return holder;
    }

    public class ExpertClickListener implements OnItemChildClickListener<ExpertHolder> {

        @Override
        public void onItemChildClick(View view, ExpertHolder holder, int position) {
            // Clicks on any other child view are ignored.
            if (view == holder.itemView) {
                OnItemActionListener<ExpertListData.Item> listener = getListener(ExpertAdapter.this);
                // Both accessors return the same field, so this check guards against an unset
                // listener before onItemAction is called.
                if (listener != null) {
                    getItemListener(ExpertAdapter.this).onItemAction(getItem(position), position);
                }
            }
        }
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExpertHolder expertHolder = (ExpertHolder) holder;
        ExpertListData.Item item = getItem(position);
        // Every row gets the default drawable as a circular avatar; no item field is used for the
        // image.
        Images.loadCircle(ExpertHolder.getAvatarImage(expertHolder),
                R.drawable.ic_default_img);
        ExpertHolder.getUsernameText(expertHolder).setText(item.getUsername());
        // Concatenating with an empty string turns the week rate into its text form.
        ExpertHolder.getWeekRateText(expertHolder).setText(item.getWeekRate() + "");

        // A price of 0 shows the free label and free text and hides the coins text and icon. Any
        // other price does the reverse, e.g. 20 shows "20 Coins". Both branches set all four views
        // so a recycled row keeps no stale state.
        if (item.getCoins() == 0) {
            ExpertHolder.getFreeLabel(expertHolder).setVisibility(View.VISIBLE);
            ExpertHolder.getCoinsText(expertHolder).setVisibility(View.GONE);
            ExpertHolder.getCoinsIcon(expertHolder).setVisibility(View.GONE);
            ExpertHolder.getFreeText(expertHolder).setVisibility(View.VISIBLE);
        } else {
            ExpertHolder.getFreeLabel(expertHolder).setVisibility(View.GONE);
            ExpertHolder.getCoinsText(expertHolder).setVisibility(View.VISIBLE);
            ExpertHolder.getCoinsIcon(expertHolder).setVisibility(View.VISIBLE);
            ExpertHolder.getFreeText(expertHolder).setVisibility(View.GONE);
            ExpertHolder.getCoinsText(expertHolder).setText(item.getCoins() + " Coins");
        }

        int level = item.getLevel();
        ExpertHolder.getLevelText(expertHolder).setText(String.valueOf(level));
        ExpertHolder.getBetTypeText(expertHolder)
                .setText(AppUtils2.getBetTypeName(item.getBetType()));
        // This overrides the free text visibility set in the price branch above, so its final
        // state depends only on getIsRefund() == 1.
        ExpertHolder.getFreeText(expertHolder)
                .setVisibility(item.getIsRefund() == 1 ? View.VISIBLE : View.GONE);
        ExpertHolder.getTagText(expertHolder).setText(item.getAnalystLevelTag());
        // A result of 1, 2 or 3 shows W, D or L on a red, yellow or blue background. Any other
        // value hides the badge so a recycled row does not keep an earlier result.
        switch (item.getResult()) {
            case 1:
                ExpertHolder.getResultText(expertHolder).setText("W");
                ExpertHolder.getResultText(expertHolder).setBackgroundResource(R.drawable.bg_red_s8);
                ExpertHolder.getResultText(expertHolder).setVisibility(View.VISIBLE);
                break;
            case 2:
                ExpertHolder.getResultText(expertHolder).setText("D");
                ExpertHolder.getResultText(expertHolder).setBackgroundResource(R.drawable.bg_yellow_s8);
                ExpertHolder.getResultText(expertHolder).setVisibility(View.VISIBLE);
                break;
            case 3:
                ExpertHolder.getResultText(expertHolder).setText("L");
                ExpertHolder.getResultText(expertHolder).setBackgroundResource(R.drawable.bg_blue_s8);
                ExpertHolder.getResultText(expertHolder).setVisibility(View.VISIBLE);
                break;
            default:
                ExpertHolder.getResultText(expertHolder).setVisibility(View.GONE);
                break;
        }
        // The refund icon view is shown when getIsReason() returns 1 and hidden otherwise.
        ExpertHolder.getRefundIcon(expertHolder)
                .setVisibility(item.getIsReason() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the listener set on the adapter; the same field as getListener.
     */
    public static OnItemActionListener<ExpertListData.Item> getItemListener(
            ExpertAdapter expertAdapter) {
        return expertAdapter.itemActionListener;
    }

    public static OnItemActionListener<ExpertListData.Item> getListener(
            ExpertAdapter expertAdapter) {
        return expertAdapter.itemActionListener;
    }

    /**
     * Looks up each row view once at creation so binding does no repeated findViewById.
     */
    public class ExpertHolder extends BaseViewHolder {
        public ImageView avatarImage;
        public TextView usernameText;
        public TextView weekRateText;
        public TextView freeLabel;
        public TextView coinsText;
        public ImageView coinsIcon;
        public TextView freeText;
        public TextView levelText;
        public TextView betTypeText;
        public TextView refundIcon;
        public TextView tagText;
        public TextView resultText;

        public ExpertHolder(View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.img_avatar);
            usernameText = itemView.findViewById(R.id.tv_username);
            levelText = itemView.findViewById(R.id.tv_level);
            tagText = itemView.findViewById(R.id.tv_tag);
            weekRateText = itemView.findViewById(R.id.tv_week_rate);
            betTypeText = itemView.findViewById(R.id.tv_bet_type);
            freeLabel = itemView.findViewById(R.id.tv_free_label);
            coinsText = itemView.findViewById(R.id.tv_coins);
            coinsIcon = itemView.findViewById(R.id.coins_icon);
            refundIcon = itemView.findViewById(R.id.tv_refund_icon);
            freeText = itemView.findViewById(R.id.tv_free);
            resultText = itemView.findViewById(R.id.tv_result);
        }

        /**
         * Static accessors for the holder's views, used by the adapter's bind code.
         */
        public static ImageView getAvatarImage(ExpertHolder holder) {
            return holder.avatarImage;
        }

        public static TextView getTagText(ExpertHolder holder) {
            return holder.tagText;
        }

        public static TextView getResultText(ExpertHolder holder) {
            return holder.resultText;
        }

        public static TextView getRefundIcon(ExpertHolder holder) {
            return holder.refundIcon;
        }

        public static TextView getUsernameText(ExpertHolder holder) {
            return holder.usernameText;
        }

        public static TextView getWeekRateText(ExpertHolder holder) {
            return holder.weekRateText;
        }

        public static TextView getFreeLabel(ExpertHolder holder) {
            return holder.freeLabel;
        }

        public static TextView getCoinsText(ExpertHolder holder) {
            return holder.coinsText;
        }

        public static ImageView getCoinsIcon(ExpertHolder holder) {
            return holder.coinsIcon;
        }

        public static TextView getFreeText(ExpertHolder holder) {
            return holder.freeText;
        }

        public static TextView getLevelText(ExpertHolder holder) {
            return holder.levelText;
        }

        public static TextView getBetTypeText(ExpertHolder holder) {
            return holder.betTypeText;
        }
    }
}
