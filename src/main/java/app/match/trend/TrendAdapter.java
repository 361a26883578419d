/*
 * Binds over/under odds, one row per casino, into item_trend rows. Each row shows the current odds
 * from getNow() and the opening odds from getFrist(): time, up, dx and low, plus the casino name.
 * Empty fields show "-", and empty times show "-'". The current odds' status colors their
 * background green or red and adds a resource string to the up text. The opening odds' background
 * color depends only on the row position.
 */
package app.match.trend;

import app.util.AppUtils2;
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

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;

public class TrendAdapter extends BaseRecyclerAdapter<OddsResponse.OverUnderCasino> {
    /**
     * Application context, used here only to read string resources.
     */
    public Context context;

    public TrendAdapter() {
        context = App.getInstance().getApplicationContext();
        context.getResources();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, R.layout.item_trend);
        return new TrendHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrendHolder trendHolder = (TrendHolder) holder;

        OddsResponse.OverUnderCasino trendData = getItem(position);
        // getNow() and getFrist() are dereferenced without checks, so every item must carry both.
        String now = trendData.getNow().getTime();

        OddsResponse.OverUnderCasino.OverUnderOdds betBean = trendData.getNow();

                /*
                终盘时间
                 */
        if (TextUtils.isEmpty(now)) {
            TrendHolder.getTimeText(trendHolder).setText("-'");
        } else {
            // A time with exactly one space shows only its part after the space, e.g. "A 18:30"
            // shows "18:30". No space or more than one shows the whole string.
            String[] split = now.split(" ");
            if (split.length == 2) {
                TrendHolder.getTimeText(trendHolder).setText(split[1]);
            } else {
                TrendHolder.getTimeText(trendHolder).setText(now);
            }
        }
                /*
                终盘上盘
                 */
        if (TextUtils.isEmpty(betBean.getUp())) {
            TrendHolder.getUpText(trendHolder).setText("-");
        } else {
            TrendHolder.getUpText(trendHolder).setText(betBean.getUp());
        }
                /*
                终盘总分大小
                 */
        if (TextUtils.isEmpty(betBean.getDx())) {
            TrendHolder.getDxText(trendHolder).setText("-");
        } else {
            TrendHolder.getDxText(trendHolder).setText(betBean.getDx());
        }
                /*
                终盘下盘
                 */
        if (TextUtils.isEmpty(betBean.getLow())) {
            TrendHolder.getLowText(trendHolder).setText("-");
        } else {
            TrendHolder.getLowText(trendHolder).setText(betBean.getLow());
        }
                /*
                终盘背景
                 */
        TrendHolder.getStatusBackground(trendHolder).setBackground(null);
        if (!TextUtils.isEmpty(betBean.getStatus())) {
            StringBuilder builder = new StringBuilder();
            if ("green".equals(betBean.getStatus())) {
                TrendHolder.getStatusBackground(trendHolder).setBackgroundColor(AppUtils2.getColor(R.color.color_3CBA31));
                // Replaces the up text set above with the up value, a space and the string_bet_eve
                // string. The "red" branch does the same with string_bet_water.
                String amount = builder.append(betBean.getUp()).append(" ").append(context.getResources().getString(R.string.string_bet_eve)).toString();
                TrendHolder.getUpText(trendHolder).setText(amount);
            } else if ("red".equals(betBean.getStatus())) {
                String amount = builder.append(betBean.getUp()).append(" ").append(context.getResources().getString(R.string.string_bet_water)).toString();
                TrendHolder.getUpText(trendHolder).setText(amount);
                TrendHolder.getStatusBackground(trendHolder).setBackgroundColor(AppUtils2.getColor(R.color.color_E22A1C));
            }
        }

                /*
                初盘时间
                 */
        OddsResponse.OverUnderCasino.OverUnderOpening betBean1 = trendData.getFrist();
        String front = betBean1.getTime();

