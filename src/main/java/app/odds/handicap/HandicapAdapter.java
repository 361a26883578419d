/*
 * Binds each handicap odds entry into a recycled row of the same rv_item_odds_bet layout that
 * OddsBetAdapter uses. The host, rf and guest values go into the cells whose ids are named win,
 * tie and lose. For every row, onBindViewHolder fills in the current values and time from
 * getNow(), then the opening values from getFrist(), then a color based on the row's position,
 * then the casino name. It writes into the views that HandicapViewHolder looks up once. Empty
 * values show a dash, and a "green" or "red" status rewrites the current host cell and tints the
 * status background.
 */
package app.odds.handicap;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.OddsResponse;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.util.AppUtils;
import app.util.AppUtils2;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;

public class HandicapAdapter extends BaseRecyclerAdapter<OddsResponse.HandicapCasino> {



    /**
     * Application context from the constructor, read during binding for text_up and text_down.
     */
    public Context context;

    public HandicapAdapter() {
        context = App.getInstance().getApplicationContext();
        context.getResources();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Reuses the win/draw row layout, so the handicap columns sit in the win, tie and lose
        // slots.
        View view = inflateView(parent, R.layout.rv_item_odds_bet);
        return new HandicapAdapter.HandicapViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {
        // Safe because onCreateViewHolder only ever creates HandicapViewHolder.
        HandicapViewHolder holder = (HandicapViewHolder) h;
        OddsResponse.HandicapCasino handicapCasino = getItem(i);

        // getNow() must not return null for any item, or binding throws here.
        String nTime = handicapCasino.getNow().getTime();
        OddsResponse.HandicapCasino.HandicapOdds handicapOdds = handicapCasino.getNow();

        // A null or empty time shows "-'", unlike the plain "-" of the value cells.
        if (TextUtils.isEmpty(nTime)) {
            holder.getNowTimeView().setText("-'");
        } else {
            // Show only the time part of "date time"
            String[] strings = nTime.split(" ");
            // Exactly one space, as in "X 12:30", gives two pieces and only "12:30" is shown; any
            // other split count shows the whole value.
            if (strings.length == 2) {
                holder.getNowTimeView().setText(strings[1]);
            } else {
                holder.getNowTimeView().setText(nTime);
            }

        }

        // Host, rf and guest each fall back to "-" when null or empty; the status block below may
        // still replace the host text.
        if (TextUtils.isEmpty(handicapOdds.getHost())) {
            holder.getNowHostView().setText("-");
        } else {
            holder.getNowHostView().setText(handicapOdds.getHost());
        }

        if (TextUtils.isEmpty(handicapOdds.getRf())) {
            holder.getNowRfView().setText("-");
        } else {
            holder.getNowRfView().setText(handicapOdds.getRf());
        }

        if (TextUtils.isEmpty(handicapOdds.getGuest())) {
            holder.getNowGuestView().setText("-");
        } else {
            holder.getNowGuestView().setText(handicapOdds.getGuest());
        }

        // This runs after the plain host value is set and overwrites it. "green" gives the host
        // value plus text_up on odds_up_40, and "red" gives the host value plus text_down on
        // odds_down_20. Any other status leaves the plain value and no background.
        holder.getStatusLayout().setBackground(null);
        // With no status, the plain host value and empty background stay.
        if (!TextUtils.isEmpty(handicapOdds.getStatus())) {
            StringBuilder statusBuilder = new StringBuilder();
            if ("green".equals(handicapOdds.getStatus())) {
                // A new builder on each bind gives exactly host value, a space and text_up, with
                // nothing left from another row.
                String s = statusBuilder.
                        append(handicapOdds.getHost()).append(" ").
                        append(context.getResources().getString(R.string.text_up)).toString();

                // The tint goes on the status layout, not on the host text view.
                holder.getStatusLayout().setBackgroundColor(AppUtils2.getColor(R.color.odds_up_40));
                holder.getNowHostView().setText(s);

            } else if ("red".equals(handicapOdds.getStatus())) {
                String s = statusBuilder.
                        append(handicapOdds.getHost()).append(" ").
                        append(context.getResources().getString(R.string.text_down)).toString();
                // The red case mirrors green, using text_down and odds_down_20.
                holder.getNowHostView().setText(s);
                holder.getStatusLayout().setBackgroundColor(AppUtils2.getColor(R.color.odds_down_20));
            }

        }


        // The opening values take the same empty and time rules but get no status highlight.
        OddsResponse.HandicapCasino.HandicapOpening handicapOpening = handicapCasino.getFrist();
        String fTime = handicapOpening.getTime();



        if (TextUtils.isEmpty(fTime)) {
            holder.getFirstTimeView().setText("-'");
        } else {
            // Same split rule as the current time: with two pieces, only the part after the space
            // is shown.
            String[] strings = fTime.split(" ");
            if (strings.length == 2) {
                holder.getFirstTimeView().setText(strings[1]);
            } else {
                holder.getFirstTimeView().setText(fTime);
            }
        }

        // The opening host, rf and guest go into the first_win, first_tie and first_lose cells,
        // each with "-" when empty.
        if (TextUtils.isEmpty(handicapOpening.getHost())) {
            holder.getFirstHostView().setText("-");
        } else {
            holder.getFirstHostView().setText(handicapOpening.getHost());
        }

        if (TextUtils.isEmpty(handicapOpening.getRf())) {
            holder.getFirstRfView().setText("-");
        } else {
            holder.getFirstRfView().setText(handicapOpening.getRf());
        }

        if (TextUtils.isEmpty(handicapOpening.getGuest())) {
            holder.getFirstGuestView().setText("-");
        } else {
            holder.getFirstGuestView().setText(handicapOpening.getGuest());
        }

        // The color resource depends only on position i and is set on each bind, so recycled rows
        // follow their new position.
        int colorRes = AppUtils.getRankColorRes(i);
        holder.getRowLayout().setBackgroundColor(AppUtils2.getColor(colorRes));

        // Casino name, or "-" when null or empty.
        if (TextUtils.isEmpty(handicapCasino.getCasino())) {
            holder.getCasinoView().setText("-");
        } else {
            holder.getCasinoView().setText(handicapCasino.getCasino());
        }



    }

    /**
     * Caches the row's views once per inflated row, using the win/tie/lose ids for the
     * host/rf/guest columns.
     */
    public class HandicapViewHolder extends BaseViewHolder {


        public TextView casinoView;
        /**
         * Background target for the green or red status; cleared at the start of the status step
         * on each bind.
         */
        public RelativeLayout statusLayout;

        public TextView nowHostView;
        public TextView nowRfView;
        public TextView nowGuestView;
        public TextView nowTimeView;

        public TextView firstHostView;
        public TextView firstRfView;
        public TextView firstGuestView;
        public TextView firstTimeView;
        public RelativeLayout rowLayout;


        public HandicapViewHolder(View itemView) {
            super(itemView);
            casinoView = (TextView) itemView.findViewById(R.id.casino);
            statusLayout = (RelativeLayout) itemView.findViewById(R.id.status_bg);
            // now_win holds host, now_tie holds rf and now_lose holds guest, matching the column
            // order of the shared layout.
            nowHostView = (TextView) itemView.findViewById(R.id.now_win);
            nowRfView = (TextView) itemView.findViewById(R.id.now_tie);
            nowGuestView = (TextView) itemView.findViewById(R.id.now_lose);
            nowTimeView = (TextView) itemView.findViewById(R.id.now_time);
            // The opening columns use the same mapping onto the first_win, first_tie and
            // first_lose ids.
            firstHostView = (TextView) itemView.findViewById(R.id.first_win);
            firstRfView = (TextView) itemView.findViewById(R.id.first_tie);
            firstGuestView = (TextView) itemView.findViewById(R.id.first_lose);
            firstTimeView = (TextView) itemView.findViewById(R.id.first_time);
            // Row container that receives the position color.
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.row_layout);

        }

        public TextView getCasinoView() {
            return casinoView;
        }

        public RelativeLayout getStatusLayout() {
            return statusLayout;
        }

        public TextView getNowHostView() {
            return nowHostView;
        }

        public TextView getNowRfView() {
            return nowRfView;
        }

        public TextView getNowGuestView() {
            return nowGuestView;
        }

        public TextView getNowTimeView() {
            return nowTimeView;
        }

        public TextView getFirstHostView() {
            return firstHostView;
        }

        public TextView getFirstRfView() {
            return firstRfView;
        }

        public TextView getFirstGuestView() {
            return firstGuestView;
        }

        public TextView getFirstTimeView() {
            return firstTimeView;
        }

        public RelativeLayout getRowLayout() {
            return rowLayout;
        }
    }
}
