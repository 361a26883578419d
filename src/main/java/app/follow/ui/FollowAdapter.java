/*
 * Recycler adapter with one row per AnalystList.AnalystInfo: avatar, name, level tag, fan and win
 * counts, a week rate shown both as text and as a progress bar, and a follow button. Clicks on the
 * avatar and the follow button pass through ItemClickDelegate to the adapter's childClickListener.
 * The current user id, read at construction, hides the follow button on that user's own row.
 * updateItem replaces a changed analyst, matched by user id, and redraws that row.
 */
package app.follow.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.UserSession;
import app.image.Images;
import app.sports.model.AnalystList;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.OnItemChildClickListener;
import app.util.AppUtils2;
import app.util.NumberParser;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.widget.UserInfoHeader;

public class FollowAdapter extends BaseRecyclerAdapter<AnalystList.AnalystInfo> {

    /**
     * Application context, used to read string resources in bind.
     */
    public Context context = App.getInstance() ;
    public int userId ;

    public FollowAdapter() {
        super();
        // Read once here; bind compares each row's user id against this value.
        userId = UserSession.getUserId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, R.layout.item_follow_fans);
        FollowViewHolder holder = new FollowViewHolder(view);
        // Only the avatar and the follow button are registered for child clicks.
        holder.bindClickListener(holder.avatarView);
        holder.bindClickListener(holder.followButton);
        holder.setOnItemChildClickListener(new ItemClickDelegate());
        return holder;
    }

    /**
     * Forwards a child click to childClickListener when one is set; with none set, the click does
     * nothing.
     */
    public class ItemClickDelegate implements OnItemChildClickListener<FollowViewHolder> {

        @Override
        public void onItemChildClick(View childView, FollowViewHolder holder, int position) {
           if ( childClickListener != null ){
                childClickListener.onItemChildClick( childView , holder , position );
           }
        }
    }


    /**
     * Replaces the row of the same analyst (same user id) with info and redraws only that row; an analyst not in the
     * list is ignored.
     */
    public void updateItem(AnalystList.AnalystInfo info) {
        if (data == null || info == null) {
            return;
        }
        // Stops at the first row whose user id matches; null rows are skipped.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) != null && data.get(i).getUserId() == info.getUserId()) {
                data.set(i, info);
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnalystList.AnalystInfo info = getItem(position);
        // A null item returns early, so the recycled row keeps whatever it showed before.
        if (info == null) {
            return;
        }
        ((FollowViewHolder) holder).bind(info);

    }

    public class FollowViewHolder extends BaseViewHolder {

        public ProgressBar progressBar;
        public TextView followButton;
        public UserInfoHeader avatarView;
        public TextView nameView;
        public TextView levelView;
        public TextView followCountView;
        public TextView winCountView;
        public TextView weekRateView;

        public FollowViewHolder(View itemView) {
            super(itemView);

            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            followButton = (TextView) itemView.findViewById(R.id.tv_follow);
            itemView.findViewById(R.id.tv_username);
            avatarView = (UserInfoHeader) itemView.findViewById(R.id.iv_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_nickname);
            levelView = (TextView) itemView.findViewById(R.id.tv_level);
            followCountView = (TextView) itemView.findViewById(R.id.tv_times);
            winCountView = (TextView) itemView.findViewById(R.id.tv_win);
            weekRateView = (TextView) itemView.findViewById(R.id.tv_secends);
        }


        public void bind(AnalystList.AnalystInfo info) {
            Images.load(avatarView, info.getAvatar());
            nameView.setText(info.getUsername());
            levelView.setText(info.getAnalystLevelTag());
            int totalCount = info.getTotalCount();
            int totalWin = info.getTotalWin();
            String weekRate = info.getWeekRate();
            // fans_number and win_number are used as format strings that take the int counts.
            followCountView.setText(String.format(context.getString(R.string.fans_number), totalCount));
            winCountView.setText(String.format(context.getString(R.string.win_number), totalWin));
            weekRateView.setText(weekRate + "%");
            // isFollow equal to 1 means already followed: cancel background, cancel text and
            // follow_btn color; any other value shows the follow state with white text.
            followButton.setBackgroundResource(info.getIsFollow() == 1 ? R.mipmap.bg_cancel_follow  : R.mipmap.bg_follow);
            followButton.setText(context.getString(info.getIsFollow() == 1 ? R.string.cancel_follow : R.string.follow));
            followButton.setTextColor(AppUtils2.getColor(info.getIsFollow() == 1 ? R.color.follow_btn : R.color.white));
            // The week rate string also drives the bar on a 0 to 100 scale, e.g. "65" fills 65 of
            // 100; the conversion goes through toIntSafe.
            progressBar.setMax(100);
            progressBar.setProgress(NumberParser.toIntSafe(weekRate));

            // no follow button on the current user's own entry
            if ( FollowAdapter.this.userId == info.getUserId() ){
                // Visibility is set in both branches because a recycled holder may still carry
                // GONE from the user's own row.
                followButton.setVisibility( View.GONE );
            }else {
                followButton.setVisibility(View.VISIBLE);
            }

        }
    }


}