        if (TextUtils.isEmpty(front)) {
            TrendHolder.getFrontTimeText(trendHolder).setText("-'");
        } else {
            String[] split = front.split(" ");
            if (split.length == 2) {
                TrendHolder.getFrontTimeText(trendHolder).setText(split[1]);
            } else {
                TrendHolder.getFrontTimeText(trendHolder).setText(front);
            }
        }
                /*
                初盘上盘
                 */
        if (TextUtils.isEmpty(betBean1.getUp())) {
            TrendHolder.getFrontUpText(trendHolder).setText("-");
        } else {
            TrendHolder.getFrontUpText(trendHolder).setText(betBean1.getUp());
        }
                /*
                初盘总分盘口
                 */
        if (TextUtils.isEmpty(betBean1.getDx())) {
            TrendHolder.getFrontDxText(trendHolder).setText("-");
        } else {
            TrendHolder.getFrontDxText(trendHolder).setText(betBean1.getDx());
        }
                /*
                初盘下盘
                 */
        if (TextUtils.isEmpty(betBean1.getLow())) {
            TrendHolder.getFrontLowText(trendHolder).setText("-");
        } else {
            TrendHolder.getFrontLowText(trendHolder).setText(betBean1.getLow());
        }
        // The opening odds' color depends on the row position alone, not on any field of the item.
        int colorRes = AppUtils.getRankColorRes(position);
        TrendHolder.getFrontBackground(trendHolder).setBackgroundColor(AppUtils2.getColor(colorRes));
                /*
                博彩公司
                 */
        if (TextUtils.isEmpty(trendData.getCasino())) {
            TrendHolder.getCasinoText(trendHolder).setText("-");
        } else {
            TrendHolder.getCasinoText(trendHolder).setText(trendData.getCasino());
        }
    }

    public class TrendHolder extends BaseViewHolder {

        public RelativeLayout statusBackground, frontBackground;
        public TextView frontTimeText, frontUpText, frontDxText, frontLowText;
        public TextView timeText, upText, dxText, lowText, casinoText;

        public TrendHolder(View itemView) {
            super(itemView);

            // The casino name view is the one with the item_text id.
            casinoText = itemView.findViewById(R.id.item_text);

            statusBackground = itemView.findViewById(R.id.rl_status_background);
            upText = itemView.findViewById(R.id.middle_up_text);
            dxText = itemView.findViewById(R.id.middle_dx_text);
            lowText = itemView.findViewById(R.id.middle_low_text);
            timeText = itemView.findViewById(R.id.middle_time_text);

            frontUpText = itemView.findViewById(R.id.front_up_text);
            frontDxText = itemView.findViewById(R.id.front_dx_text);
            frontLowText = itemView.findViewById(R.id.front_low_text);
            frontTimeText = itemView.findViewById(R.id.front_time_text);
            frontBackground = itemView.findViewById(R.id.front_rl_status_background);
        }


        public static TextView getTimeText(TrendHolder holder) {
            return holder.timeText;
        }

        public static TextView getUpText(TrendHolder holder) {
            return holder.upText;
        }

        public static TextView getCasinoText(TrendHolder holder) {
            return holder.casinoText;
        }

        public static TextView getDxText(TrendHolder holder) {
            return holder.dxText;
        }

        public static TextView getLowText(TrendHolder holder) {
            return holder.lowText;
        }

        public static RelativeLayout getStatusBackground(TrendHolder holder) {
            return holder.statusBackground;
        }

        public static TextView getFrontTimeText(TrendHolder holder) {
            return holder.frontTimeText;
        }

        public static TextView getFrontUpText(TrendHolder holder) {
            return holder.frontUpText;
        }

        public static TextView getFrontDxText(TrendHolder holder) {
            return holder.frontDxText;
        }

        public static TextView getFrontLowText(TrendHolder holder) {
            return holder.frontLowText;
        }

        public static RelativeLayout getFrontBackground(TrendHolder holder) {
            return holder.frontBackground;
        }
    }
}
