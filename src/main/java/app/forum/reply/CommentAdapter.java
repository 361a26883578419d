package app.forum.reply;

import static app.forum.reply.CommentAdapter.ReplyViewHolder.*;
import static app.util.AppUtils2.formatTimestamp;
import static app.util.AppUtils2.getColor;
import static app.util.AppUtils2.getDrawableById;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.config.UserSession;
import app.image.Images;
import app.sports.model.CommentItem;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.OnItemChildClickListener;
import app.ui.dialog.AppHolder;
import app.util.AppUtils;
import app.util.NumberParser;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;

import java.util.List;

/**
 * Binds one comment row: the author's header, either a text body or a bet card, the floor number,
 * and at most one nested reply.
 */
public class CommentAdapter extends BaseRecyclerAdapter<CommentItem> {

  public ClickCallback listener;
  public Context context;

  /**
   * This initializer also assigns context, so context is always the application context and never
   * an activity.
   */
  public Resources resources = (this.context = App.getInstance().getApplicationContext()).getResources();
  public AppHolder textFormatter = AppHolder.getInstance();

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflateView(parent, 2131493017);
    ReplyViewHolder holder = new ReplyViewHolder(view);
    // Both the whole row and the avatar are registered, so ItemClickListener can tell them apart
    // by view identity.
    holder.bindClickListener(holder.itemView);
    holder.bindClickListener(getAvatarView(holder));
    holder.setOnItemChildClickListener(new ItemClickListener());
    return holder;
  }

  /**
   * Users 39 and 40 get their own username colours and have the level badge hidden. Everyone else
   * shares one colour and keeps the badge.
   */
  public final void applyStatusStyle(TextView usernameView, int userId, View levelContainer, int isVip) {
    if (userId == 39) {
      usernameView.setTextColor(getColor(2131099819));
      levelContainer.setVisibility(8);
    } else if (userId == 40) {
      usernameView.setTextColor(getColor(2131099821));
      levelContainer.setVisibility(8);
    } else if (isVip == 1) {
      usernameView.setTextColor(getColor(2131099688));
      levelContainer.setVisibility(0);
    } else {
      usernameView.setTextColor(getColor(2131099688));
      levelContainer.setVisibility(0);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holderBase, int position) {
    ReplyViewHolder holder = (ReplyViewHolder) holderBase;
    CommentItem item = getItem(position);
    boolean noPhoto = TextUtils.isEmpty(item.getUserphoto());
    Integer placeholderRes = 2131231009;
    if (noPhoto) {
      Images.loadCircle(getAvatarView(holder), placeholderRes);
    } else {
      Images.loadCircle(getAvatarView(holder), item.getUserphoto());
    }

    if (item.getIsVip() == 1) {
      getUsernameView(holder).setTextColor(getColor(2131100022));
      getVipIconView(holder).setVisibility(0);
    } else {
      getUsernameView(holder).setTextColor(getColor(2131100022));
      getVipIconView(holder).setVisibility(8);
    }

    getUsernameView(holder).setText(item.getUsername());
    String levelText = item.getLevel();
    // An empty level falls back to "0", so the icon lookup and the label always receive a
    // non-empty string.
    if (TextUtils.isEmpty(levelText)) {
      levelText = "0";
    }
    int levelIcon = AppUtils.getLevelIconRes(levelText);
    getLevelView(holder).setText(levelText);
    getLevelContainer(holder).setBackgroundResource(levelIcon);

    String title = item.getAnalystLevelTag();
    // With a tag, the line reads "<tag> | <time>". Without one, it shows only the time in the
    // "MMM,d,yyyy HH:mm" pattern.
    if (TextUtils.isEmpty(title)) {
      getTimeView(holder).setText(formatTimestamp(item.getCreated_at(), "MMM,d,yyyy HH:mm"));
    } else {
      String timestamp = formatTimestamp(item.getCreated_at(), "MMM,d,yyyy HH:mm");
      getTimeView(holder).setText(title + " | " + timestamp);
    }

    String type = item.getContent_v1().getT();
    String text = item.getContent_v1().getText();
    int userId = item.getUser_id();
    // This runs after the VIP colouring above, so for users 39 and 40 its colour wins.
    applyStatusStyle(getUsernameView(holder), userId, getLevelContainer(holder), item.getIsVip());
    getRemarkView(holder).setOnClickListener(null);
    getRemarkView(holder).setClickable(false);

    // Only "text" and "bet" are handled. Any other type leaves the remark view and bet group as
    // the previous binding set them.
    if ("text".equals(type)) {
      getRemarkView(holder).setVisibility(0);
      getContentGroup(holder).setVisibility(8);
      if (userId == 40) {
        // Not logged in: keep the part before ':' and open login on tap
        if (TextUtils.isEmpty(UserSession.getToken()) && text.contains("%")) {
          String[] parts = text.split(":");
          text = parts[0] + ": SING IN";
          getRemarkView(holder).setOnClickListener(v -> {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.addFlags(268435456);
            context.startActivity(intent);
          });
        }
        // Clears any emoji drawable that applyContentText may have left on this recycled view.
        getRemarkView(holder).setCompoundDrawables(null, null, null, null);
        getRemarkView(holder).setText(text);
      } else {
        applyContentText(text, textFormatter, getRemarkView(holder), item.getIsVip());
      }
    } else if ("bet".equals(type)) {
      CommentItem.Content.Bet bet = item.getContent_v1().getBet();
      getContentGroup(holder).setVisibility(0);
      String remark = bet.getRemark();
      if (TextUtils.isEmpty(remark)) {
        getRemarkView(holder).setVisibility(8);
      } else {
        getRemarkView(holder).setVisibility(0);
        applyContentText(remark, textFormatter, getRemarkView(holder), item.getIsVip());
      }

      int number = bet.getNumber();
      String marketType = bet.getType();
      String substance = bet.getSubstance();
      String period = bet.getDistance();
      String substanceLabel = String.format(resources.getString(2131755204), substance);
      getBetTitleView(holder).setText(substanceLabel);
      String numberLabel = String.format(resources.getString(2131755640), String.valueOf(number));
      getBetTypeView(holder).setText(numberLabel);

      String periodText = "";
      if (!TextUtils.isEmpty(period)) {
        // Only "F" and "H" are mapped. Any other value, including null or empty, formats as an
        // empty string.
        if ("F".equals(period)) {
          periodText = "Full";
        } else if ("H".equals(period)) {
          periodText = "Half";
        }
      }
      bindBetDetails(periodText, marketType, getBetNumberView(holder), getBetSubstanceView(holder));
    }

    String floor = String.valueOf(item.getFloor());
    if (!TextUtils.isEmpty(floor)) {
      getFloorView(holder).setText("#" + floor);
    } else {
      getFloorView(holder).setText("");
    }

    // These are reset before the reply is bound because holders are recycled. Without the reset, a
    // previous item's reply or bet card would stay visible on a row that has none.
    getBetGroup(holder).setVisibility(8);
    getChildGroup(holder).setVisibility(8);
    getChildContentView(holder).setVisibility(8);
    getChildContentView(holder).setOnClickListener(null);
    getChildContentView(holder).setClickable(false);

    List<CommentItem.Reply> replies = item.getChild();
    // Only a list of exactly one reply is rendered. A list of two or more shows nothing nested,
    // and a null list throws here.
    if (replies.size() == 1) {
      getChildGroup(holder).setVisibility(0);
      CommentItem.Reply child = replies.get(0);
      // By this point the reply group is already visible, so a null entry returns with that group
      // shown but unfilled.
      if (child == null) {
        return;
      }

      if (!TextUtils.isEmpty(child.getUserphoto())) {
        Images.loadCircle(getChildAvatarView(holder), child.getUserphoto());
      } else {
        Images.loadCircle(getChildAvatarView(holder), placeholderRes);
      }

      if (child.getIsVip() == 1) {
        getChildUsernameView(holder).setTextColor(getColor(2131100022));
        getChildVipIconView(holder).setVisibility(0);
      } else {
        getChildUsernameView(holder).setTextColor(getColor(2131100022));
        getChildVipIconView(holder).setVisibility(8);
      }

      getChildUsernameView(holder).setText(child.getUsername());
      String childLevel = child.getLevel();
      if (TextUtils.isEmpty(childLevel)) {
        childLevel = "0";
      }
      int childLevelIcon = AppUtils.getLevelIconRes(childLevel);
      getChildLevelView(holder).setText(childLevel);
      getChildLevelContainer(holder).setBackgroundResource(childLevelIcon);

      long childTime = NumberParser.toLongSafe(child.getRtime());
      String childTitle = child.getAnalystLevelTag();
      if (TextUtils.isEmpty(childTitle)) {
        getChildTimeView(holder).setText(formatTimestamp(childTime, "MMM,d,yyyy HH:mm"));
      } else {
        String childTimestamp = formatTimestamp(childTime, "MMM,d,yyyy HH:mm");
        getChildTimeView(holder).setText(childTitle + " | " + childTimestamp);
      }

      CommentItem.Reply.ReplyContent childContent = child.getContent_v1();
      type = childContent.getT();
      text = childContent.getText();
      userId = child.getUser_id();
      applyStatusStyle(getChildUsernameView(holder), userId, getChildLevelContainer(holder), child.getIsVip());

      if ("text".equals(type)) {
        if (userId == 40) {
          if (TextUtils.isEmpty(UserSession.getToken()) && text.contains("%")) {
            String[] parts = text.split(":");
            text = parts[0] + ": SING IN";
            getChildContentView(holder).setOnClickListener(v -> {
              Intent intent = new Intent(context, LoginActivity.class);
              intent.addFlags(268435456);
              context.startActivity(intent);
            });
          }
          getChildContentView(holder).setCompoundDrawables(null, null, null, null);
          getChildContentView(holder).setText(text);
          getChildContentView(holder).setVisibility(0);
        } else {
          applyContentText(text, textFormatter, getChildContentView(holder), child.getIsVip());
          getChildContentView(holder).setVisibility(0);
        }
      } else if ("bet".equals(type)) {
        getBetGroup(holder).setVisibility(0);
        CommentItem.Reply.ReplyContent.ReplyBet replyBet = childContent.getBet();
        String remark = replyBet.getRemark();
        if (TextUtils.isEmpty(remark)) {
          getChildContentView(holder).setVisibility(8);
        } else {
          getChildContentView(holder).setVisibility(0);
          applyContentText(remark, textFormatter, getChildContentView(holder), child.getIsVip());
        }

        int betNumber = replyBet.getNumber();
        String betType = replyBet.getType();
        String betSubstance = replyBet.getSubstance();
        String betPeriod = replyBet.getDistance();
        String substanceLabel = String.format(resources.getString(2131755204), betSubstance);
        getChildBetTitleView(holder).setText(substanceLabel);
        String numberLabel = String.format(resources.getString(2131755640), String.valueOf(betNumber));
        getChildBetNumberView(holder).setText(numberLabel);

        String periodText = "";
        if (!TextUtils.isEmpty(betPeriod)) {
          if ("F".equals(betPeriod)) {
            periodText = "Full";
          } else if ("H".equals(betPeriod)) {
            periodText = "Half";
          }
        }
        bindBetDetails(periodText, betType, getChildBetTypeView(holder), getChildBetSubstanceView(holder));
      }
    }
  }

  /**
   * String.replace removes every occurrence of the matched emoji token. The token is then drawn as
   * a drawable instead, so "hi[x]" with match "[x]" shows as "hi".
   */
  public final void applyContentText(String text, AppHolder formatter, TextView target, int isVip) {
    String emojiMatch = AppUtils.matchStringArray(text);
    if (!TextUtils.isEmpty(emojiMatch)) {
      AppUtils.resetTextView(target);
      String cleanText = text.replace(emojiMatch, "");
      target.setText(cleanText);
      AppUtils.setEmojiDrawable(target, emojiMatch, context);
    } else {
      AppUtils.resetTextView(target);
      target.setText(text);
    }

    // The text colour is set last and depends only on VIP status, so it overrides any colour the
    // view had before.
    if (isVip == 1) {
      target.setTextColor(getColor(2131099995));
    } else {
      target.setTextColor(getColor(2131100022));
    }
  }

  /**
   * Despite the parameter names, the third argument gets the type label and colours and the fourth
   * gets the formatted line. The call sites pass their views in that order.
   */
  public final void bindBetDetails(String periodText, String betType, TextView titleView, TextView betNumberView) {
    // 65535 matches none of the keys 0 to 3, so a type that is not one of the four strings falls
    // through to the default branch.
    char betKey = 65535;
    // Switches on the hash first and confirms with equals, because different strings can share a
    // hash. betType must not be null, or hashCode throws. For example, "dx" hashes to 100*31 + 120
    // = 3220.
    switch (betType.hashCode()) {
      case 117807:
        if (betType.equals("wld")) {
          betKey = 0;
        }
        break;
      case 99:
        if (betType.equals("c")) {
          betKey = 1;
        }
        break;
      case 3220:
        if (betType.equals("dx")) {
          betKey = 2;
        }
        break;
      case 3636:
        if (betType.equals("rf")) {
          betKey = 3;
        }
        break;
      default:
        break;
    }

    String betLine;
    switch (betKey) {
      case 0:
        titleView.setText(resources.getString(2131755556));
        titleView.setTextColor(getColor(2131100037));
        titleView.setBackground(getDrawableById(2131231387));
        betLine = String.format(resources.getString(2131755668), periodText);
        break;
      case 1:
        titleView.setText(resources.getString(2131755152));
        titleView.setTextColor(getColor(2131100028));
        titleView.setBackground(getDrawableById(2131231388));
        betLine = String.format(resources.getString(2131755669), periodText);
        break;
      case 2:
        titleView.setText(resources.getString(2131755243));
        titleView.setTextColor(getColor(2131100042));
        titleView.setBackground(getDrawableById(2131231389));
        betLine = String.format(resources.getString(2131755670), periodText);
        break;
      case 3:
        titleView.setText(resources.getString(2131755183));
        titleView.setTextColor(getColor(2131100043));
        titleView.setBackgroundResource(2131231390);
        betLine = String.format(resources.getString(2131755671), periodText);
        break;
      // An unrecognised type only clears the line. The label view keeps whatever text and
      // background a recycled holder last had.
      default:
        betLine = "";
        break;
    }

    betNumberView.setText(betLine);
  }

  public void setListener(ClickCallback listener) {
    this.listener = listener;
  }

  public interface ClickCallback {
    void onCommentAction(int position, CommentItem item);

    void openProfile(int position, CommentItem item);
  }

  // Avatar taps open the profile, other child clicks act on the comment
  public class ItemClickListener implements OnItemChildClickListener<ReplyViewHolder> {
    public ItemClickListener() {
    }

    @Override
    public void onItemChildClick(View view, ReplyViewHolder holder, int position) {
      // With no callback set, taps are ignored.
      if (CommentAdapter.this.listener != null) {
        CommentItem item = CommentAdapter.this.getItem(position);
        if (CommentAdapter.ReplyViewHolder.getAvatarView(holder) == view) {
          CommentAdapter.this.listener.openProfile(position, item);
        } else {
          CommentAdapter.this.listener.onCommentAction(position, item);
        }
      }
    }
  }

  /**
   * Looks up every child view once per holder. getTimeView returns the field named contentGroup,
   * and getContentGroup returns contentLayout.
   */
  public static class ReplyViewHolder extends BaseViewHolder {
    public ImageView avatarView;
    public TextView childContentView;
    public Group childGroup;
    public TextView contentGroup;
    public ImageView vipIconView, childVipIconView;
    public View levelContainer, childLevelContainer;
    public TextView usernameView, levelView, remarkView, floorView, betNumberView, betSubstanceView, betTitleView,
        betTypeView, childUsernameView, childLevelView, childTimeView, childBetTypeView, childBetSubstanceView,
        childBetTitleView, childBetNumberView;
    public Group contentLayout, betGroup;
    public ImageView childAvatarView;

    public ReplyViewHolder(View itemView) {
      super(itemView);
      this.avatarView = itemView.findViewById(2131296714);
      this.usernameView = itemView.findViewById(2131297556);
      this.levelContainer = itemView.findViewById(2131297972);
      this.levelView = itemView.findViewById(2131297516);
      this.contentGroup = itemView.findViewById(2131297781);
      this.remarkView = itemView.findViewById(2131297297);
      this.floorView = itemView.findViewById(2131297352);
      this.betNumberView = itemView.findViewById(2131297817);
      this.betSubstanceView = itemView.findViewById(2131297810);
      this.betTitleView = itemView.findViewById(2131297280);
      this.betTypeView = itemView.findViewById(2131297218);
      this.childAvatarView = itemView.findViewById(2131296716);
      this.childUsernameView = itemView.findViewById(2131297560);
      this.childLevelContainer = itemView.findViewById(2131297974);
      this.childLevelView = itemView.findViewById(2131297518);
      this.childTimeView = itemView.findViewById(2131297783);
      this.childContentView = itemView.findViewById(2131297276);
      this.childBetTypeView = itemView.findViewById(2131297819);
      this.childBetSubstanceView = itemView.findViewById(2131297812);
      this.childBetTitleView = itemView.findViewById(2131297279);
      this.childBetNumberView = itemView.findViewById(2131297220);
      this.contentLayout = itemView.findViewById(2131296528);
      this.betGroup = itemView.findViewById(2131296530);
      this.childGroup = itemView.findViewById(2131296529);
      this.vipIconView = itemView.findViewById(2131296589);
      this.childVipIconView = itemView.findViewById(2131296590);
    }

    public static ImageView getAvatarView(ReplyViewHolder holder) {
      return holder.avatarView;
    }

    public static TextView getBetTypeView(ReplyViewHolder holder) {
      return holder.betTypeView;
    }

    public static TextView getBetNumberView(ReplyViewHolder holder) {
      return holder.betNumberView;
    }

    public static TextView getBetSubstanceView(ReplyViewHolder holder) {
      return holder.betSubstanceView;
    }

    public static TextView getFloorView(ReplyViewHolder holder) {
      return holder.floorView;
    }

    public static Group getBetGroup(ReplyViewHolder holder) {
      return holder.betGroup;
    }

    public static Group getChildGroup(ReplyViewHolder holder) {
      return holder.childGroup;
    }

    public static TextView getChildContentView(ReplyViewHolder holder) {
      return holder.childContentView;
    }

    public static ImageView getChildAvatarView(ReplyViewHolder holder) {
      return holder.childAvatarView;
    }

    public static TextView getChildUsernameView(ReplyViewHolder holder) {
      return holder.childUsernameView;
    }

    public static ImageView getChildVipIconView(ReplyViewHolder holder) {
      return holder.childVipIconView;
    }

    public static TextView getUsernameView(ReplyViewHolder holder) {
      return holder.usernameView;
    }

    public static TextView getChildLevelView(ReplyViewHolder holder) {
      return holder.childLevelView;
    }

    public static View getChildLevelContainer(ReplyViewHolder holder) {
      return holder.childLevelContainer;
    }

    public static TextView getChildTimeView(ReplyViewHolder holder) {
      return holder.childTimeView;
    }

    public static TextView getChildBetTitleView(ReplyViewHolder holder) {
      return holder.childBetTitleView;
    }

    public static TextView getChildBetNumberView(ReplyViewHolder holder) {
      return holder.childBetNumberView;
    }

    public static TextView getChildBetTypeView(ReplyViewHolder holder) {
      return holder.childBetTypeView;
    }

    public static TextView getChildBetSubstanceView(ReplyViewHolder holder) {
      return holder.childBetSubstanceView;
    }

    public static ImageView getVipIconView(ReplyViewHolder holder) {
      return holder.vipIconView;
    }

    public static TextView getLevelView(ReplyViewHolder holder) {
      return holder.levelView;
    }

    public static View getLevelContainer(ReplyViewHolder holder) {
      return holder.levelContainer;
    }

    public static TextView getTimeView(ReplyViewHolder holder) {
      return holder.contentGroup;
    }

    public static TextView getRemarkView(ReplyViewHolder holder) {
      return holder.remarkView;
    }

    public static Group getContentGroup(ReplyViewHolder holder) {
      return holder.contentLayout;
    }

    public static TextView getBetTitleView(ReplyViewHolder holder) {
      return holder.betTitleView;
    }
  }
}
