/*
 * Renders forum comments in a RecyclerView, each row showing one top-level comment and at most one
 * nested reply. onCreateViewHolder inflates the row and routes row and avatar clicks through
 * ItemClickListener to the ClickCallback given to setListener. onBindViewHolder fills the avatar,
 * name, level badge, time and floor number, then branches on the content type: "text" goes through
 * applyContentText, and "bet" shows a bet card filled by bindBetDetails. The same steps run again
 * for the single child reply on the child-prefixed views of ReplyViewHolder. Rows are recycled, so
 * visibility and click listeners are reset on every bind before being set again.
 */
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
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;

import java.util.List;

public class CommentAdapter extends BaseRecyclerAdapter<CommentItem> {

  /**
   * Receives clicks forwarded by ItemClickListener; while it is null, clicks are ignored.
   */
  public ClickCallback listener;
  public Context context;

  /**
   * Assigning context inside this initializer makes context the application context before
   * resources is read. Field initializers run in order, so context is already set when any method
   * runs. Because it is not an Activity, starting LoginActivity from it needs the new-task flag
   * used below.
   */
  public Resources resources = (this.context = App.getInstance().getApplicationContext()).getResources();
  /**
   * Shared instance handed to applyContentText on each text or remark bind.
   */
  public AppHolder textFormatter = AppHolder.getInstance();

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflateView(parent, R.layout.item_news_comment);
    ReplyViewHolder holder = new ReplyViewHolder(view);
    // Both the whole row and the avatar are registered, so ItemClickListener can compare the
    // clicked view with the avatar to choose between openProfile and onCommentAction.
    holder.bindClickListener(holder.itemView);
    holder.bindClickListener(getAvatarView(holder));
    holder.setOnItemChildClickListener(new ItemClickListener());
    return holder;
  }

  /**
   * User ids 39 and 40 each get their own username color and the level badge is hidden (8 is
   * View.GONE). Every other user gets the regular username color with the badge shown (0 is
   * View.VISIBLE); the isVip branch and the final branch set the same values. onBindViewHolder
   * calls this after its own color setting, so the color chosen here is the one that stays.
   */
  public final void applyStatusStyle(TextView usernameView, int userId, View levelContainer, int isVip) {
    if (userId == 39) {
      usernameView.setTextColor(getColor(R.color.comment_username_official));
      levelContainer.setVisibility(8);
    } else if (userId == 40) {
      usernameView.setTextColor(getColor(R.color.comment_username_staff));
      levelContainer.setVisibility(8);
    } else if (isVip == 1) {
      usernameView.setTextColor(getColor(R.color.comment_username));
      levelContainer.setVisibility(0);
    } else {
      usernameView.setTextColor(getColor(R.color.comment_username));
      levelContainer.setVisibility(0);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holderBase, int position) {
    ReplyViewHolder holder = (ReplyViewHolder) holderBase;
    CommentItem item = getItem(position);
    // A null or empty photo URL loads the placeholder drawable. Both branches load an image, so a
    // recycled avatar view never keeps the previous row's picture.
    boolean noPhoto = TextUtils.isEmpty(item.getUserphoto());
    Integer placeholderRes = R.drawable.comment_avatar_placeholder;
    if (noPhoto) {
      Images.loadCircle(getAvatarView(holder), placeholderRes);
    } else {
      Images.loadCircle(getAvatarView(holder), item.getUserphoto());
    }

    // VIP status only toggles the VIP icon here; the username color set in both branches is
    // replaced later by applyStatusStyle.
    if (item.getIsVip() == 1) {
      getUsernameView(holder).setTextColor(getColor(R.color.text_dark));
      getVipIconView(holder).setVisibility(0);
    } else {
      getUsernameView(holder).setTextColor(getColor(R.color.text_dark));
      getVipIconView(holder).setVisibility(8);
    }

    getUsernameView(holder).setText(item.getUsername());
    String levelText = item.getLevel();
    // A missing level is shown as "0", and the same string selects the badge background through
    // getLevelIconRes.
    if (TextUtils.isEmpty(levelText)) {
      levelText = "0";
    }
    int levelIcon = AppUtils.getLevelIconRes(levelText);
    getLevelView(holder).setText(levelText);
    getLevelContainer(holder).setBackgroundResource(levelIcon);

    // With an analyst tag the time line reads as the tag, then " | ", then the formatted time;
    // without one it is only the formatted time.
    String title = item.getAnalystLevelTag();
    if (TextUtils.isEmpty(title)) {
      getTimeView(holder).setText(formatTimestamp(item.getCreated_at(), "MMM,d,yyyy HH:mm"));
    } else {
      String timestamp = formatTimestamp(item.getCreated_at(), "MMM,d,yyyy HH:mm");
      getTimeView(holder).setText(title + " | " + timestamp);
    }

    // type picks the branch below; only "text" and "bet" are handled, and any other type leaves
    // the remark and bet views as the earlier binding left them.
    String type = item.getContent_v1().getT();
    String text = item.getContent_v1().getText();
    int userId = item.getUser_id();
    applyStatusStyle(getUsernameView(holder), userId, getLevelContainer(holder), item.getIsVip());
    // A recycled remark view may still carry the sign-in tap from an earlier row, so the listener
    // and clickability are cleared before any branch runs.
    getRemarkView(holder).setOnClickListener(null);
    getRemarkView(holder).setClickable(false);

    if ("text".equals(type)) {
      getRemarkView(holder).setVisibility(0);
      getContentGroup(holder).setVisibility(8);
      if (userId == 40) {
        // Not logged in: keep the part before ':' and open login on tap
        if (TextUtils.isEmpty(UserSession.getToken()) && text.contains("%")) {
          // Example: "Tips: 80% win" splits on ':' into "Tips" and " 80% win", and becomes "Tips:
          // SING IN".
          String[] parts = text.split(":");
          text = parts[0] + ": SING IN";
          getRemarkView(holder).setOnClickListener(v -> {
            Intent intent = new Intent(context, LoginActivity.class);
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when
            // startActivity is called from a non-Activity context such as the application context.
            intent.addFlags(268435456);
            context.startActivity(intent);
          });
        }
        // Clears any emoji drawable that applyContentText attached to this recycled view for an
        // earlier row.
        getRemarkView(holder).setCompoundDrawables(null, null, null, null);
        getRemarkView(holder).setText(text);
      } else {
        applyContentText(text, textFormatter, getRemarkView(holder), item.getIsVip());
      }
    } else if ("bet".equals(type)) {
      // For a bet the card group is shown, and the remark view appears only when the bet carries a
      // non-empty remark.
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
      // Each resource string takes one %s argument; the number is converted to text first so it
      // fills that string slot.
      String substanceLabel = String.format(resources.getString(R.string.bet_substance_format), substance);
      getBetTitleView(holder).setText(substanceLabel);
      String numberLabel = String.format(resources.getString(R.string.bet_number_format), String.valueOf(number));
      getBetTypeView(holder).setText(numberLabel);

      // "F" maps to "Full" and "H" to "Half"; an empty period or any other value leaves periodText
      // empty, so the period slot in the bet format string is blank.
      String periodText = "";
      if (!TextUtils.isEmpty(period)) {
        if ("F".equals(period)) {
          periodText = "Full";
        } else if ("H".equals(period)) {
          periodText = "Half";
        }
      }
      // For the parent row the market label goes to betNumberView and the period line to
      // betSubstanceView; the child row below passes different views to the same method.
      bindBetDetails(periodText, marketType, getBetNumberView(holder), getBetSubstanceView(holder));
    }

    String floor = String.valueOf(item.getFloor());
    if (!TextUtils.isEmpty(floor)) {
      // Shows the floor as "#" followed by the value, for example floor 12 becomes "#12".
      getFloorView(holder).setText("#" + floor);
    } else {
      getFloorView(holder).setText("");
    }

    // The reply section starts hidden on every bind so a recycled row never shows a stale reply;
    // it is shown again only in the branch below.
    getBetGroup(holder).setVisibility(8);
    getChildGroup(holder).setVisibility(8);
    getChildContentView(holder).setVisibility(8);
    getChildContentView(holder).setOnClickListener(null);
    getChildContentView(holder).setClickable(false);

    List<CommentItem.Reply> replies = item.getChild();
    // Only a list with exactly one reply is rendered; zero or several replies leave the section
    // hidden.
    if (replies.size() == 1) {
      getChildGroup(holder).setVisibility(0);
      CommentItem.Reply child = replies.get(0);
      // A null entry ends the bind here, skipping all remaining child fields.
      if (child == null) {
        return;
      }

      if (!TextUtils.isEmpty(child.getUserphoto())) {
        Images.loadCircle(getChildAvatarView(holder), child.getUserphoto());
      } else {
        Images.loadCircle(getChildAvatarView(holder), placeholderRes);
      }

      if (child.getIsVip() == 1) {
        getChildUsernameView(holder).setTextColor(getColor(R.color.text_dark));
        getChildVipIconView(holder).setVisibility(0);
      } else {
        getChildUsernameView(holder).setTextColor(getColor(R.color.text_dark));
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

      // The reply time comes as a string in rtime and is parsed with toLongSafe, unlike the
      // parent, which passes getCreated_at directly.
      long childTime = NumberParser.toLongSafe(child.getRtime());
      String childTitle = child.getAnalystLevelTag();
      if (TextUtils.isEmpty(childTitle)) {
        getChildTimeView(holder).setText(formatTimestamp(childTime, "MMM,d,yyyy HH:mm"));
      } else {
        String childTimestamp = formatTimestamp(childTime, "MMM,d,yyyy HH:mm");
        getChildTimeView(holder).setText(childTitle + " | " + childTimestamp);
      }

      CommentItem.Reply.ReplyContent childContent = child.getContent_v1();
      // type, text and userId are reused for the reply, so code below this point no longer sees
      // the parent's values.
      type = childContent.getT();
      text = childContent.getText();
      userId = child.getUser_id();
      applyStatusStyle(getChildUsernameView(holder), userId, getChildLevelContainer(holder), child.getIsVip());

      if ("text".equals(type)) {
        if (userId == 40) {
          // Same rule as for the parent: a token-less session and a '%' in the text cut the reply
          // to its part before ':' and make it open login on tap.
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
        // The child bet card is shown, and the child content view carries the bet remark when
        // there is one.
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
        String substanceLabel = String.format(resources.getString(R.string.bet_substance_format), betSubstance);
        getChildBetTitleView(holder).setText(substanceLabel);
        String numberLabel = String.format(resources.getString(R.string.bet_number_format), String.valueOf(betNumber));
        getChildBetNumberView(holder).setText(numberLabel);

        String periodText = "";
        if (!TextUtils.isEmpty(betPeriod)) {
          if ("F".equals(betPeriod)) {
            periodText = "Full";
          } else if ("H".equals(betPeriod)) {
            periodText = "Half";
          }
        }
        // For the reply the market label goes to childBetTypeView and the period line to
        // childBetSubstanceView.
        bindBetDetails(periodText, betType, getChildBetTypeView(holder), getChildBetSubstanceView(holder));
      }
    }
  }

  /**
   * matchStringArray looks for an emoji token in the text. When one is found, the token is removed
   * from the displayed text and drawn as a drawable on the view by setEmojiDrawable. resetTextView
   * runs first in both branches so a recycled view starts without leftover emoji state. VIP
   * authors get the VIP text color; others get the dark text color.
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

    if (isVip == 1) {
      target.setTextColor(getColor(R.color.comment_text_vip));
    } else {
      target.setTextColor(getColor(R.color.text_dark));
    }
  }

  public final void bindBetDetails(String periodText, String betType, TextView titleView, TextView betNumberView) {
    // 65535, the largest char value, serves as the no-match key, so unknown types fall to the
    // default branch below.
    char betKey = 65535;
    // Each hash case is confirmed with equals, so a different string with the same hash keeps the
    // no-match key. A null betType would throw here.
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
    // Each known type sets the label text, text color, background and its own period format. An
    // unknown type leaves titleView as it was and sets an empty period line.
    switch (betKey) {
      case 0:
        titleView.setText(resources.getString(R.string.label_1x2));
        titleView.setTextColor(getColor(R.color.bet_wld_text));
        titleView.setBackground(getDrawableById(R.drawable.bet_wld_bg));
        betLine = String.format(resources.getString(R.string.bet_wld_period_format), periodText);
        break;
      case 1:
        titleView.setText(resources.getString(R.string.label_corners));
        titleView.setTextColor(getColor(R.color.bet_corner_text));
        titleView.setBackground(getDrawableById(R.drawable.bet_corner_bg));
        betLine = String.format(resources.getString(R.string.bet_corner_period_format), periodText);
        break;
      case 2:
        titleView.setText(resources.getString(R.string.label_goals));
        titleView.setTextColor(getColor(R.color.bet_dx_text));
        titleView.setBackground(getDrawableById(R.drawable.bet_dx_bg));
        betLine = String.format(resources.getString(R.string.bet_dx_period_format), periodText);
        break;
      case 3:
        titleView.setText(resources.getString(R.string.label_handicap));
        titleView.setTextColor(getColor(R.color.bet_rf_text));
        titleView.setBackgroundResource(R.drawable.bet_rf_bg);
        betLine = String.format(resources.getString(R.string.bet_rf_period_format), periodText);
        break;
      default:
        betLine = "";
        break;
    }

    // The period line is always written, so an unknown type clears any text left on the recycled
    // view.
    betNumberView.setText(betLine);
  }

  public void setListener(ClickCallback listener) {
    this.listener = listener;
  }

  /**
   * Implemented by the screen that owns the list; both methods get the adapter position and its
   * CommentItem.
   */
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
      if (CommentAdapter.this.listener != null) {
        CommentItem item = CommentAdapter.this.getItem(position);
        // The check uses reference equality with the holder's avatar view; any other registered
        // view, including the row itself, counts as a comment action.
        if (CommentAdapter.ReplyViewHolder.getAvatarView(holder) == view) {
          CommentAdapter.this.listener.openProfile(position, item);
        } else {
          CommentAdapter.this.listener.onCommentAction(position, item);
        }
      }
    }
  }

  /**
   * Looks up every row view by id once per inflation. The static getters give the adapter short
   * access to each view and are the only way onBindViewHolder reaches them.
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
      this.avatarView = itemView.findViewById(R.id.avatar_view);
      this.usernameView = itemView.findViewById(R.id.username_view);
      this.levelContainer = itemView.findViewById(R.id.level_container);
      this.levelView = itemView.findViewById(R.id.level_view);
      // The contentGroup field holds the time_text view and getTimeView returns it, while
      // getContentGroup returns contentLayout.
      this.contentGroup = itemView.findViewById(R.id.time_text);
      this.remarkView = itemView.findViewById(R.id.remark_view);
      this.floorView = itemView.findViewById(R.id.floor_view);
      this.betNumberView = itemView.findViewById(R.id.bet_number_view);
      this.betSubstanceView = itemView.findViewById(R.id.play_type);
      this.betTitleView = itemView.findViewById(R.id.bet_title_view);
      this.betTypeView = itemView.findViewById(R.id.bet_type_view);
      this.childAvatarView = itemView.findViewById(R.id.child_avatar_view);
      this.childUsernameView = itemView.findViewById(R.id.child_username_view);
      this.childLevelContainer = itemView.findViewById(R.id.child_level_container);
      this.childLevelView = itemView.findViewById(R.id.child_level_view);
      this.childTimeView = itemView.findViewById(R.id.child_time_view);
      this.childContentView = itemView.findViewById(R.id.child_content_view);
      this.childBetTypeView = itemView.findViewById(R.id.child_bet_type_view);
      this.childBetSubstanceView = itemView.findViewById(R.id.child_bet_substance_view);
      this.childBetTitleView = itemView.findViewById(R.id.child_bet_title_view);
      this.childBetNumberView = itemView.findViewById(R.id.child_bet_number_view);
      // contentLayout is the group that getContentGroup returns; the text branch hides it and the
      // bet branch shows it.
      this.contentLayout = itemView.findViewById(R.id.reply_content_layout);
      this.betGroup = itemView.findViewById(R.id.bet_group);
      this.childGroup = itemView.findViewById(R.id.child_group);
      this.vipIconView = itemView.findViewById(R.id.vip_icon_view);
      this.childVipIconView = itemView.findViewById(R.id.child_vip_icon_view);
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
