/*
 * RecyclerView adapter for an analyst's prediction list that shows each item either as a
 * prediction row or as a full-size empty placeholder. It chooses by the view type stored on the
 * item itself (0 row, 1 placeholder), which the list's owner sets before handing data in. Row
 * holders bind league, time, teams, bet type, reason and refund labels, a coin bonus and a
 * coloured result badge. Whole-row taps go through an inner listener to the item action listener
 * set on the adapter, which gets the item at the tapped position.
 */
package app.ui.programme.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.Images;
import app.sports.model.PredictionList;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.OnItemChildClickListener;
import app.util.AppUtils;
import app.util.AppUtils2;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;

public class ProgrammeAdapter extends BaseRecyclerAdapter<PredictionList.PredictionItem> {

    /**
     * Application context from App, used only to fetch the coin format string.
     */
    private final Context context;

    public ProgrammeAdapter() {
        context = App.getInstance();
    }

    @Override
    public int getItemViewType(int position) {
        PredictionList.PredictionItem item = getItem(position);
        // Falls back to the base view type only when there is no item at that position.
        return item != null ? item.getViewType() : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0：数据项；1：空数据占位
        switch (viewType) {
            case 1:
                return new EmptyViewHolder(inflateView(parent, R.layout.item_include_empty));
            case 0:
                ProgrammeViewHolder holder = new ProgrammeViewHolder(
                        inflateView(parent,R.layout.item_programme_list));
                // Registers the row itself as a clickable child so ItemClickListener gets
                // whole-row taps. The placeholder holder gets no listener, so it cannot be tapped.
                holder.bindClickListener(holder.itemView);
                holder.setOnItemChildClickListener(new ItemClickListener());
                return holder;
        }
        return null;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputed from the item so the cast below matches the holder that onCreateViewHolder
        // built for the same type.
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                EmptyViewHolder vh0 = (EmptyViewHolder) holder;
                // All placeholder styling is applied on every bind rather than taken from the
                // layout, and the container is made visible each time.
                vh0.getContainer().setBackgroundColor(AppUtils2.getColor(R.color.second_bg));
                vh0.getIcon().setImageResource(R.drawable.ic_empty_view_item_4);
                vh0.getLabel().setText(R.string.content_empty);
                vh0.getLabel().setTextColor(AppUtils2.getColor(R.color.login_main_bg_color));
                vh0.getContainer().setVisibility(View.VISIBLE);
                break;
            case 0:
                ProgrammeAdapter.ProgrammeViewHolder vh1 =
                        (ProgrammeAdapter.ProgrammeViewHolder) holder;
                vh1.bind(getItem(position));
                break;
        }
    }

    /**
     * Holder for the empty placeholder; it only caches the three views that onBindViewHolder
     * styles.
     */
    private class EmptyViewHolder extends BaseViewHolder {

        private RelativeLayout container;
        private ImageView icon;
        private TextView label;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            icon = itemView.findViewById(R.id.icon);
            label = itemView.findViewById(R.id.label);
        }

        public RelativeLayout getContainer() {
            return container;
        }

        public ImageView getIcon() {
            return icon;
        }

        public TextView getLabel() {
            return label;
        }
    }

    public class ProgrammeViewHolder extends BaseViewHolder {

        private ImageView countryIcon;
        private TextView leagueText, rateTimeText, resultText, matchText,betTypeText,refundText,coinsText;
        private TextView reasonText;

        public ProgrammeViewHolder(View itemView) {
            super(itemView);
            countryIcon = itemView.findViewById(R.id.country_icon);
            rateTimeText = itemView.findViewById(R.id.date_text);
            leagueText = itemView.findViewById(R.id.league);
            resultText = itemView.findViewById(R.id.result_badge);
            TextView scoreText = itemView.findViewById(R.id.score_text);
            matchText = itemView.findViewById(R.id.match_text);
            betTypeText = itemView.findViewById(R.id.bet_type_text);
            reasonText = itemView.findViewById(R.id.reason_text);
            refundText = itemView.findViewById(R.id.refund_text);
            coinsText = itemView.findViewById(R.id.bonus_text);
            ImageView arrowRight = itemView.findViewById(R.id.arrow_right);
            View dividerLine = itemView.findViewById(R.id.divider_line);
        }

        /**
         * Each optional part sets its visibility explicitly in both branches, so a recycled row
         * never keeps the reason, refund or badge state of the item it showed before.
         */
        public void bind(PredictionList.PredictionItem item) {
            if (item == null)
                return;
            Images.load(countryIcon,item.getCountryIcon());
            leagueText.setText(item.getLeague() != null ? item.getLeague() : "");
            // The pattern joins into "MMM,d HH:mm": month name, day, then 24-hour time.
            rateTimeText.setText(AppUtils.formatTimestamp(item.getRateTime(), "MMM,d" + " " + "HH:mm"));
            // Both team names pass through truncateText before being joined as "home VS guest".
            matchText.setText(AppUtils2.truncateText(item.getHome()) + " " + "VS" + " " + AppUtils2.truncateText(item.getGuest()));
            betTypeText.setText(AppUtils2.getBetTypeName(item.getBetType()));
            // Only a flag value of exactly 1 shows the label; 0 or any other value hides it.
            reasonText.setVisibility(item.getIsReason() == 1 ? View.VISIBLE : View.GONE);
            refundText.setVisibility(item.getIsRefund()==1 ? View.VISIBLE : View.GONE);
            // plus_coins is a format string that takes the coin count as its single argument.
            coinsText.setText(String.format(context.getString(R.string.plus_coins),item.getCoins()));
            // TextUtils.isEmpty is true for both null and empty result codes, and either hides the
            // badge.
            if (TextUtils.isEmpty(item.getResultCode())) {
                resultText.setVisibility(View.GONE);
            } else {
                resultText.setText(item.getResultCode());
                resultText.setVisibility(View.VISIBLE);
                // 根据赛果字符串设置背景
                String code = item.getResultCode();
                // W and WH share one background, L and LH share another, and D has its own. C and
                // any unlisted code end up with the same fallback background.
                switch (code) {
                    case "W":
                    case "WH":
                        resultText.setBackgroundResource(R.drawable.bg_zjchi5);
                        break;
                    case "L":
                    case "LH":
                        resultText.setBackgroundResource(R.drawable.bg_zjchi4);
                        break;
                    case "D":
                        resultText.setBackgroundResource(R.drawable.bg_zjchi6);
                        break;
                    case "C":
                        resultText.setBackgroundResource(R.drawable.bg_zjchi7);
                    default: // 其余情况
                        resultText.setBackgroundResource(R.drawable.bg_zjchi7);
                }
            }
        }
    }

    private class ItemClickListener implements OnItemChildClickListener<ProgrammeViewHolder> {

        @Override
        public void onItemChildClick(View view, ProgrammeViewHolder holder, int position) {
            // Only taps on the row view itself are passed on, and only when an item action
            // listener has been set; taps on other child views are ignored.
            if (view == holder.itemView && itemActionListener != null) {
                PredictionList.PredictionItem item = ProgrammeAdapter.this.getItem(position);
                itemActionListener.onItemAction(item, position);
            }
        }
    }

}
