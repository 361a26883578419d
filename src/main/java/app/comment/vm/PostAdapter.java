/*
 * Turns a list of CommentPage.Comment posts into RecyclerView rows built from item_we_chatitem,
 * and reports taps on a row or its avatar to a PostListener. onCreateViewHolder inflates a row,
 * caches its views in a PostViewHolder and wires both the row and its avatar to a
 * PostClickHandler. onBindViewHolder then fills the post's avatar, name, level badge, time, floor
 * and text, and, when the post has replies, the matching views for the first reply. setContentText
 * is shared by the post body and the reply body, so both get the same emoji handling and VIP text
 * color. The listener is optional and can be set at any time through setListener.
 */
package app.comment.vm;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.CommentPage;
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

/**
 * Binds posts from a list of CommentPage.Comment into the item_we_chatitem layout. Each row shows the post
 * and at most one child comment, the first one in the list.
 */
public class PostAdapter extends BaseRecyclerAdapter<CommentPage.Comment> {
    /**
     * Application context, not an Activity context; setContentText passes it to setEmojiDrawable.
     */
    public Context context;
    /**
     * Shared AppHolder instance, passed into setContentText on every bind.
     */
    public AppHolder settings;
    /**
     * Receives row and avatar taps; while it is null, PostClickHandler drops every tap.
     */
    public PostListener listener;

