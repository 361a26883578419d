/*
 * Builds the rows of a RecyclerView list of match events, with one MatchDetail2.EventItem per row.
 * onCreateViewHolder inflates item_situation through SituationViewHolder.inflateHolder.
 * onBindViewHolder stripes each row's background by position, then uses the item's type code from
 * getT to pick an icon through iconForSituation and shows the item's getContentEn text. The
 * adapter keeps no state of its own; items come from the BaseRecyclerAdapter getItem call.
 */
package app.match.details.live;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.MatchDetail2;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.util.AppUtils2;

import pridavex.com.flygamble.R;

public class SituationAdapter extends BaseRecyclerAdapter<MatchDetail2.EventItem> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This holder only serves to reach inflateHolder. It wraps the parent itself and is then
        // dropped, and the freshly inflated holder that inflateHolder returns is the one the list
        // keeps.
        SituationViewHolder holder = new SituationViewHolder(parent);
        return holder.inflateHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SituationViewHolder vh = (SituationViewHolder) holder;
        MatchDetail2.EventItem item = getItem(position);
        // Rows alternate by position parity: positions 0, 2 and 4 get card8 and positions 1, 3 and
        // 5 get card5. The stripe is set before the type check, so every row gets a background.
        if (position % 2 == 0) {
            vh.rowLayout.setBackgroundColor(AppUtils2.getColor(R.color.color_v3_bg_card8));
        } else {
            vh.rowLayout.setBackgroundColor(AppUtils2.getColor(R.color.color_v3_bg_card5));
        }
        String status = item.getT();
        // A null or empty type code stops binding here, so this row's icon and text are not set.
        // The check also keeps the switch below from receiving null, since switching on a null
        // String throws.
        if (TextUtils.isEmpty(status)) return;
        vh.iconView.setImageResource(iconForSituation(status));
        vh.contentText.setText(item.getContentEn());
    }

    /**
     * Maps a type code to a drawable by exact, case-sensitive string match. Some codes share an
     * icon: et and it both give ic_situation_time; hyc, gyc and yc give ic_situation_yc; and hrc,
     * grc and rc give ic_situation_rc.
     */
    public final int iconForSituation(String sit) {
        switch (sit) {
            case "h": {
                return R.drawable.ic_situation_h;
            }
            case "weather": {
                return R.drawable.ic_weather;
            }
            case "gs": {
                return R.drawable.ic_situation_gs;
            }
            case "mp": {
                return R.drawable.ic_situation_mp;
            }
            case "gmp": {
                return R.drawable.ic_situation_gmp;
            }
            case "hmp": {
                return R.drawable.ic_situation_hmp;
            }
            case "siteCondition": {
                return R.drawable.ic_situation_condition;
            }
            case "p": {
                return R.drawable.ic_situation_p;
            }
            case "s": {
                return R.drawable.ic_situation_s;
            }
            case "et":
            case "it": {
                return R.drawable.ic_situation_time;
            }
            case "d": {
                return R.drawable.ic_situation_d;
            }
            case "c": {
                return R.drawable.ic_situation_c;
            }
            case "e": {
                return R.drawable.ic_situation_e;
            }
            case "hs": {
                return R.drawable.ic_situation_hs;
            }
            case "hg": {
                return R.drawable.ic_situation_hg;
            }
            case "hc": {
                return R.drawable.ic_situation_hc;
            }
            case "hgc": {
                return R.drawable.ic_situation_hgc;
            }
            case "hw": {
                return R.drawable.ic_situation_hw;
            }
            case "hp": {
                return R.drawable.ic_situation_hp;
            }
            case "gw": {
                return R.drawable.ic_situation_gw;
            }
            case "hyc":
            case "gyc":
            case "yc": {
                return R.drawable.ic_situation_yc;
            }
            case "hrc":
            case "grc":
            case "rc": {
                return R.drawable.ic_situation_rc;
            }
            case "g": {
                return R.drawable.ic_situation_g;
            }
            case "gg": {
                return R.drawable.ic_situation_gg;
            }
            case "gc": {
                return R.drawable.ic_situation_gc;
            }
            case "ggc": {
                return R.drawable.ic_situation_ggc;
            }
            case "gp": {
                return R.drawable.ic_situation_gp;
            }
            case "gcgc": {
                return R.drawable.ic_situation_gcgc;
            }
            // Any code not listed above returns 0. The caller passes that value straight to
            // setImageResource.
            default:
                return 0;
        }
    }

    /**
     * Holds the three views of one item_situation row. The fields stay null on a holder built
     * directly with the constructor and are only filled in by inflateHolder.
     */
    public class SituationViewHolder extends BaseViewHolder {
        public ImageView iconView;
        public LinearLayout rowLayout;
        public TextView contentText;

        public SituationViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Inflates item_situation into the parent, wraps the result in a new holder and looks up
         * the row, icon and content views by id. The returned holder is the one that gets bound,
         * not this one.
         */
        public RecyclerView.ViewHolder inflateHolder(ViewGroup parent) {
            View rootView = inflateView(parent, R.layout.item_situation);
            SituationViewHolder holder = new SituationViewHolder(rootView);
            holder.rowLayout = rootView.findViewById(R.id.situation_root);
            holder.iconView = rootView.findViewById(R.id.icon);
            holder.contentText = rootView.findViewById(R.id.content);
            return holder;
        }
    }
}
