/*
 * Binds a list of bet records to rows built from item_bet_record and forwards row taps to the
 * adapter's item action listener. onCreateViewHolder inflates the row, caches its views in a
 * RecordViewHolder and wires a click on the whole row to ItemClickListener; onBindViewHolder then
 * fills the holder from getItem(position). Each bind writes league, time, teams, bet type,
 * selection, reason and a result badge into the reused views.
 */
package app.bet.record;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.BetRecord;
import app.util.AppUtils2;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.OnItemChildClickListener;
import pridavex.com.flygamble.R;

public class BetRecordAdapter extends BaseRecyclerAdapter<BetRecord> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = BaseRecyclerAdapter.inflateView(parent, R.layout.item_bet_record);
        RecordViewHolder holder = new RecordViewHolder(view);
        // Registering itemView here and checking for that same view in ItemClickListener means
        // only taps on the row itself produce an item action.
        holder.bindClickListener(holder.itemView);
        holder.setOnItemChildClickListener(new ItemClickListener());
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RecordViewHolder) holder).onBind(this.getItem(position));
    }

    public class RecordViewHolder extends BaseViewHolder {
        public TextView matchLeague;
        public TextView matchTime;
        public TextView homeTeam;
        public TextView awayTeam;
        public TextView playType;
        public TextView selectText;
        public TextView decisionText;
        public ImageView resultImage;

        public RecordViewHolder(View itemView) {
            super(itemView);
            matchLeague = itemView.findViewById(R.id.match_league);
            matchTime = itemView.findViewById(R.id.time_text);
            playType = itemView.findViewById(R.id.play_type);
            selectText = itemView.findViewById(R.id.select_text);
            homeTeam = itemView.findViewById(R.id.home_team);
            awayTeam = itemView.findViewById(R.id.away_team);
            decisionText = itemView.findViewById(R.id.decision_text);
            resultImage = itemView.findViewById(R.id.result_image);
        }

        public void onBind(BetRecord info) {
            // A null record returns before any setText, leaving the holder's views as they were
            // last bound.
            if (info == null) {
                return;
            }
            // League names go through AppUtils2.truncateTo with a limit of 30, and team names
            // below with a limit of 17.
            matchLeague.setText(AppUtils2.truncateTo(info.getLeague(), 30));
            matchTime.setText(AppUtils2.formatTimestamp(info.getCreatedAt(), "MMM,d HH:mm"));
            homeTeam.setText(AppUtils2.truncateTo(info.getHome(), 17));
            awayTeam.setText(AppUtils2.truncateTo(info.getGuest(), 17));
            String betType = info.getBetType();
            playType.setText(AppUtils2.getBetTypeName(betType));
            // The handicap passed in depends on both fields: bet type "rf" with vote "G" takes
            // getRfHandicap, while "rf" with any other vote, or any other bet type, takes
            // getHandicap. The literals sit on the left of equals, so a null bet type or vote
            // simply selects getHandicap.
            selectText.setText(AppUtils2.formatBetOption(betType, info.getVote(), info.getOdds(), "rf".equals(betType) && "G".equals(info.getVote()) ? info.getRfHandicap() : info.getHandicap()));
            decisionText.setText(info.getReason());
            // Only results 1 to 3 have a badge; anything else hides it
            switch (info.getResult()) {
                case 1:
                    resultImage.setImageResource(R.drawable.bet_result_win);
                    // Visibility is set again in each shown case because a recycled holder may
                    // still be GONE from an earlier row with another result.
                    resultImage.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    resultImage.setImageResource(R.drawable.bet_result_draw);
                    resultImage.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    resultImage.setImageResource(R.drawable.bet_result_lose);
                    resultImage.setVisibility(View.VISIBLE);
                    break;
                default:
                    resultImage.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private class ItemClickListener implements OnItemChildClickListener<RecordViewHolder> {
        @Override
        public void onItemChildClick(View view, RecordViewHolder holder, int position) {
            // With no listener set, taps are ignored; the item is looked up by the position passed
            // in at tap time.
            if (view == holder.itemView && onItemActionListener != null) {
                onItemActionListener.onItemAction(getItem(position), position);
            }
        }
    }
}
