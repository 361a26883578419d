/*
 * Binds each race recommendation to a row of text, badges and a flag image. onBindViewHolder turns
 * the item's single-letter codes into display text. The vote code is looked up in the flag_odds
 * string array, the distance code becomes "Half" or "Full", and the type code selects a format
 * string, a label, a text colour and a background. The row then gets formatted match and date
 * text, and a click on its container is forwarded to itemActionListener. ItemViewHolder.create
 * inflates the layout and fills the holder's view fields, and the static getters read them back.
 */
package app.ui.expert.list;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.RaceItem;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.NumberParser;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;

import app.image.Images;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui2.LogUtils;

import java.util.IllegalFormatException;

public class RecommendAdapter extends BaseRecyclerAdapter<RaceItem> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ItemViewHolder.create(parent);
    }

    /**
     * Reads strings from the application singleton's resources rather than from a view's context,
     * so it works without a holder at hand.
     */
    public final String getResString(int resId) {
        return App.getInstance().getResources().getString(resId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        final RaceItem item = getItem(position);
        String res = item.getResult();
        // A null or empty result hides the badge. Any other value shows it and lets
        // AppUtils.setResultBadge style it.
        if (TextUtils.isEmpty(res)) {
            ItemViewHolder.getResultText(viewHolder).setVisibility(View.GONE);
        } else {
            ItemViewHolder.getResultText(viewHolder).setVisibility(View.VISIBLE);
            AppUtils.setResultBadge(ItemViewHolder.getResultText(viewHolder), res);
        }

        String flagUrl = item.getFlag();
        // An item without a flag URL gets the bundled soccer flag drawable, so a recycled row
        // never keeps a previous item's flag.
        if (!TextUtils.isEmpty(flagUrl)) {
            Images.load(ItemViewHolder.getIcon(viewHolder), flagUrl);
        } else {
            Images.load(ItemViewHolder.getIcon(viewHolder), R.drawable.img_flag_soccer);
        }

        // The vote mapping below reads indices 0 to 4, so this array needs at least five entries.
        // The codes map as H→0, D→1, L→2, U→3 and G→4.
        String[] flags = App.getInstance().getResources().getStringArray(R.array.flag_odds);

        // Replace the vote code with its display label
        String vote = item.getVote();
        switch (vote) {
            default:
                break;
            case "H":
                vote = flags[0];
                break;
            case "U":
                vote = flags[3];
                break;
            case "D":
                vote = flags[1];
                break;
            case "G":
                vote = flags[4];
                break;
            case "L":
                vote = flags[2];
                break;
        }

        // Distance codes other than "H" and "F" leave an empty string for the distance format.
        String distance = "";
        if ("H".equals(item.getDistance())) {
            distance = "Half";
        } else if ("F".equals(item.getDistance())) {
            distance = "Full";
        }

        // These four resource ids stay 0 unless the type is one of "bet", "dx", "co" or "rf". Each
        // of those cases sets all four together.
        int distFmt = 0;
        int statusText = 0;
        int color = 0;
        int bg = 0;
        switch (item.getType()) {
            default:
                break;

            case "bet":
                distFmt = R.string.fmt_distance_handicap;
                statusText = R.string.txt_handicap;
                color = R.color.purple_A64DFF;
                bg = R.drawable.bg_purple_d8;
                break;

            case "dx":
                distFmt = R.string.fmt_distance_restriction;
                statusText = R.string.txt_restriction;
                color = R.color.orange_FF8C3F;
                bg = R.drawable.bg_orange_d4;
                break;

            case "co":
                distFmt = R.string.fmt_distance_cap;
                statusText = R.string.txt_cap;
                color = R.color.green_05AE1B;
                bg = R.drawable.bg_green_d4;
                break;

            case "rf":
                distFmt = R.string.fmt_distance_rf;
                statusText = R.string.txt_refund;
                color = R.color.blue_70;
                bg = R.drawable.bg_blue_d4;
                break;
        }

        // A parse or format exception stops the remaining steps and is only logged. Fields after
        // the failing step keep what the recycled row showed earlier. The click listener below is
        // set regardless, because it sits outside this block.
        try {
            // rtime is parsed as a long and formatted with month, day, year and 24-hour time. The
            // date line further down uses the separate time field with month and day only.
            String time = AppUtils2.formatTimestamp(NumberParser.toLongSafe(item.getRtime()), "MMM,d,yyyy HH:mm");
            String matchInfo = String.format(getResString(R.string.fmt_player_info), item.getLeague(),
                    item.getHome(), item.getGuest(), time);
            ItemViewHolder.getMatchInfo(viewHolder).setText(matchInfo);
            String dateText = AppUtils2.formatTimestamp(NumberParser.toLongSafe(item.getTime()), "MMM,d");
            ItemViewHolder.getDateText(viewHolder).setText(dateText);
            String numberText = String.format(getResString(R.string.fmt_order_before_number), item.getNumber());
            ItemViewHolder.getNumberText(viewHolder).setText(numberText);
            ItemViewHolder.getStatusText(viewHolder).setText(getResString(statusText));
            ItemViewHolder.getStatusText(viewHolder).setTextColor(AppUtils2.getColor(color));
            ItemViewHolder.getStatusText(viewHolder).setBackgroundResource(bg);
            // The vote here is the display label from the mapping above, or the raw code if no
            // case matched.
            String oddsText = String.format(getResString(R.string.fmt_vote_odds), vote, item.getOdds());
            String distanceText = String.format(getResString(distFmt), distance);
            ItemViewHolder.getOddsText(viewHolder).setText(oddsText);
            ItemViewHolder.getDistanceText(viewHolder).setText(distanceText);
        } catch (NumberFormatException | IllegalFormatException ex) {
            LogUtils.logException(ex);
        }

        // Container click listener
        ItemViewHolder.getContainer(viewHolder).setOnClickListener(v -> {
            if (itemActionListener != null) {
                itemActionListener.onItemAction(item, position);
            }
        });
    }

    /**
     * The constructor leaves every view field null. Only create fills them, so holders must come
     * from create for the static getters to return views.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView matchInfo;
        public TextView statusText;
        public TextView resultText;
        public TextView dateText;
        public TextView distanceText;
        public TextView oddsText;
        public ImageView icon;
        public TextView numberText;
        public ConstraintLayout container;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        public static ConstraintLayout getContainer(ItemViewHolder vh) {
            return vh.container;
        }

        public static TextView getOddsText(ItemViewHolder vh) {
            return vh.oddsText;
        }

        public static TextView getStatusText(ItemViewHolder vh) {
            return vh.statusText;
        }

        public static TextView getDateText(ItemViewHolder vh) {
            return vh.dateText;
        }

        public static TextView getDistanceText(ItemViewHolder vh) {
            return vh.distanceText;
        }

        /**
         * Inflates item_match_compare_three_recommend and resolves all nine views in one pass.
         * onCreateViewHolder relies on it for every row.
         */
        public static RecyclerView.ViewHolder create(ViewGroup parent) {
            View itemView = inflateView(parent, R.layout.item_match_compare_three_recommend);
            ItemViewHolder holder = new ItemViewHolder(itemView);
            holder.icon = itemView.findViewById(R.id.image_logo);
            holder.matchInfo = itemView.findViewById(R.id.text_info);
            holder.statusText = itemView.findViewById(R.id.text_status);
            holder.resultText = itemView.findViewById(R.id.text_result);
            holder.dateText = itemView.findViewById(R.id.text_date);
            holder.distanceText = itemView.findViewById(R.id.text_distance);
            holder.oddsText = itemView.findViewById(R.id.text_odds);
            holder.numberText = itemView.findViewById(R.id.txt_number);
            holder.container = itemView.findViewById(R.id.layout_container);
            return holder;
        }

        public static ImageView getIcon(ItemViewHolder viewHolder) {
            return viewHolder.icon;
        }

        public static TextView getMatchInfo(ItemViewHolder vh) {
            return vh.matchInfo;
        }

        public static TextView getNumberText(ItemViewHolder vh) {
            return vh.numberText;
        }

        public static TextView getResultText(ItemViewHolder vh) {
            return vh.resultText;
        }
    }

}
