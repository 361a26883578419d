/*
 * Shows AnalystUser entries as fan rows, each with a fan count, a striped background, a name
 * colored for VIPs, a round avatar, a follow button, a level badge and an optional analyst tag.
 * onCreateViewHolder inflates item_fans and registers clicks on the row, the follow button and the
 * tag, routing them through FansClickListener. onBindViewHolder rewrites every view from the item
 * at that position. It sets colors and visibility in both branches because holders are reused.
 */
package app.exchange.point.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.image.Images;
import app.sports.model.AnalystUser;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.OnItemChildClickListener;
import app.util.AppUtils;
import app.util.AppUtils2;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;

public class FansAdapter extends BaseRecyclerAdapter<AnalystUser> {

  private Context context;
  private Resources resources;

  /**
   * Takes the application context from the App singleton, so string resources can be read before
   * the adapter is attached to any view.
   */
  public FansAdapter() {
    context = App.getInstance().getApplicationContext();
    resources = context.getResources();
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = inflateView(parent, R.layout.item_fans);
    FansViewHolder holder = new FansViewHolder(view);
    holder.bindClickListener(holder.itemView);
    holder.bindClickListener(holder.followButton);
    holder.bindClickListener(holder.analystText);
    holder.setOnItemChildClickListener(new FansClickListener());
    return holder;
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    AnalystUser analystUser = getItem(position);
    FansViewHolder viewHolder = (FansViewHolder) holder;
    //粉丝数量
    String fans = analystUser.getFans() +" "+resources.getString(R.string.app_fans_text);
    viewHolder.fansCount.setText(fans);

    // Rows whose position is an exact multiple of AppUtils.ratioScale get colorItemEven and all
    // others get white. Since both branches set a color, a reused row never keeps the wrong
    // stripe.
    if (position % AppUtils.ratioScale == 0) {
      viewHolder.itemView.setBackgroundResource(R.color.colorItemEven);
    } else {
      viewHolder.itemView.setBackgroundResource(R.color.white);
    }
    //VIP
    if (analystUser.getIsVip() == 1) {
      // Only isVip == 1 turns the name gold and shows the VIP icon. Otherwise the saved
      // usernameColor is put back, which undoes gold left over from an earlier VIP row.
      viewHolder.usernameView.setTextColor(AppUtils2.getColor(R.color.gold_vip));
      viewHolder.vipIcon.setVisibility(View.VISIBLE);
    } else {
      viewHolder.usernameView.setTextColor(viewHolder.usernameColor);
      viewHolder.vipIcon.setVisibility(View.GONE);
    }

    //姓名
    viewHolder.usernameView.setText(AppUtils.truncateShort(analystUser.getUsername()));
    //头像
    String urlAvatar = analystUser.getAvatar();
    // Users without an avatar URL get the bundled default avatar, also drawn as a circle.
    if (!TextUtils.isEmpty(urlAvatar)) {
      Images.loadCircle(viewHolder.avatarView, urlAvatar);
    } else {
      Images.loadCircle(viewHolder.avatarView, R.mipmap.image_default_avatar);
    }


    //关注按钮
    if (analystUser.getIsFollow() == 0) {
      // isFollow == 0 draws the unfollowed background with blue follow text; any other value gets
      // the followed background with gray text.
      viewHolder.followButton.setBackgroundResource(R.drawable.bg_btn_follow);
      viewHolder.followText.setTextColor(AppUtils2.getColor(R.color.blue_2));
      viewHolder.followText.setText(resources.getString(R.string.app_follow_text));
    } else {
      viewHolder.followButton.setBackgroundResource(R.drawable.bg_btn_followed);
      viewHolder.followText.setTextColor(AppUtils2.getColor(R.color.gray_bg2));
      viewHolder.followText.setText(resources.getString(R.string.app_fans_text));
    }
    //等级
    int level = analystUser.getLevel();
    viewHolder.levelText.setText(String.valueOf(level));
    // Levels fall into four badge bands bounded by AppUtils.pendingCount and the three level
    // limits. For example, a level above levelOneLimit but not above levelTwoLimit gets
    // levelbg_ic_2, and any level above levelThreeLimit gets levelbg_ic_4.
    if (level >= AppUtils.pendingCount && level <= AppUtils.levelOneLimit) {
      viewHolder.levelIcon.setBackgroundResource(R.drawable.levelbg_ic_1);
    } else if (level > AppUtils.levelOneLimit && level <= AppUtils.levelTwoLimit) {
      viewHolder.levelIcon.setBackgroundResource(R.drawable.levelbg_ic_2);
    } else if (level > AppUtils.levelTwoLimit && level <= AppUtils.levelThreeLimit) {
      viewHolder.levelIcon.setBackgroundResource(R.drawable.levelbg_ic_3);
    } else if (level > AppUtils.levelThreeLimit ) {
      viewHolder.levelIcon.setBackgroundResource(R.drawable.levelbg_ic_4);
    }

    String analystTag = analystUser.getAnalystLevelTag();
    // A null or empty tag hides both the tag container and its text; otherwise both are shown and
    // the text is set.
    if (TextUtils.isEmpty(analystTag)) {
      viewHolder.analystContainer.setVisibility(View.GONE);
      viewHolder.analystText.setVisibility(View.GONE);
    }else{
      viewHolder.analystContainer.setVisibility(View.VISIBLE);
      viewHolder.analystText.setVisibility(View.VISIBLE);
      viewHolder.analystText.setText(analystTag);
    }

  }



  /**
   * Splits clicks two ways. A tap on the row view itself goes to itemActionListener along with the
   * bound item. Taps on the follow button or tag go to childClickListener if one exists, and so do
   * row taps when no itemActionListener is set.
   */
  final class FansClickListener implements OnItemChildClickListener<FansViewHolder> {
    @Override
    public void onItemChildClick(View view, FansViewHolder holder, int position) {
      if (view == holder.itemView && itemActionListener != null) {
        itemActionListener.onItemAction(getItem(position), position);
      } else if (childClickListener != null) {
        childClickListener.onItemChildClick(view, holder, position);
      }
    }
  }

  final class FansViewHolder extends BaseViewHolder {

    ImageView avatarView;
    TextView usernameView;
    ColorStateList usernameColor;
    View levelIcon;
    View followButton;
    TextView followText;
    TextView fansCount;
    TextView levelText;
    ImageView vipIcon;

    private View analystContainer;
    private TextView analystText;

    FansViewHolder(View itemView) {
      super(itemView);
      avatarView = itemView.findViewById(R.id.image_view_avatar);
      usernameView = itemView.findViewById(R.id.text_view_username);
      // Read before any bind changes it, so this holds the layout's default name colors that
      // non-VIP rows go back to.
      usernameColor = usernameView.getTextColors();
      levelIcon = itemView.findViewById(R.id.view_level_icon);
      followButton = itemView.findViewById(R.id.view_btn_follow);
      followText = itemView.findViewById(R.id.text_view_follow);
      fansCount = itemView.findViewById(R.id.text_view_fans_count);
      levelText = itemView.findViewById(R.id.text_view_lv);
      ConstraintLayout parent = itemView.findViewById(R.id.item_test_layout_item_football_tip_win);
      vipIcon = itemView.findViewById(R.id.image_view_vip);
      analystContainer = itemView.findViewById(R.id.view_divider);
      analystText = itemView.findViewById(R.id.text_analyst);
    }
  }

}
