package app.inplay.list;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.event.MatchUpdate;
import app.image.Images;
import app.match.list.MatchCache;
import app.sports.model.MatchInfo3;
import app.sports.model.RaceStatus;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.ui.tabs.ThreadListFragment;
import app.ui2.ViewUtils;
import app.util.AppUtils2;
import app.util.NumberParser;

import de.greenrobot.event.EventBus;

import pridavex.com.flygamble.R;

/**
 * Binds in-play match rows: flag, league name with race time, minute, team names, score, initial
 * and immediate texts, and an optional content line. In collect mode each row shows a star in
 * place of the result badge. Tapping the star sends a collect request through the
 * MatchListViewModel or the ThreadListFragment, depending on collectMode. toggleCollect then flips
 * the item's isCollect flag, stores it in MatchCache and posts a MatchUpdate on the EventBus.
 * updateCollectStatus and clearCollectStatus apply such updates to the adapter's own data.
 */
public class MatchListAdapter extends BaseRecyclerAdapter<MatchInfo3> {
    /**
     * When true, rows show the star and collect taps go to loader. When false, rows show the
     * result badge and collect taps go to listener.
     */
    private boolean collectMode;
    /**
     * Used for collect taps only when collectMode is true, so it must be non-null in that mode.
     */
    private MatchListViewModel loader;
    /**
     * Used for collect taps only when collectMode is false; MatchListFragment passes null because
     * it uses collect mode.
     */
    private ThreadListFragment listener;

    public MatchListAdapter(boolean collectMode,MatchListViewModel loader, ThreadListFragment listener) {
        super();
        this.collectMode = collectMode;
        this.loader = loader;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MatchViewHolder holder = new MatchViewHolder(parent);
        return holder.inflateHolder(parent);
    }

