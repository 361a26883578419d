/*
 * Binds analyst rate rankings to RecyclerView rows in the same way as the coin ranking adapter,
 * but the value column shows a percentage built by createRateSpannable. Rows are inflated from
 * item_rate, and the avatar is registered as a clickable child whose clicks are forwarded to the
 * listener set on the adapter. The rank comes from the adapter position: positions 0 to 2 get
 * medal images and later rows show the position plus one.
 */
package app.ui.ranking.rate;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.AnalystList2;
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
 *     desc   : 比率排行
 * </pre>
 */
public class RateAdapter extends BaseRecyclerAdapter<AnalystList2.AnalystProfile> {

    /**
     * Application instance, used only to load the stats format string while binding.
     */
    public Context context;

    public RateAdapter() {
        context = App.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateView(parent, R.layout.item_rate);
        RateViewHolder holder = new RateViewHolder(itemView);
        // Each holder gets its own forwarder. The forwarder reads the adapter's childClickListener
        // when the click happens.
        holder.bindClickListener(holder.avatar);
        holder.setOnItemChildClickListener(new RateItemClickListener());
        return holder;
    }

    /**
     * Appends a percent sign and scales only the number to twice the normal size. Example: rate
     * "65.5" gives "65.5%"; indexOf returns 0, so the span covers indices 0 to 4 and the "%" at
     * index 4 keeps the normal size. Because the text always starts with rate, start is always 0.
     * A null rate formats as "null%", and then indexOf throws.
     */
    public final SpannableString createRateSpannable(String rate) {
        String str = String.format("%s%%", rate);
        SpannableString spannableString = new SpannableString(str);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(2f);
        int start = str.indexOf(rate);
        int end = start + rate.length();
        spannableString.setSpan(sizeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnalystList2.AnalystProfile item = getItem(position);
        // A null item skips both binding and the background choice.
        if (item == null) {
            return;
        }

        RateViewHolder rateViewHolder = (RateViewHolder) holder;
        rateViewHolder.bind(item, position);

        // Chooses the card piece by position so that the rows form one card. Example with 2 items:
        // position 0 gets the top piece and position 1, which is last, gets the bottom piece, so
        // no centre piece appears.
        if (getItemCount() == 1) {
            rateViewHolder.itemLayout.setBackgroundResource(R.drawable.bg_list_card);
        } else {
            if (position == 0) {
                rateViewHolder.itemLayout.setBackgroundResource(R.drawable.bg_list_card_top);
            } else if (position == getItemCount() - 1) {
                rateViewHolder.itemLayout.setBackgroundResource(R.drawable.bg_list_card_bottom);
            } else {
                rateViewHolder.itemLayout.setBackgroundResource(R.drawable.bg_list_card_center);
            }
        }
    }

    /**
     * Forwards avatar clicks to the listener set on the adapter. When none is set, the click is
     * ignored.
     */
    public class RateItemClickListener implements OnItemChildClickListener<BaseViewHolder> {

        @Override
        public void onItemChildClick(View childView, BaseViewHolder holder, int position) {
            if (childClickListener != null) {
                childClickListener.onItemChildClick(childView, holder, position);
            }
        }
    }

    /**
     * Holds the views of one item_rate row. rateText shows the styled percentage in place of a
     * coin count.
     */
    public class RateViewHolder extends BaseViewHolder {

        public ConstraintLayout itemLayout;
        public ImageView rankIcon; // 前三名的名次图标
        public UserInfoHeader avatar;
        public TextView nameText;
        public TextView statsText;
        public TextView rateText;
        public TextView rankNumberText; // 四名以后的名次文本
        public TextView levelText;

        public RateViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_layout);
            rankIcon = itemView.findViewById(R.id.rank_icon);
            avatar = itemView.findViewById(R.id.avatar);
            nameText = itemView.findViewById(R.id.name_text);
            statsText = itemView.findViewById(R.id.stats_text);
            rateText = itemView.findViewById(R.id.rate_text);
            rankNumberText = itemView.findViewById(R.id.rank_number_text);
            levelText = itemView.findViewById(R.id.level_text);
        }

        /**
         * Every branch sets the visibility of both rank views, because recycled holders move
         * between top-three and lower positions.
         */
        public void bind(AnalystList2.AnalystProfile info, int position) {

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
            rateText.setText(createRateSpannable(info.getRate()));
            statsText.setText(
                    String.format(context.getString(R.string.recent30_bet_fans),
                            info.getTotalCount(), info.getFans()));
        }
    }
}
