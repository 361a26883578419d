/*
 * Binds a paged list of bet records to a RecyclerView, one row per record showing league, time,
 * teams, bet option, coins, the bettor's avatar and name, and a result icon. Each holder caches
 * its views once and bind fills them from a record. Whole-row clicks pass through
 * ItemClickListener to the base adapter's itemActionListener with the record and its position.
 */
package app.ui.record;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.BetRecord;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.OnItemChildClickListener;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.image.Images;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.widget.UserInfoHeader;

public class BetRecordAdapter extends BaseRecyclerAdapter<BetRecord> {
    /**
     * Application context, used only to format the coins string resource.
     */
    public Context context = App.getInstance().getApplicationContext();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflateView(parent, R.layout.view_record_item);
        RecordViewHolder holder = new RecordViewHolder(view);
        // Registers the row itself as the clickable child, which ItemClickListener later
        // recognizes by identity.
        holder.bindClickListener(holder.itemView);
        holder.setOnItemChildClickListener(new ItemClickListener());
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecordViewHolder viewHolder = (RecordViewHolder) holder;
        BetRecord item = getItem(position);
        viewHolder.bind(item);
    }

    public class RecordViewHolder extends BaseViewHolder {
        public TextView leagueView;
        public TextView createdAtView;
        public TextView homeView;
        public TextView guestView;
        public TextView betTypeView;
        public TextView coinsView;
        public TextView detailView;
        public ImageView resultIcon;
        public UserInfoHeader avatarView;
        public TextView usernameView;

        public RecordViewHolder(View itemView) {
            super(itemView);
            leagueView = itemView.findViewById(R.id.tv_league);
            createdAtView = itemView.findViewById(R.id.tv_created_at);
            betTypeView = itemView.findViewById(R.id.tv_bet_type);
            detailView = itemView.findViewById(R.id.tv_detail);
            homeView = itemView.findViewById(R.id.tv_home);
            guestView = itemView.findViewById(R.id.tv_guest);
            coinsView = itemView.findViewById(R.id.tv_coins);
            resultIcon = itemView.findViewById(R.id.iv_result);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            usernameView = itemView.findViewById(R.id.tv_nickname);
        }

        public void bind(BetRecord item) {
            // A null record returns early, leaving whatever the recycled views last showed.
            if (item == null) return;

            // League and team names are truncated to 13 characters to fit the row.
            leagueView.setText(AppUtils2.truncateTo(item.getLeague(), 13));
            createdAtView.setText(AppUtils2.formatTimestamp(item.getCreatedAt(), "MMM,d HH:mm"));//"Oct,28 20:00"

            homeView.setText(AppUtils2.truncateTo(item.getHome(), 13));
            guestView.setText(AppUtils2.truncateTo(item.getGuest(), 13));
            String betType = item.getBetType();
            betTypeView.setText(AppUtils2.getBetTypeName(betType));
            // The handicap is picked by bet type and vote: for type "rf" with vote "G" the rf
            // handicap is shown, while "rf" with any other vote, or any other type, uses the plain
            // handicap.
            detailView.setText(AppUtils2.formatBetOption(betType, item.getVote(), item.getOdds(), "rf".equals(betType) && "G".equals(item.getVote()) ? item.getRfHandicap() : item.getHandicap()));

            // Coins go through a formatted string resource and are rendered as HTML, so the
            // resource may carry markup.
            AppUtils.setHtmlText(context.getString(R.string.text_coins, item.getCoins()), coinsView);

            Images.loadCircle(avatarView, item.getAvatar(), R.drawable.shape_default_avatar);
            usernameView.setText(AppUtils2.truncateText(item.getUsername()));
            // Results 1, 2 and 3 map to win, draw and lose icons; any other value hides the icon
            // so a recycled row drops a previous icon.
            switch (item.getResult()) {
                case 1:
                    resultIcon.setImageResource(R.drawable.icon_result_win);
                    resultIcon.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    resultIcon.setImageResource(R.drawable.icon_result_draw);
                    resultIcon.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    resultIcon.setImageResource(R.drawable.icon_result_lose);
                    resultIcon.setVisibility(View.VISIBLE);
                    break;
                default:
                    resultIcon.setVisibility(View.GONE);
            }
        }
    }

    public class ItemClickListener implements OnItemChildClickListener<RecordViewHolder> {

        @Override
        public void onItemChildClick(View view, RecordViewHolder holder, int position) {
            // Only clicks on the whole row are forwarded, and only when a listener has been set.
            if (view == holder.itemView) {
                if (itemActionListener != null) {
                    itemActionListener.onItemAction(getItem(position), position);
                }
            }
        }
    }
}
