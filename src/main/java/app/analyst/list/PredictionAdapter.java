/*
 * Renders a flat list of GridItem rows as races with their analyst predictions, picking one of
 * five layouts from each item's view type: 1 race title, 2 prediction, 3 last prediction of a
 * race, 4 expand/collapse toggle, 5 empty placeholder. onCreateViewHolder builds the holder and,
 * for types 2 to 4, registers one view as clickable so taps reach ClickForwarder and then whatever
 * listener was set on the adapter. onBindViewHolder casts getItem(position) to the model for that
 * type, so every type 1 to 3 row must be a RaceDetail and every type 4 row an ExpandableItem.
 */
package app.analyst.list;

import app.util.AppUtils2;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.image.Images;
import app.sports.model.GridItem;
import app.sports.model.RaceDetail;
import app.sports.model.RaceList.RaceItem;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.OnItemChildClickListener;
import app.util.AppUtils;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.widget.UserInfoHeader;

/**
 * 榜单分析师适配器
 * 布局结构：
 *    1场赛事标题(导航栏)---------------level1
 *    |
 *    |------分析师订单信息（body）--level2
 *             （denote：前五条分析预测直接展示，超出部分折叠，可展开）
 *
 *    2场赛事标题(导航栏)---------------level1
 *    |
 *    |------分析师订单信息（body）--level2
 *
 */
public class PredictionAdapter extends BaseRecyclerAdapter<GridItem> {

    /**
     * Application context taken at construction; MatchViewHolder reads it through getContext to
     * format the coin and view-count strings.
     */
    public Context appContext;

    public PredictionAdapter() {
        super();
        this.appContext = App.getInstance().getApplicationContext();
    }

    public static Context getContext(PredictionAdapter adapter) {
        return adapter.appContext;
    }

    /**
     * Returns the adapter's child-click listener; ClickForwarder uses this one for its null check.
     */
    public static OnItemChildClickListener getClickListener(PredictionAdapter adapter) {
        return adapter.childClickListener;
    }

    /**
     * Returns the same field as getClickListener; ClickForwarder dispatches through this one.
     */
    public static OnItemChildClickListener getClickListenerField(PredictionAdapter adapter) {
        return adapter.childClickListener;
    }

    /**
     * A null item falls back to the base type, which matches none of the cases below, so nothing
     * is bound for it.
     */
    @Override
    public int getItemViewType(int position) {
        GridItem item = getItem(position);
        return item != null ? item.getViewType() : super.getItemViewType(position);
    }

