/*
 * Binds each win/draw odds entry into a recycled row of rv_item_odds_bet. For every row,
 * onBindViewHolder fills in the current odds (time, win, tie, lose) from getNow(), then the
 * opening odds from getFrist(), then a color based on the row's position, then the casino name. It
 * writes into the views that OddsBetViewHolder looks up once, when the row is created. Empty
 * values become a dash placeholder, and a "green" or "red" status on the current odds rewrites the
 * win cell and tints the status background. The application Context is kept only to read the up
 * and down string resources.
 */
package app.odds.bet;

import android.content.Context;
import android.graphics.Color;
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

public class OddsBetAdapter extends BaseRecyclerAdapter<OddsResponse.WinDrawCasino> {


    /**
     * Application context set in the constructor and read in onBindViewHolder for text_up and
     * text_down, so the adapter does not need an Activity.
     */
    public Context context;

    public OddsBetAdapter() {
        context = App.getInstance().getApplicationContext();
        context.getResources();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // HandicapAdapter inflates this same row layout, so both adapters rely on the same view
        // ids.
        View view = inflateView(parent, R.layout.rv_item_odds_bet);
        return new OddsBetAdapter.OddsBetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {
        // The cast holds because onCreateViewHolder only ever returns OddsBetViewHolder.
        OddsBetViewHolder holder = (OddsBetViewHolder) h;
        OddsResponse.WinDrawCasino winDrawCasino = getItem(i);

        // getNow() must return an object for every item, or this line throws before anything is
        // bound.
        String nTime = winDrawCasino.getNow().getTime();
        OddsResponse.WinDrawCasino.WinDrawOdds winDrawOdds = winDrawCasino.getNow();
        // TextUtils.isEmpty is true for both null and "", and either case shows "-'" rather than
        // the plain dash used for the odds cells.
        if (TextUtils.isEmpty(nTime)) {
            holder.getNowTimeView().setText("-'");
        } else {
            // Show only the time part of "date time"
            String[] strings = nTime.split(" ");
            // A value with exactly one space, such as "X 12:30", splits into two pieces and
            // "12:30" is shown; a value with no space or with more pieces is shown whole.
            if (strings.length == 2) {
                String timeS = strings[1];
                holder.getNowTimeView().setText(timeS);
            } else {
                holder.getNowTimeView().setText(nTime);
            }
        }

        // Win, tie and lose each fall back to "-" when null or empty; the win text may still be
        // replaced by the status block below.
        if (TextUtils.isEmpty(winDrawOdds.getWin())) {
            holder.getNowWinView().setText("-");
        } else {
            holder.getNowWinView().setText(winDrawOdds.getWin());
        }

        if (TextUtils.isEmpty(winDrawOdds.getTie())) {
            holder.getNowTieView().setText("-");
        } else {
            holder.getNowTieView().setText(winDrawOdds.getTie());
        }

        if (TextUtils.isEmpty(winDrawOdds.getLose())) {
            holder.getNowLoseView().setText("-");
        } else {
            holder.getNowLoseView().setText(winDrawOdds.getLose());
        }

        // This runs after the plain win value is set and overwrites it. For "green" the win cell
        // reads e.g. "1.85 " plus text_up on odds_up_40, and for "red" the value plus text_down on
        // odds_down_20. Any other status leaves the plain value and a clear background.
        holder.getStatusLayout().setBackgroundColor(Color.TRANSPARENT);
        // A null or empty status skips both branches, so the row keeps the cleared background and
        // the plain win value.
        if (!TextUtils.isEmpty(winDrawOdds.getStatus())) {
            StringBuilder statusBuilder = new StringBuilder();
            if ("green".equals(winDrawOdds.getStatus())) {
                // The builder is new on each bind, so no text carries over from another row; the
                // result is the raw win value, a space and text_up.
                String s = statusBuilder.
                        append(winDrawOdds.getWin()).append(" ").
                        append(context.getResources().getString(R.string.text_up)).toString();
                // Tints the status background, not the text, with the odds_up_40 color.
                holder.getStatusLayout().setBackgroundColor(AppUtils2.getColor(R.color.odds_up_40));

                holder.getNowWinView().setText(s);

            } else if ("red".equals(winDrawOdds.getStatus())) {
                String s = statusBuilder.
                        append(winDrawOdds.getWin()).append(" ").
                        append(context.getResources().getString(R.string.text_down)).toString();

                // Same layout as the green case but with text_down and the odds_down_20 color; the
                // order of the two calls does not matter.
                holder.getNowWinView().setText(s);
                holder.getStatusLayout().setBackgroundColor(AppUtils2.getColor(R.color.odds_down_20));
            }

        }


        // The opening odds follow the same empty and time rules as the current odds but get no
        // status highlight.
        OddsResponse.WinDrawCasino.WinDrawOpening winDrawOpening = winDrawCasino.getFrist();
        String fTime = winDrawCasino.getFrist().getTime();

        if (TextUtils.isEmpty(fTime)) {
            holder.getFirstTimeView().setText("-'");
        } else {
            String[] strings = fTime.split(" ");
            if (strings.length == 2) {
                String timeS = strings[1];
                holder.getFirstTimeView().setText(timeS);
            } else {
                holder.getFirstTimeView().setText(fTime);
            }
        }

        if (TextUtils.isEmpty(winDrawOpening.getWin())) {
            holder.getFirstWinView().setText("-");
        } else {
            holder.getFirstWinView().setText(winDrawOpening.getWin());
        }

        if (TextUtils.isEmpty(winDrawOpening.getTie())) {
            holder.getFirstTieView().setText("-");
        } else {
            holder.getFirstTieView().setText(winDrawOpening.getTie());
        }

        if (TextUtils.isEmpty(winDrawOpening.getLose())) {
            holder.getFirstLoseView().setText("-");
        } else {
            holder.getFirstLoseView().setText(winDrawOpening.getLose());
        }

        // The color resource comes from AppUtils.getRankColorRes using the adapter position i. It
        // is set on every bind, so a recycled row takes the color of its new position.
        int colorRes = AppUtils.getRankColorRes(i);
        holder.getRowLayout().setBackgroundColor(AppUtils2.getColor(colorRes));

        // Casino name, or "-" when null or empty.
        if (TextUtils.isEmpty(winDrawCasino.getCasino())) {
            holder.getCasinoView().setText("-");
        } else {
            holder.getCasinoView().setText(winDrawCasino.getCasino());
        }

    }

    /**
     * Holds the row's views, found once when the row is inflated, so that binding does not search
     * the view tree again.
     */
    public class OddsBetViewHolder extends BaseViewHolder {


        public TextView casinoView;
        /**
         * Layout whose background onBindViewHolder clears and then tints for a green or red
         * status.
         */
        public RelativeLayout statusLayout;

        public TextView nowWinView;
        public TextView nowTieView;
        public TextView nowLoseView;
        public TextView nowTimeView;

        public TextView firstWinView;
        public TextView firstTieView;
        public TextView firstLoseView;
        public TextView firstTimeView;
        public RelativeLayout rowLayout;

        /**
         * Ids are read straight from the inflated row; an id missing from rv_item_odds_bet would
         * leave its field null and make binding throw.
         */
        public OddsBetViewHolder(View v) {
            super(v);
            casinoView = (TextView) v.findViewById(R.id.casino);
            statusLayout = (RelativeLayout) v.findViewById(R.id.status_bg);
            nowWinView = (TextView) v.findViewById(R.id.now_win);
            nowTieView = (TextView) v.findViewById(R.id.now_tie);
            nowLoseView = (TextView) v.findViewById(R.id.now_lose);
            nowTimeView = (TextView) v.findViewById(R.id.now_time);
            firstWinView = (TextView) v.findViewById(R.id.first_win);
            firstTieView = (TextView) v.findViewById(R.id.first_tie);
            firstLoseView = (TextView) v.findViewById(R.id.first_lose);
            firstTimeView = (TextView) v.findViewById(R.id.first_time);
            // Row container whose background takes the position color in onBindViewHolder.
            rowLayout = (RelativeLayout) v.findViewById(R.id.row_layout);
        }

        public TextView getCasinoView() {
            return casinoView;
        }

        public RelativeLayout getStatusLayout() {
            return statusLayout;
        }

        public TextView getNowWinView() {
            return nowWinView;
        }

        public TextView getNowTieView() {
            return nowTieView;
        }

        public TextView getNowLoseView() {
            return nowLoseView;
        }

        public TextView getNowTimeView() {
            return nowTimeView;
        }

        public TextView getFirstWinView() {
            return firstWinView;
        }

        public TextView getFirstTieView() {
            return firstTieView;
        }

        public TextView getFirstLoseView() {
            return firstLoseView;
        }

        public TextView getFirstTimeView() {
            return firstTimeView;
        }

        public RelativeLayout getRowLayout() {
            return rowLayout;
        }
    }
}
