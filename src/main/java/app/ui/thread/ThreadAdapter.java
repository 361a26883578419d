/*
 * Shows CommentPage.Comment posts as item_we_chatitem rows in a RecyclerView and sends row and
 * avatar taps to a ThreadListener. Each new ThreadViewHolder caches its views, and both the row
 * and its avatar are routed to a ThreadClickHandler. Each bind writes the post's avatar, name,
 * level, time, floor and body, hides the reply views, and shows them again with the first reply's
 * data only when the post has replies. setContentText handles both bodies, stripping any matched
 * emoji text and coloring VIP text green.
 */
package app.ui.thread;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.CommentPage.Comment;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.OnItemChildClickListener;
import app.ui.dialog.AppHolder;
import app.image.Images;
import app.ui2.LogUtils;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.NumberParser;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;

import java.util.List;

public class ThreadAdapter extends BaseRecyclerAdapter<Comment> {
    /**
     * Application context; setContentText needs it for setEmojiDrawable.
     */
    public Context context;
    /**
     * Shared AppHolder instance, passed into setContentText for each body.
     */
    public AppHolder settings;
    /**
     * Set through setListener; while it is null, taps are ignored.
     */
    public ThreadListener listener;

    {
        // The instance initializer runs for every constructor, so both fields are ready before the
        // first holder exists.
        context = App.getInstance().getApplicationContext();
        context.getResources();
        settings = AppHolder.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, R.layout.item_we_chatitem);
        ThreadViewHolder threadViewHolder = new ThreadViewHolder(view);
        // The row and its avatar are both bound. ThreadClickHandler tells them apart by comparing
        // the clicked view with the avatar.
        threadViewHolder.bindClickListener(threadViewHolder.itemView);
        threadViewHolder.bindClickListener(threadViewHolder.getAvatar());
        threadViewHolder.setOnItemChildClickListener(new ThreadClickHandler());
        return threadViewHolder;
    }

    /**
     * Writes a post or reply body into a text view. A non-empty match from matchStringArray has
     * every occurrence removed from the text and is drawn through setEmojiDrawable; for example,
     * "hiZZ" with match "ZZ" displays "hi". The color is set on both paths, green_500 when isVip
     * is 1 and grey_100 otherwise, so recycled views never carry an old color.
     */
    public final void setContentText(String input, AppHolder appHolder, TextView content, int isVip) {
        String emoji = AppUtils.matchStringArray(input);
        if (!TextUtils.isEmpty(emoji)) {
            // Both branches reset the view before setting new text, so the emoji and plain paths
            // start from the same state.
            AppUtils.resetTextView(content);
            content.setText(input.replace(emoji, ""));
            AppUtils.setEmojiDrawable(content, emoji, context);
        } else {
            AppUtils.resetTextView(content);
            content.setText(input);
        }
        if (isVip == 1) {
            content.setTextColor(AppUtils2.getColor(R.color.green_500));
        } else {
            content.setTextColor(AppUtils2.getColor(R.color.grey_100));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ThreadViewHolder instances.
        ThreadViewHolder viewHolder = (ThreadViewHolder) holder;
        Comment post = getItem(position);
        String userphoto = post.getUserphoto();

        // 设置用户头像
        if (TextUtils.isEmpty(userphoto)) {
            // Falls back to my_zhanghu on an empty or null photo, so a recycled row never keeps
            // the previous user's avatar.
            Images.loadCircle(viewHolder.getAvatar(), R.drawable.my_zhanghu);
        } else {
            Images.loadCircle(viewHolder.getAvatar(), post.getUserphoto());
        }

        // 判断用户是否为VIP
        if (post.getIsVip() == 1) {
            // The name color is grey_100 either way; only vipIcon's visibility depends on isVip
            // being exactly 1.
            viewHolder.getUsername().setTextColor(AppUtils2.getColor(R.color.grey_100));
            viewHolder.getVipIcon().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getUsername().setTextColor(AppUtils2.getColor(R.color.grey_100));
            viewHolder.getVipIcon().setVisibility(View.GONE);
        }
        viewHolder.getUsername().setText(post.getUsername());

        // 设置用户等级
        String level = post.getLevel();
        // An empty or null level is replaced by "0", which is then both shown and used to choose
        // the badge.
        if (TextUtils.isEmpty(level)) {
            level = "0";
        }
        int levelIcon = AppUtils.getLevelIconRes(level);
        viewHolder.getLevel().setText(level);
        viewHolder.getLevelBadge().setBackgroundResource(levelIcon);

        // 设置创建时间
        if (TextUtils.isEmpty(post.getCreated_at())) {
            // Cleared so that a recycled row does not keep an old time.
            viewHolder.getCreatedAt().setText("");
        } else {
            // The numeric created_at text is converted with toLongSafe and formatted. A
            // NumberFormatException here is caught and ignored, so the view keeps its previous
            // text.
            try {
                viewHolder.getCreatedAt().setText(AppUtils2.formatTimestamp(NumberParser.toLongSafe(post.getCreated_at()), "MMM,d,yyyy HH:mm"));
            } catch (NumberFormatException e) {
            }
        }

        // 设置帖子内容
        setContentText(post.getContent(), settings, viewHolder.getContent(), post.getIsVip());


        // 设置楼层信息
        String userId = post.getUser_id();
        String floor = post.getFloor();
        if (!TextUtils.isEmpty(floor)) {
            // A floor of "7" displays as "#7"; an empty or null floor displays nothing.
            viewHolder.getFloor().setText("#" + floor);
        } else {
            viewHolder.getFloor().setText("");
        }
        // Hidden on every bind; this adapter never shows the info group.
        viewHolder.getInfoGroup().setVisibility(View.GONE);

        // 隐藏或显示评论子项
        viewHolder.getChildrenGroup().setVisibility(View.GONE);
        // Reply views are reset to hidden before the check below, so a row reused from a post with
        // replies does not keep showing them. childrenGroup stays hidden in every case.
        viewHolder.getChildDetailGroup().setVisibility(View.GONE);
        viewHolder.getChildContent().setVisibility(View.GONE);

        // 处理子评论
        List<Comment.ChildComment> mChildComments = post.getChild();
        // A null and an empty reply list are treated the same, and only the first reply is ever
        // displayed.
        if (mChildComments != null && mChildComments.size() != 0) {
            viewHolder.getChildDetailGroup().setVisibility(View.VISIBLE);
            viewHolder.getChildContent().setVisibility(View.VISIBLE);

            Comment.ChildComment item = mChildComments.get(0);
            if (item == null) {
                return;
            }
            // 设置子评论用户头像
            if (!TextUtils.isEmpty(item.getUserphoto())) {
                // The reply's avatar follows the same fallback rule as the post's avatar.
                Images.loadCircle(viewHolder.getChildAvatar(), item.getUserphoto());
            } else {
                Images.loadCircle(viewHolder.getChildAvatar(), R.drawable.my_zhanghu);
            }
            // 设置子评论用户VIP状态
            if (item.getIsVip() == 1) {
                viewHolder.getChildUsername().setTextColor(AppUtils2.getColor(R.color.grey_100));
                viewHolder.getChildVipIcon().setVisibility(View.VISIBLE);
            } else {
                viewHolder.getChildUsername().setTextColor(AppUtils2.getColor(R.color.grey_100));
                viewHolder.getChildVipIcon().setVisibility(View.GONE);
            }
            viewHolder.getChildUsername().setText(item.getUsername());
            String childLevel = item.getLevel();
            // A missing reply level also becomes "0".
            if (TextUtils.isEmpty(childLevel)) {
                childLevel = "0";
            }
            int childLevelIcon = AppUtils.getLevelIconRes(childLevel);
            viewHolder.getChildLevel().setText(childLevel);
            viewHolder.getChildLevelBadge().setBackgroundResource(childLevelIcon);
            try {
                // 设置子评论创建时间
                viewHolder.getChildCreatedAt().setText(AppUtils2.formatTimestamp(NumberParser.toLongSafe(item.getCreated_at()), "MMM,d,yyyy HH:mm"));
            } catch (NumberFormatException e) {
                // A failed reply time is logged, and the reply's time view keeps its earlier text.
                LogUtils.logException(e);
            }

            // 设置子评论内容
            setContentText(item.getContent(), settings, viewHolder.getChildContent(), item.getIsVip());
        }
    }

    /**
     * The handler reads this field on each click, so the listener may be set or replaced at any
     * time.
     */
    public void setListener(ThreadListener listener) {
        this.listener = listener;
    }

    public interface ThreadListener {
        /**
         * Called for a tap anywhere on the row except the avatar.
         */
        void onItemClicked(int position, Comment item);

        /**
         * Called only when the tapped view is this row's avatar view.
         */
        void onAvatarClicked(int position, Comment item);
    }

    /**
     * Resolves every view of item_we_chatitem once in the constructor; the getters return those
     * cached references.
     */
    public class ThreadViewHolder extends BaseViewHolder {
        private ImageView avatar;
        private TextView username;
        private View levelBadge;
        private TextView level;
        private TextView createdAt;
        private TextView content;
        private TextView floor;

        private ImageView childAvatar;
        private TextView childUsername;
        private View childLevelBadge;
        private TextView childLevel;
        private TextView childCreatedAt;
        private TextView childContent;
        private Group infoGroup;


        private Group childrenGroup;
        private Group childDetailGroup;
        private ImageView vipIcon;
        private ImageView childVipIcon;

        ThreadViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            username = itemView.findViewById(R.id.username);
            levelBadge = itemView.findViewById(R.id.level_badge);
            level = itemView.findViewById(R.id.level);
            createdAt = itemView.findViewById(R.id.created_at);
            content = itemView.findViewById(R.id.content);
            floor = itemView.findViewById(R.id.floor);

            childAvatar = itemView.findViewById(R.id.child_avatar);
            childUsername = itemView.findViewById(R.id.child_username);
            childLevelBadge = itemView.findViewById(R.id.child_level_badge);
            childLevel = itemView.findViewById(R.id.child_level);
            childCreatedAt = itemView.findViewById(R.id.child_created_at);
            childContent = itemView.findViewById(R.id.child_content);

            vipIcon = itemView.findViewById(R.id.vip_icon);
            childVipIcon = itemView.findViewById(R.id.child_vip_icon);
            infoGroup = itemView.findViewById(R.id.info_group);
            childrenGroup = itemView.findViewById(R.id.children_group);
            childDetailGroup = itemView.findViewById(R.id.child_detail_group);
        }

        ImageView getAvatar() {
            return avatar;
        }

        Group getInfoGroup() {
            return infoGroup;
        }

        Group getChildrenGroup() {
            return childrenGroup;
        }

        Group getChildDetailGroup() {
            return childDetailGroup;
        }

        TextView getChildContent() {
            return childContent;
        }

        ImageView getChildAvatar() {
            return childAvatar;
        }

        TextView getChildUsername() {
            return childUsername;
        }

        ImageView getChildVipIcon() {
            return childVipIcon;
        }

        TextView getChildLevel() {
            return childLevel;
        }

        View getChildLevelBadge() {
            return childLevelBadge;
        }

        TextView getChildCreatedAt() {
            return childCreatedAt;
        }

        TextView getUsername() {
            return username;
        }

        ImageView getVipIcon() {
            return vipIcon;
        }

        TextView getLevel() {
            return level;
        }

        View getLevelBadge() {
            return levelBadge;
        }

        TextView getCreatedAt() {
            return createdAt;
        }

        TextView getContent() {
            return content;
        }

        TextView getFloor() {
            return floor;
        }
    }

    /**
     * Turns holder child clicks into listener calls: it does nothing without a listener, and
     * otherwise fetches the post at the given position and picks a callback by the clicked view.
     */
    private class ThreadClickHandler implements OnItemChildClickListener<ThreadViewHolder> {
        @Override
        public void onItemChildClick(View childView, ThreadViewHolder holder, int position) {
            if (listener == null) {
                return;
            }
            Comment item = getItem(position);
            // Identity check against the avatar; every other bound view, including the row, counts
            // as an item click.
            if (holder.getAvatar() == childView) {
                listener.onAvatarClicked(position, item);
            } else {
                listener.onItemClicked(position, item);
            }
        }
    }
}