    /**
     * Builds "home    vs    guest" with four spaces on each side and tints only the localized vs
     * word; for example home "A", guest "B" and vs "VS" give "A    VS    B", indexOf returns 5 and
     * the span covers characters 5 to 7.
     */
    public final SpannableString buildTitleSpan(String home, String guest) {
        String vs = App.getInstance().getString(R.string.vs);
        String title = home + "    " + vs + "    " + guest;

        SpannableString span = new SpannableString(title);
        int start = title.indexOf(vs);

        span.setSpan(new ForegroundColorSpan(AppUtils2.getColor(R.color.blue_main)), start, start + vs.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Types 2 and 3 share one layout; the type is handed to bind later to style the last
        // prediction of a race differently.
        switch (viewType) {
            case 1: // 赛事标题
                return new TitleViewHolder(inflateView(viewGroup, R.layout.view_prediction_title));

            case 2: // 分析师预测
            case 3: // 分析师预测（该赛事的最后一条）
                MatchViewHolder matchViewHolder = new MatchViewHolder(inflateView(viewGroup, R.layout.view_prediction_match));
                // Only the header area of a prediction row is clickable, which is why the fragment
                // switches on R.id.headerLayout.
                matchViewHolder.bindClickListener(MatchViewHolder.getHeaderLayout(matchViewHolder));
                matchViewHolder.setOnItemChildClickListener(new ClickForwarder());
                return matchViewHolder;

            case 4: // 展开/收起
                HeaderViewHolder headerViewHolder = new HeaderViewHolder(inflateView(viewGroup, R.layout.header_expandable));
                // The toggle's container is the clickable view, matched by the fragment's
                // R.id.container case.
                headerViewHolder.bindClickListener(HeaderViewHolder.getContainerView(headerViewHolder));
                headerViewHolder.setOnItemChildClickListener(new ClickForwarder());
                return headerViewHolder;

            case 5: // 空视图
                return new EmptyViewHolder(inflateView(viewGroup, R.layout.view_empty));
        }
        // Any view type outside 1 to 5 yields null, so the data must only carry those types.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type from the item so each cast below matches the holder that
        // onCreateViewHolder made for it.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                ((TitleViewHolder) holder).bind((RaceDetail) getItem(position));
                break;

            case 2:
            case 3:
                ((MatchViewHolder) holder).bind(((RaceDetail) getItem(position)).getPredictionBean(), viewType);
                break;

            case 4:
                ((HeaderViewHolder) holder).bindExpanded((ExpandableItem) getItem(position));
                break;

            // The placeholder ignores the item's content; its background, icon, text and colour
            // are set on every bind.
            case 5:
                EmptyViewHolder emptyViewHolder = ((EmptyViewHolder) holder);
                final RelativeLayout container = EmptyViewHolder.getContainer(emptyViewHolder);
                final ImageView icon = EmptyViewHolder.getIcon(emptyViewHolder);

                final TextView label = EmptyViewHolder.getLabel(emptyViewHolder);

                container.setBackgroundColor(AppUtils2.getColor(R.color.background_room));
                icon.setImageResource(R.mipmap.empty_no_order);

                label.setText(R.string.no_orders);
                label.setTextColor(AppUtils2.getColor(R.color.txt_gray_Light));

                container.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Holder for the expand/collapse row; the arrow shows slideup while the group is expanded and
     * slidedown while collapsed.
     */
    public class HeaderViewHolder extends BaseViewHolder {

        public View container;
        public ImageView icon;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            icon = itemView.findViewById(R.id.arrow);
        }

        public static View getContainerView(HeaderViewHolder holder) {
            return holder.container;
        }

        public void bindExpanded(ExpandableItem item) {
            // A null item leaves the arrow as it was last bound.
            if (null == item) {
                return;
            }
            icon.setImageResource(item.isExpanded() ? R.drawable.slideup : R.drawable.slidedown);
        }
    }

    /**
     * Holder for the empty-result placeholder; its three views are only set up in
     * onBindViewHolder.
     */
    public class EmptyViewHolder extends BaseViewHolder {

        public RelativeLayout container;
        public ImageView icon;
        public TextView label;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.empty_layout);
            icon = itemView.findViewById(R.id.empty_icon);
            label = itemView.findViewById(R.id.empty_text);
        }

        public static RelativeLayout getContainer(EmptyViewHolder holder) {
            return holder.container;
        }

        public static ImageView getIcon(EmptyViewHolder holder) {
            return holder.icon;
        }