    {
        // The instance initializer runs for every constructor, so context and settings are set
        // before any holder is created or bound.
        context = App.getInstance().getApplicationContext();
        context.getResources();
        settings = AppHolder.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, R.layout.item_we_chatitem);
        PostViewHolder viewHolder = new PostViewHolder(view);
        // The whole row and the avatar both go to bindClickListener. PostClickHandler later tells
        // them apart by comparing the clicked view with the avatar, so any other view bound here
        // would count as a row tap.
        viewHolder.bindClickListener(viewHolder.itemView);
        viewHolder.bindClickListener(viewHolder.getAvatar());
        viewHolder.setOnItemChildClickListener(new PostClickHandler());
        return viewHolder;
    }

    /**
     * Fills a text view from a post or reply body. When matchStringArray returns a non-empty
     * match, String.replace removes every occurrence of it from the text and the match goes to
     * setEmojiDrawable; for input "abcXY" and match "XY", the view shows "abc". The color is set
     * in both branches (green_500 for isVip 1, grey_100 for any other value), so a recycled view
     * never keeps the color of its previous row.
     */
    public final void setContentText(String input, AppHolder appHolder, TextView content, int isVip) {
        String emoji = AppUtils.matchStringArray(input);
        if (!TextUtils.isEmpty(emoji)) {
            // resetTextView is called in both branches before setText, so a view recycled from an
            // emoji row gets the same reset as any other.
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
        // The cast holds because onCreateViewHolder only ever creates PostViewHolder instances.
        PostViewHolder viewHolder = (PostViewHolder) holder;
        CommentPage.Comment post = getItem(position);
        String userphoto = post.getUserphoto();

        // 设置用户头像
        if (TextUtils.isEmpty(userphoto)) {
            // An empty or null photo loads the my_zhanghu drawable instead of skipping the load;
            // skipping it would leave a recycled row showing the previous user's avatar.
            Images.loadCircle(viewHolder.getAvatar(), R.drawable.my_zhanghu);
        } else {
            Images.loadCircle(viewHolder.getAvatar(), post.getUserphoto());
        }

        // 判断用户是否为VIP
        if (post.getIsVip() == 1) {
            // The username is grey_100 in both branches; only the VIP icon's visibility depends on
            // isVip being exactly 1.
            viewHolder.getUsername().setTextColor(AppUtils2.getColor(R.color.grey_100));
            viewHolder.getVipIcon().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getUsername().setTextColor(AppUtils2.getColor(R.color.grey_100));
            viewHolder.getVipIcon().setVisibility(View.GONE);
        }
        viewHolder.getUsername().setText(post.getUsername());

        // 设置用户等级
        String level = post.getLevel();
        // An empty or null level becomes "0", and that value is both shown and used to pick the
        // badge, so getLevelIconRes never receives an empty string.
        if (TextUtils.isEmpty(level)) {
            level = "0";
        }
        int levelIcon = AppUtils.getLevelIconRes(level);
        viewHolder.getLevel().setText(level);
        viewHolder.getLevelBadge().setBackgroundResource(levelIcon);

        // 设置创建时间
        if (TextUtils.isEmpty(post.getCreated_at())) {
            // Cleared explicitly so that a recycled row does not keep the last post's time.
            viewHolder.getCreatedAt().setText("");
        } else {
            // created_at is numeric text that goes through toLongSafe into formatTimestamp. A
            // NumberFormatException is logged, and the view then keeps whatever text it already
            // had.
            try {
                viewHolder.getCreatedAt().setText(AppUtils2.formatTimestamp(NumberParser.toLongSafe(post.getCreated_at()), "MMM,d,yyyy HH:mm"));
            } catch (NumberFormatException e) {
                LogUtils.logException(e);
            }
        }

        // 设置帖子内容
        setContentText(post.getContent(), settings, viewHolder.getContent(), post.getIsVip());
        String userId = post.getUser_id();

        // 设置楼层信息
        String floor = post.getFloor();
        if (!TextUtils.isEmpty(floor)) {
            // A floor of "12" shows as "#12"; an empty or null floor shows nothing.
            viewHolder.getFloor().setText("#" + floor);
        } else {
            viewHolder.getFloor().setText("");
        }
        // The info group is hidden on every bind, and this adapter never shows it.
        viewHolder.getInfoGroup().setVisibility(View.GONE);

        // 隐藏或显示评论子项
        viewHolder.getChildrenGroup().setVisibility(View.GONE);
        // Reply views are hidden first and shown again below only when replies exist, so a
        // recycled row from a post with replies stops showing them. childrenGroup stays hidden in
        // every case.
        viewHolder.getChildDetailGroup().setVisibility(View.GONE);
        viewHolder.getChildContent().setVisibility(View.GONE);

        // 处理子评论
        List<CommentPage.Comment.ChildComment> mChildComments = post.getChild();
        // Null and empty reply lists are both treated as having no replies. Only index 0 is ever
        // shown: a post with three replies shows the first one alone.
        if (mChildComments != null && mChildComments.size() != 0) {
            viewHolder.getChildDetailGroup().setVisibility(View.VISIBLE);

            viewHolder.getChildContent().setVisibility(View.VISIBLE);
            CommentPage.Comment.ChildComment item = mChildComments.get(0);
            if (item == null) {
                return;
            }
            // 设置子评论用户头像
            if (!TextUtils.isEmpty(item.getUserphoto())) {
                // The same avatar fallback rule as the post applies here, in reversed branch
                // order.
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
            // Empty reply levels default to "0", the same way as the post's level.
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
                LogUtils.logException(e);
            }

            // 设置子评论内容
            setContentText(item.getContent(), settings, viewHolder.getChildContent(), item.getIsVip());
        }
    }

    /**
     * PostClickHandler reads the field at click time, so calling this after rows are bound still
     * takes effect.
     */
    public void setListener(PostListener listener) {
        this.listener = listener;
    }

    public interface PostListener {
        /**
         * Called for a tap anywhere on the row except the avatar, with the adapter position and
         * the post at that position.
         */
        void onItemClicked(int position, CommentPage.Comment hnItem);

        /**
         * Called only when the tapped view is the row's avatar view itself.
         */
        void onAvatarClicked(int position, CommentPage.Comment hnItem);
    }

    /**
     * Looks up each view of item_we_chatitem once in the constructor and hands out the cached
     * references, so binding makes no findViewById calls.
     */
    public class PostViewHolder extends BaseViewHolder {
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

        PostViewHolder(View itemView) {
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
            infoGroup = itemView.findViewById(R.id.info_group);

            childrenGroup = itemView.findViewById(R.id.children_group);
            childDetailGroup = itemView.findViewById(R.id.child_detail_group);
            vipIcon = itemView.findViewById(R.id.vip_icon);
            childVipIcon = itemView.findViewById(R.id.child_vip_icon);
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
     * Routes the holder's child clicks. With no listener set, the click is ignored; otherwise the
     * post at the given position is fetched and the avatar check picks the callback.
     */
    private class PostClickHandler implements OnItemChildClickListener<PostViewHolder> {
        @Override
        public void onItemChildClick(View childView, PostViewHolder holder, int position) {
            if (listener == null) {
                return;
            }
            CommentPage.Comment item = getItem(position);
            // This is a reference comparison: only the exact avatar view counts, and the row
            // itself takes the onItemClicked path.
            if (holder.getAvatar() == childView) {
                listener.onAvatarClicked(position, item);
            } else {
                listener.onItemClicked(position, item);
            }
        }
    }
}
