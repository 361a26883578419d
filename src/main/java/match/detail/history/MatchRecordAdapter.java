/*
 * Binds each OddsSnapshot to one timeline row: elapsed time, score, host and guest odds, handicap
 * and the time the snapshot was added. Empty fields show a dash, rows alternate between two
 * background colours by position, and a trend of "1" or "-1" recolours the host odds cell and
 * appends an arrow.
 */
package match.detail.history;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.OddsSnapshot;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.NumberParser;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;

public class MatchRecordAdapter extends BaseRecyclerAdapter<OddsSnapshot> {

    public MatchRecordAdapter() {
        App.getInstance().getApplicationContext();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses item_event_timeline; viewType is not consulted.
        return new RecordViewHolder(inflateView(parent, R.layout.item_event_timeline));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OddsSnapshot itemData = getItem(position);
        RecordViewHolder viewHolder = (RecordViewHolder) holder;
        // For example, passed_sec "35" shows 35' and an empty value shows -'.
        if (TextUtils.isEmpty(itemData.getPassed_sec())) //若是为NULL直接显示-
            viewHolder.getTimeText().setText("-'");
        else
            viewHolder.getTimeText().setText(itemData.getPassed_sec()+"'");
        // A dash appears only when both goals are empty; otherwise the two are joined host first,
        // so 2 and 1 show 2:1.
        if(TextUtils.isEmpty(itemData.getGuest_goal())&&TextUtils.isEmpty(itemData.getHost_goal()))
            viewHolder.getScoreText().setText("-");
        else
            viewHolder.getScoreText().setText(itemData.getHost_goal()+":"+itemData.getGuest_goal());
        if(TextUtils.isEmpty(itemData.getHost_sp())) //若是为NULL直接显示-
            viewHolder.getHostSpText().setText("-");
        else
            viewHolder.getHostSpText().setText(itemData.getHost_sp());

        if(TextUtils.isEmpty(itemData.getHandicap())) //若是为NULL直接显示-
            viewHolder.getHandicapText().setText("-");
        else
            viewHolder.getHandicapText().setText(itemData.getHandicap());

        if(TextUtils.isEmpty(itemData.getGuest_sp())) //若是为NULL直接显示-
            viewHolder.getGuestSpText().setText("-");
        else
            viewHolder.getGuestSpText().setText(itemData.getGuest_sp());

        // add_time is parsed to a long with NumberParser.toLongSafe and formatted as hours and
        // minutes, HH:mm.
        if(TextUtils.isEmpty(itemData.getAdd_time())) //若是为NULL直接显示-
            viewHolder.getAddTimeText().setText("-");
        else
            viewHolder.getAddTimeText().setText(AppUtils.formatTimestamp(NumberParser.toLongSafe(itemData.getAdd_time()),"HH:mm"));

        /** 隔行设置背景 **/
        if(position%2==0) {
            // These colours are set on every bind because holders are recycled; without it a row
            // could keep the trend colour of an earlier item. Positions 0, 2, 4 get C_646060, odd
            // positions white.
            viewHolder.getHandicapText().setBackgroundResource(R.color.C_646060);
            viewHolder.getHostSpText().setBackgroundResource(R.color.C_646060);
        } else {
            viewHolder.getHandicapText().setBackgroundResource(R.color.color_white);
            viewHolder.getHostSpText().setBackgroundResource(R.color.color_white);
        }

        // Runs after the striping so a trend overrides the host odds background: host_sp "1.85"
        // with trend "1" shows 1.85↑ on C_E15830, with "-1" 1.85↓ on C_45BE4B. Trend "0" recolours
        // only the handicap cell; any other value keeps the stripe.
        if(null!=itemData.getTrend()){
            if("1".equals(itemData.getTrend())){ //红色向上箭头
                viewHolder.getHostSpText().setBackgroundColor(AppUtils2.getColor(R.color.C_E15830));
                viewHolder.getHostSpText().setText(itemData.getHost_sp()+"↑");
            }else if("-1".equals(itemData.getTrend())){ //绿色向下箭头
                viewHolder.getHostSpText().setText(itemData.getHost_sp()+"↓");
                viewHolder.getHostSpText().setBackgroundColor(AppUtils2.getColor(R.color.C_45BE4B));
            }else if("0".equals(itemData.getTrend())){ //无变化
                viewHolder.getHandicapText().setBackgroundColor(AppUtils2.getColor(R.color.color_background));
            }
        }
        // The whole row follows the same even/odd rule as its cells.
        if (position%2 == 0) {
            viewHolder.getRowView().setBackgroundResource(R.color.C_646060);
        } else {
            viewHolder.getRowView().setBackgroundResource(R.color.color_white);
        }
    }

    /**
     * Looks up the row's views once at creation so each bind reuses them instead of searching the
     * layout again.
     */
    public class RecordViewHolder extends BaseViewHolder {
        private TextView timeText;
        private TextView scoreText;
        private TextView hostSpText;
        private TextView handicapText;
        private TextView guestSpText;
        private TextView addTimeText;
        private View rowView;

        public RecordViewHolder(View itemView) {
            super(itemView);
            rowView = itemView.findViewById(R.id.timeline_view);
            timeText = (TextView) itemView.findViewById(R.id.eventTimeText);
            scoreText = (TextView) itemView.findViewById(R.id.scoreText);
            hostSpText = (TextView) itemView.findViewById(R.id.hostSpText);
            handicapText = (TextView) itemView.findViewById(R.id.handicapText);
            guestSpText = (TextView) itemView.findViewById(R.id.guestSpText);
            addTimeText = (TextView) itemView.findViewById(R.id.addTimeText);
        }
        public TextView getTimeText() {
            return timeText;
        }

        public TextView getScoreText() {
            return scoreText;
        }

        public TextView getHostSpText() {
            return hostSpText;
        }

        public TextView getHandicapText() {
            return handicapText;
        }

        public TextView getGuestSpText() {
            return guestSpText;
        }

        public TextView getAddTimeText() {
            return addTimeText;
        }

        public View getRowView() {
            return rowView;
        }
    }
}