        public static TextView getLabel(EmptyViewHolder holder) {
            return holder.label;
        }
    }

    /**
     * Holder for a race title row showing the country icon, the tinted matchup and the start time.
     */
    public class TitleViewHolder extends BaseViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public TextView timeView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
            titleView = itemView.findViewById(R.id.title);
            timeView = itemView.findViewById(R.id.time);
        }

        public void bind(RaceDetail detail) {
            if (null == detail) {
                return;
            }
            Images.load(iconView, detail.getCountryIcon());
            // Both team names go through truncateText before being joined, so the vs offset is
            // computed on the shortened title.
            titleView.setText(buildTitleSpan(AppUtils2.truncateText(detail.getHome()), AppUtils2.truncateText(detail.getGuest())));
            timeView.setText(AppUtils.formatTimestamp(detail.getRaceTime(), "MMM,d HH:mm"));
        }
    }

    /**
     * Holder for one analyst prediction; fields come straight from the AnalystPrediction bean and
     * the view type decides whether the row closes its race.
     */
    public class MatchViewHolder extends BaseViewHolder {

        public ConstraintLayout headerLayout;
        public UserInfoHeader userInfoHeader;
        public TextView nameView;
        public TextView levelTagView;
        public TextView betTypeView;
        public TextView coinsView;
        public TextView winRateView;
        public TextView reasonView;
        public TextView refundView;
        public TextView freeView;
        public TextView levelView;
        public TextView viewCountView;
        public View dividerView;

        public MatchViewHolder(View itemView) {
            super(itemView);
            headerLayout = itemView.findViewById(R.id.headerLayout);
            userInfoHeader = itemView.findViewById(R.id.header);
            nameView = itemView.findViewById(R.id.name);
            levelTagView = itemView.findViewById(R.id.levelTag);
            betTypeView = itemView.findViewById(R.id.betType);
            reasonView = itemView.findViewById(R.id.reason);
            refundView = itemView.findViewById(R.id.refund);
            winRateView = itemView.findViewById(R.id.winRate);
            coinsView = itemView.findViewById(R.id.coins);
            freeView = itemView.findViewById(R.id.free);
            levelView = itemView.findViewById(R.id.level);
            dividerView = itemView.findViewById(R.id.line);
            viewCountView = itemView.findViewById(R.id.counts);
        }

        public static ConstraintLayout getHeaderLayout(MatchViewHolder holder) {
            return holder.headerLayout;
        }

        public void bind(RaceItem.AnalystPrediction predictionBean, int viewType) {
            // A row whose bean is null keeps whatever a recycled holder last showed.
            if (null == predictionBean) {
                return;
            }
            Images.load(userInfoHeader, predictionBean.getAvatar(), R.drawable.default_user_icon);

            nameView.setText(AppUtils2.truncateText(predictionBean.getUsername()));
            levelTagView.setText(predictionBean.getAnalystLevelTag());

            String betTypeCode = predictionBean.getBetType();
            betTypeView.setText(AppUtils2.getBetTypeName(betTypeCode));

            int level = predictionBean.getLevel();
            levelView.setText(String.valueOf(level));

            int isRefund = predictionBean.getIsRefund();
            // The refund badge shows only when isRefund equals 1; any other value hides it.
            refundView.setVisibility(isRefund == 1 ? View.VISIBLE : View.GONE);

            int coins = predictionBean.getCoins();
            // Zero coins swaps the price for the free label; any other value, negative included,
            // shows the price.
            coinsView.setVisibility(coins == 0 ? View.GONE : View.VISIBLE);
            freeView.setVisibility(coins == 0 ? View.VISIBLE : View.GONE);

            winRateView.setText(String.valueOf(predictionBean.getWinRate()));
            // The price text is still formatted when zero coins hide it.
            coinsView.setText(getContext(PredictionAdapter.this).getString(R.string.frw_num, coins));
            reasonView.setVisibility(predictionBean.getIsReason() == 1 ? View.VISIBLE : View.GONE);

            // Type 3, the last row of a race, gets the closing background and no divider; type 2
            // keeps the divider so rows stack under one card.
            headerLayout.setBackgroundResource(viewType == 3 ? R.drawable.bg_analyist_type_cell : R.drawable.bg_analyist_type_header_cell);
            dividerView.setVisibility(viewType == 3 ? View.GONE : View.VISIBLE);

            // The view count is inserted into the prediction_viewed string through String.format.
            viewCountView.setText(String.format(getContext(PredictionAdapter.this).getString(R.string.prediction_viewed), predictionBean.getViewCount()));
        }
    }

    /**
     * Forwards child clicks from every holder to the adapter's listener and drops them while none
     * is set; one forwarder is created per holder.
     */
    public class ClickForwarder implements OnItemChildClickListener<BaseViewHolder> {

        @Override
        public void onItemChildClick(View view, BaseViewHolder holder, int position) {
            if (null == getClickListener(PredictionAdapter.this)) {
                return;
            }
            getClickListenerField(PredictionAdapter.this).onItemChildClick(view, holder, position);
        }
    }
}