    /**
     * Maps a status letter to a badge. An empty status clears both text and background; C, N and Y
     * each get their own drawable; any other value keeps its text but gets no background (resource
     * 0).
     */
    private void bindStatusIcon(TextView text, String status) {
        if (TextUtils.isEmpty(status)) {
            text.setText("");
            text.setBackgroundResource(0);
        } else {
            text.setText(status);
            int bg;
            if ("C".equals(status)) {
                bg = R.drawable.in_play_c;
            } else if ("N".equals(status)) {
                bg = R.drawable.in_play_n;
            } else if ("Y".equals(status)) {
                bg = R.drawable.in_play_y;
            } else {
                bg = 0;
            }
            text.setBackgroundResource(bg);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MatchViewHolder h = (MatchViewHolder) holder;
        MatchInfo3 info = getItem(position);

        //国家图标
        Images.load(h.flagImage, info.getNationalFlag(), R.drawable.country_default_icon);
        //联赛名称 & 比赛时间
        String league = info.getLeagueName();
        // raceTime is a numeric string. toLongSafe parses it and the default formatter renders
        // hours and minutes, for example 19:30, which is added four spaces after the league name.
        String raceTime = AppUtils2.formatTimestampDefault(NumberParser.toLongSafe(info.getRaceTime()), "HH:mm");

        if (!TextUtils.isEmpty(league)) {
            h.leagueView.setText(String.format("%s    %s", league, raceTime));
        }
        //比赛分钟数
        String minute = info.getBallMinute();
        // Example: a minute of 67 is shown as 67', a value that already contains an apostrophe is
        // shown as it is, and an empty or null value passes through unchanged.
        if (!TextUtils.isEmpty(minute)) {
            if (minute.contains("'")) {
                h.minuteView.setText(minute);
            } else {
                h.minuteView.setText(String.format("%s'", minute));
            }
        } else {
            h.minuteView.setText(minute);
        }
        //主场名称
        h.hostView.setText(info.getHostTeam());
        //客场名称
        h.guestView.setText(info.getGuestTeam());
        //比分
        String score = info.getScores();
        if (!TextUtils.isEmpty(score)) {
            // Example: 2-1 puts 2 in the home score and 1 in the away score. A score with no dash,
            // or an empty one, shows 0 and 0.
            if (score.contains("-")) {
                String[] scores = score.split("-");
                h.homeScoreView.setText(scores[0]);
                h.awayScoreView.setText(scores[1]);
            } else {
                h.homeScoreView.setText("0");
                h.awayScoreView.setText("0");
            }
        } else {
            h.homeScoreView.setText("0");
            h.awayScoreView.setText("0");
        }
        //设置比赛结果标志
        if (collectMode) {
            h.resultView.setVisibility(View.GONE);
            // Only the exact string 1 counts as collected; 0, null or any other value shows the
            // unselected star.
            if ("1".equals(info.getIsCollect())) {
                h.collectIcon.setImageResource(R.mipmap.star_select);
            } else {
                h.collectIcon.setImageResource(R.mipmap.star_unselect);
            }
            ViewUtils.expandTouchArea(h.collectIcon,20);
        } else {
            h.collectIcon.setVisibility(View.GONE);
            // Outside collect mode the star is hidden and the badge comes from the item's result
            // letter.
            bindStatusIcon(h.resultView, info.getIsRuselt());
        }

        h.initialView.setText(info.getInitial());

        h.immediateView.setText(info.getImmediate());

        String textContent = info.getTextContent();
        if (TextUtils.isEmpty(textContent)) {
            h.contentView.setVisibility(View.GONE);
        } else {
            h.contentView.setText(textContent);
        }
    }

    public class MatchViewHolder extends BaseViewHolder {
        private ConstraintLayout rootLayout;
        private ImageView flagImage;
        private TextView leagueView;
        private ImageView collectIcon;
        private TextView minuteView;
        private TextView resultView;
        private TextView homeScoreView;
        private TextView awayScoreView;
        private TextView hostView;
        private TextView guestView;
        private TextView contentView;
        private TextView immediateView;
        private TextView initialView;

        public MatchViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Called on the holder created in onCreateViewHolder. It inflates the row, builds the
         * holder that is returned and caches every child view on it, so binding does not look the
         * views up again.
         */
        public RecyclerView.ViewHolder inflateHolder(ViewGroup parent) {
            View view = inflateView(parent, R.layout.item_list_match_hot_layout);
            MatchViewHolder holder = new MatchViewHolder(view);
            holder.rootLayout = view.findViewById(R.id.item_layout);
            holder.flagImage = view.findViewById(R.id.flag_image);
            holder.leagueView = view.findViewById(R.id.league_name_view);
            holder.collectIcon = view.findViewById(R.id.collect_icon);
            holder.minuteView = view.findViewById(R.id.minute_view);
            holder.resultView = view.findViewById(R.id.result_view);
            holder.homeScoreView = view.findViewById(R.id.home_score_view);
            holder.awayScoreView = view.findViewById(R.id.away_score_view);
            holder.hostView = view.findViewById(R.id.host_name_view);
            holder.guestView = view.findViewById(R.id.guest_name_view);
            holder.contentView = view.findViewById(R.id.match_content_view);
            holder.immediateView = view.findViewById(R.id.immediate_view);
            holder.initialView = view.findViewById(R.id.initial_view);

            // Both the star and the whole row are registered; the listener below tells them apart
            // by comparing the tapped view with the cached ones.
            holder.bindClickListener(holder.collectIcon);
            holder.bindClickListener(holder.rootLayout);
            holder.setOnItemChildClickListener((View view12, MatchViewHolder holder12, int position) -> {
                if (holder12.rootLayout == view12) {
                    if (itemActionListener != null) {
                        itemActionListener.onItemAction(getItem(position), position);
                    }
                } else if (holder12.collectIcon == view12) {
                    // The item is read and captured when the tap happens, so the callback updates
                    // that same item whenever the request returns.
                    final MatchInfo3 clickedItem = getItem(position);
                    if (collectMode) {
                        // Either route ends in toggleCollect with the same item and holder; the
                        // mode only decides which object sends the request.
                        loader.loadDetail( clickedItem.getRaceId(), result -> {
                            toggleCollect(result, clickedItem, holder12);
                        });
                    } else {
                        listener.loadDetail(clickedItem.getRaceId(), result -> {
                            toggleCollect(result, clickedItem, holder12);
                        });
                    }
                }
            });
            return holder;
        }
    }

    public void updateCollectStatus(int raceId) {
        // Removes the first row whose race id string equals raceId; for example, 42 matches a
        // getRaceId of 42. The loop stops right after the removal because the indices shift once
        // an item is gone.
        for (int i = 0; i < getItemCount(); i++) {
            MatchInfo3 info = getItem(i);
            if (String.valueOf(raceId).equals(info.getRaceId())) {
                removeItemImmediately(info);
                break;
            }
        }
    }

    public void clearCollectStatus() {
        // Marks every item as not collected and redraws, so in collect mode each visible star
        // switches to its unselected image.
        for (int i = 0; i < getItemCount(); i++) {
            MatchInfo3 info = getItem(i);
            info.setIsCollect("0");
        }
        refresh();
    }

    private void toggleCollect(RaceStatus result, MatchInfo3 info, MatchViewHolder holder) {

        // With a null result nothing changes; MatchListViewModel.loadDetail passes null on a
        // request error or a non-200 status.
        if (result == null) {
            return;
        }
        String isCollect = info.getIsCollect();
        String raceId = info.getRaceId();
        // The flag flips: 1 becomes 0 and any other value becomes 1. The new value is written to
        // both the item and MatchCache.
        if ("1".equals(isCollect)) {
            isCollect = "0";
            holder.collectIcon.setImageResource(R.mipmap.star_select);
            info.setIsCollect(isCollect);
            MatchCache.getInstance().setCollectStatus(raceId, isCollect);

        } else {
            isCollect = "1";
            holder.collectIcon.setImageResource(R.mipmap.star_unselect);
            info.setIsCollect(isCollect);
            MatchCache.getInstance().setCollectStatus(raceId, isCollect);
        }
        // The race id is sent as an int through toIntSafe, so 42 becomes 42. MatchListFragment
        // uses it to find and remove the matching row.
        EventBus.getDefault().post(new MatchUpdate(MatchUpdate.MatchAction.UPDATE_COLLECT,NumberParser.toIntSafe(raceId)));
    }

}
