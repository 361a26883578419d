/*
 * Binds MatchDetail4 items into a RecyclerView list of competition rows showing flag, league,
 * kick-off time, teams, an optional remark and one or two vote rows. onCreateViewHolder inflates
 * item_competition_vote into a CompetitionViewHolder, whose constructor caches the child views and
 * attaches a click handler that opens CompetitionDetailsActivity. onBindViewHolder then fills
 * those views from the item at the bound position. The item's type list decides how many vote rows
 * appear and which of "bet", "dx" or "rf" each row describes. isStarted decides between a neutral
 * look with "VS" and a scored look that marks each vote as hit or miss against its result.
 */
package app.competition.list2;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.image.Images;
import app.sports.model.MatchDetail4;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.util.AppUtils;
import app.util.AppUtils2;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;

import java.util.List;

/**
 * Items come from BaseRecyclerAdapter through getItem(position), which both onBindViewHolder and
 * the holder's click handler use to reach the MatchDetail4 behind a row.
 */
public class CompetitionListAdapter extends BaseRecyclerAdapter<MatchDetail4> {
    /**
     * Taken from the application instance once, when the adapter is constructed, so no activity
     * context is held here; resources is derived from it on the next line.
     */
    public Context context = App.getInstance().getApplicationContext();
    /**
     * Used for every string lookup in onBindViewHolder, including the formatted handicap strings
     * that take an argument.
     */
    public Resources resources = context.getResources();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType gets the same layout and holder type, which is what makes the cast in
        // onBindViewHolder hold.
        View view = inflateView(parent, R.layout.item_competition_vote);
        return new CompetitionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder above only ever returns a
        // CompetitionViewHolder.
        CompetitionViewHolder viewHolder = (CompetitionViewHolder) holder;
        MatchDetail4 competition = getItem(position);
        String nationalFlag = competition.getNationalFlag();
        // The flag_placeholder drawable is passed along with the flag string so the loader has an
        // image to fall back to.
        Images.load(viewHolder.getFlagImage(), nationalFlag, R.drawable.flag_placeholder);
        viewHolder.getLeagueNameView().setText(competition.getLeagueName());
        // The race time is rendered with the pattern "HH:mm", so only the hour and minute in
        // 24-hour form reach the row.
        String raceTime = AppUtils2.formatTimestampDefault(competition.getRaceTime(), "HH:mm");
        viewHolder.getTimeView().setText(raceTime);
        viewHolder.getHostView().setText(competition.getHostTeam());
        viewHolder.getGuestView().setText(competition.getGuestTeam());
        String remark = competition.getRemark();
        // TextUtils.isEmpty is true for both null and "", so either case hides the remark. GONE
        // collapses the remark's space, while INVISIBLE keeps the divider's space in the layout.
        if (TextUtils.isEmpty(remark)) {
            viewHolder.getRemarkView().setVisibility(View.GONE);
            viewHolder.getRemarkDivider().setVisibility(View.INVISIBLE);
        } else {
            // Both views are set visible again because a recycled holder may still carry the
            // hidden state from an earlier item that had no remark.
            viewHolder.getRemarkView().setVisibility(View.VISIBLE);
            viewHolder.getRemarkDivider().setVisibility(View.VISIBLE);
            String remark_ = resources.getString(R.string.remark_prefix);
            // The prefix string and the remark are joined into one spannable text. For example, a
            // three-character prefix and the remark "abc" give six characters, of which only
            // indices 0 to 2 receive the colour span.
            SpannableStringBuilder builder = new SpannableStringBuilder(remark_ + remark);
            // colour only the prefix, not the remark itself
            ForegroundColorSpan prefixSpan = new ForegroundColorSpan(AppUtils.getAppColor(R.color.vote_text_default));
            // The span runs from 0 to remark_.length(), so it always ends where the remark text
            // begins, whatever length the localized prefix has.
            builder.setSpan(prefixSpan, 0, remark_.length(), 33);
            viewHolder.getRemarkView().setText(builder);
        }

        int isStarted = competition.getIsStarted();
        List<String> type = competition.getType();
        String betVote = competition.getBetVote();
        String dxVote = competition.getDxVote();
        String rfVote = competition.getRfVote();
        String betResult = competition.getBetResult();
        String rfResult = competition.getRfResult();
        String dxResult = competition.getDxResult();

        // Both vote rows are hidden before any branch runs, so a recycled holder never shows rows
        // left over from its previous item. When the type list has neither one nor two entries,
        // both rows stay hidden.
        viewHolder.getFirstRow().setVisibility(View.GONE);
        viewHolder.getSecondRow().setVisibility(View.GONE);

        // isStarted equal to 3 selects the neutral look: the score view shows "VS" and no result
        // comparison is made. Any other value shows the scores and compares each vote against its
        // result.
        if (isStarted == 3) {
            viewHolder.getScoreView().setText("VS");

            // With one market, only the first row is filled from type.get(0).
            if (type.size() == 1) {
                viewHolder.getFirstRow().setVisibility(View.VISIBLE);
                viewHolder.getSecondRow().setVisibility(View.GONE);

                // Backgrounds and text colours are reset to the neutral styles here because the
                // scored branch may have left hit or miss styles on this recycled holder.
                viewHolder.getFirstLabel().setBackground(AppUtils.getAppDrawable(R.drawable.vote_label_bg));
                viewHolder.getFirstOption().setBackground(AppUtils.getAppDrawable(R.drawable.vote_option_bg));

                viewHolder.getFirstLabel().setTextColor(AppUtils.getAppColor(R.color.vote_text_default));
                viewHolder.getFirstOption().setTextColor(AppUtils.getAppColor(R.color.vote_text_default));

                String type1 = type.get(0);
                // A "bet" market maps betVote "H", "D" and "G" to the win, draw and guest strings.
                // Any other vote value leaves the option text from the previous binding unchanged.
                if (TextUtils.equals(type1, "bet")) {
                    viewHolder.getFirstLabel().setText(R.string.label_1x2);
                    if (betVote.equals("H")) {
                        viewHolder.getFirstOption().setText(R.string.vote_win);
                    } else if (betVote.equals("D")) {
                        viewHolder.getFirstOption().setText(R.string.vote_draw);
                    } else if (betVote.equals("G")) {
                        viewHolder.getFirstOption().setText(R.string.list_bet_guest);
                    }
                } else if (TextUtils.equals(type1, "dx")) {
                    viewHolder.getFirstLabel().setText(R.string.label_over_under);
                    // A "dx" market shows the over or under string for vote "U" or "L", followed
                    // by " : " and the dx handicap formatted by AppUtils.formatRatio.
                    if (dxVote.equals("U")) {
                        viewHolder.getFirstOption().setText(resources.getString(R.string.vote_over)+" : "+ AppUtils.formatRatio(competition.getDxHandicap()));
                    } else if (dxVote.equals("L")) {
                        viewHolder.getFirstOption().setText(resources.getString(R.string.vote_under)+" : "+ AppUtils.formatRatio(competition.getDxHandicap()));
                    }
                } else if (TextUtils.equals(type1, "rf")) {
                    viewHolder.getFirstLabel().setText(resources.getString(R.string.label_handicap));
                    // An "rf" market passes the rf handicap as a format argument, so the string
                    // resource itself decides where the handicap appears for a home ("H") or away
                    // ("G") vote.
                    if (rfVote.equals("H")) {
                        viewHolder.getFirstOption().setText(resources.getString(R.string.vote_handicap_home,competition.getRfHandicap()));

                    } else if (rfVote.equals("G")) {
                        viewHolder.getFirstOption().setText(resources.getString(R.string.vote_handicap_away,competition.getRfHandicap()));
                    }
                }
            } else if (type.size() == 2) {
                viewHolder.getFirstRow().setVisibility(View.VISIBLE);
                viewHolder.getSecondRow().setVisibility(View.VISIBLE);

                viewHolder.getFirstLabel().setBackground(AppUtils.getAppDrawable(R.drawable.vote_label_bg));
                viewHolder.getFirstOption().setBackground(AppUtils.getAppDrawable(R.drawable.vote_option_bg));
                viewHolder.getFirstLabel().setTextColor(AppUtils.getAppColor(R.color.vote_text_default));
                viewHolder.getFirstOption().setTextColor(AppUtils.getAppColor(R.color.vote_text_default));

                viewHolder.getSecondLabel().setBackground(AppUtils.getAppDrawable(R.drawable.vote_label_bg));
                viewHolder.getSecondOption().setBackground(AppUtils.getAppDrawable(R.drawable.vote_option_bg));
                viewHolder.getSecondLabel().setTextColor(AppUtils.getAppColor(R.color.vote_text_default));
                viewHolder.getSecondOption().setTextColor(AppUtils.getAppColor(R.color.vote_text_default));

                // Both rows read the same vote fields, so if both list entries name the same
                // market, the two rows show identical text.
                String type1 = type.get(0);
                String type2 = type.get(1);
                if (TextUtils.equals(type1, "bet")) {
                    viewHolder.getFirstLabel().setText(resources.getString(R.string.label_1x2));
                    if (betVote.equals("H")) {
                        viewHolder.getFirstOption().setText(resources.getString(R.string.vote_win));
                    } else if (betVote.equals("D")) {
                        viewHolder.getFirstOption().setText(resources.getString(R.string.vote_draw));
                    } else if (betVote.equals("G")) {
                        viewHolder.getFirstOption().setText(resources.getString(R.string.list_bet_guest));
                    }
                } else if (TextUtils.equals(type1, "dx")) {
                    viewHolder.getFirstLabel().setText(resources.getString(R.string.label_over_under));
                    if (dxVote.equals("U")) {
                        viewHolder.getFirstOption().setText(resources.getString(R.string.vote_over)+" : "+ AppUtils.formatRatio(competition.getDxHandicap()));
                    } else if (dxVote.equals("L")) {
                        viewHolder.getFirstOption().setText(resources.getString(R.string.vote_under)+" : "+ AppUtils.formatRatio(competition.getDxHandicap()));
                    }
                } else if (TextUtils.equals(type1, "rf")) {
                    viewHolder.getFirstLabel().setText(resources.getString(R.string.label_handicap));
                    if (rfVote.equals("H")) {
                        viewHolder.getFirstOption().setText(resources.getString(R.string.vote_handicap_home,competition.getRfHandicap()));
                    } else if (rfVote.equals("G")) {
                        viewHolder.getFirstOption().setText(resources.getString(R.string.vote_handicap_away,competition.getRfHandicap()));
                    }
                }

                // The second row repeats the first row's mapping, but writes into the second label
                // and option views.
                if (TextUtils.equals(type2, "bet")) {
                    viewHolder.getSecondLabel().setText(resources.getString(R.string.label_1x2));
                    if (betVote.equals("H")) {
                        viewHolder.getSecondOption().setText(resources.getString(R.string.vote_win));
                    } else if (betVote.equals("D")) {
                        viewHolder.getSecondOption().setText(resources.getString(R.string.vote_draw));
                    } else if (betVote.equals("G")) {
                        viewHolder.getSecondOption().setText(resources.getString(R.string.list_bet_guest));
                    }
                } else if (TextUtils.equals(type2, "dx")) {
                    viewHolder.getSecondLabel().setText(resources.getString(R.string.label_over_under));
                    if (dxVote.equals("U")) {
                        viewHolder.getSecondOption().setText(resources.getString(R.string.vote_over)+" : "+ AppUtils.formatRatio(competition.getDxHandicap()));
                    } else if (dxVote.equals("L")) {
                        viewHolder.getSecondOption().setText(resources.getString(R.string.vote_under)+" : "+ AppUtils.formatRatio(competition.getDxHandicap()));
                    }
                } else if (TextUtils.equals(type2, "rf")) {
                    viewHolder.getSecondLabel().setText(resources.getString(R.string.label_handicap));
                    if (rfVote.equals("H")) {
                        viewHolder.getSecondOption().setText(resources.getString(R.string.vote_handicap_home,competition.getRfHandicap()));
                    } else if (rfVote.equals("G")) {
                        viewHolder.getSecondOption().setText(resources.getString(R.string.vote_handicap_away,competition.getRfHandicap()));
                    }
                }
            }
        } else {
            // The scores string from the item replaces "VS" for every isStarted value other than
            // 3.
            viewHolder.getScoreView().setText(competition.getScores());
            if (type.size() == 1) {

                viewHolder.getFirstRow().setVisibility(View.VISIBLE);
                viewHolder.getSecondRow().setVisibility(View.GONE);

                // Hit styling is applied first as the default. Each market below then overrides it
                // with miss styling when its vote differs from its result, so this order must
                // stay: defaults first, override second.
                viewHolder.getFirstLabel().setBackground(AppUtils.getAppDrawable(R.drawable.vote_label_bg_hit));
                viewHolder.getFirstOption().setBackground(AppUtils.getAppDrawable(R.drawable.vote_option_bg_hit));

                // In the hit style, the label text uses standings_row_even and the option uses
                // vote_text_result. A miss changes only the option's colour back to
                // vote_text_default, so the label colour stays the same.
                viewHolder.getFirstLabel().setTextColor(AppUtils.getAppColor(R.color.standings_row_even));
                viewHolder.getFirstOption().setTextColor(AppUtils.getAppColor(R.color.vote_text_result));

                String type1 = type.get(0);
                if (TextUtils.equals(type1, "bet")) {
                    viewHolder.getFirstLabel().setText(resources.getString(R.string.label_1x2));
                    // vote differs from the result
                    if (!TextUtils.equals(betVote, betResult)) {
                        viewHolder.getFirstLabel().setBackground(AppUtils.getAppDrawable(R.drawable.vote_label_bg_miss));
                        viewHolder.getFirstOption().setBackground(AppUtils.getAppDrawable(R.drawable.vote_option_bg));
                        viewHolder.getFirstOption().setTextColor(AppUtils.getAppColor(R.color.vote_text_default));
                    }
                    if (betVote.equals("H")) {
                        viewHolder.getFirstOption().setText(resources.getString(R.string.vote_win));
                    } else if (betVote.equals("D")) {
                        viewHolder.getFirstOption().setText(resources.getString(R.string.vote_draw));
                    } else if (betVote.equals("G")) {
                        viewHolder.getFirstOption().setText(resources.getString(R.string.list_bet_guest));
                    }
                } else if (TextUtils.equals(type1, "dx")) {
                    viewHolder.getFirstLabel().setText(resources.getString(R.string.label_over_under));
                    // The over/under vote is compared with dxResult as whole strings, so "U"
                    // against "U" is a hit and "U" against "L" is a miss.
                    if (!TextUtils.equals(dxVote, dxResult)) {
                        viewHolder.getFirstLabel().setBackground(AppUtils.getAppDrawable(R.drawable.vote_label_bg_miss));
                        viewHolder.getFirstOption().setBackground(AppUtils.getAppDrawable(R.drawable.vote_option_bg));
                        viewHolder.getFirstOption().setTextColor(AppUtils.getAppColor(R.color.vote_text_default));
                    }
                    if (dxVote.equals("U")) {
                        viewHolder.getFirstOption().setText(resources.getString(R.string.vote_over)+" : "+ AppUtils.formatRatio(competition.getDxHandicap()));
                    } else if (dxVote.equals("L")) {
                        viewHolder.getFirstOption().setText(resources.getString(R.string.vote_under)+" : "+ AppUtils.formatRatio(competition.getDxHandicap()));
                    }
                } else if (TextUtils.equals(type1, "rf")) {
                    viewHolder.getFirstLabel().setText(resources.getString(R.string.label_handicap));
                    // The handicap vote is compared with rfResult in the same way, and the
                    // handicap text below is set whatever the outcome.
                    if (!TextUtils.equals(rfVote, rfResult)) {
                        viewHolder.getFirstLabel().setBackground(AppUtils.getAppDrawable(R.drawable.vote_label_bg_miss));
                        viewHolder.getFirstOption().setBackground(AppUtils.getAppDrawable(R.drawable.vote_option_bg));
                        viewHolder.getFirstOption().setTextColor(AppUtils.getAppColor(R.color.vote_text_default));
                    }
                    if (rfVote.equals("H")) {
                        viewHolder.getFirstOption().setText(resources.getString(R.string.vote_handicap_home,competition.getRfHandicap()));
                    } else if (rfVote.equals("G")) {
                        viewHolder.getFirstOption().setText(resources.getString(R.string.vote_handicap_away,competition.getRfHandicap()));
                    }
                }
            } else if (type.size() == 2) {
                viewHolder.getFirstRow().setVisibility(View.VISIBLE);
                viewHolder.getSecondRow().setVisibility(View.VISIBLE);

                viewHolder.getFirstLabel().setBackground(AppUtils.getAppDrawable(R.drawable.vote_label_bg_hit));
                viewHolder.getFirstOption().setBackground(AppUtils.getAppDrawable(R.drawable.vote_option_bg_hit));

                viewHolder.getFirstLabel().setTextColor(AppUtils.getAppColor(R.color.standings_row_even));
                viewHolder.getFirstOption().setTextColor(AppUtils.getAppColor(R.color.vote_text_result));
                viewHolder.getSecondLabel().setBackground(AppUtils.getAppDrawable(R.drawable.vote_label_bg_hit));
                viewHolder.getSecondOption().setBackground(AppUtils.getAppDrawable(R.drawable.vote_option_bg_hit));

                viewHolder.getSecondLabel().setTextColor(AppUtils.getAppColor(R.color.standings_row_even));
                viewHolder.getSecondOption().setTextColor(AppUtils.getAppColor(R.color.vote_text_result));

                // type1 drives the first row and type2 the second. Each row's miss check changes
                // only that row's views, so the first row can show a hit while the second shows a
                // miss.
                String type1 = type.get(0);
                String type2 = type.get(1);
                if (TextUtils.equals(type1, "bet")) {
                    viewHolder.getFirstLabel().setText(resources.getString(R.string.label_1x2));
                    if (!TextUtils.equals(betVote, betResult)) {
                        viewHolder.getFirstLabel().setBackground(AppUtils.getAppDrawable(R.drawable.vote_label_bg_miss));
                        viewHolder.getFirstOption().setBackground(AppUtils.getAppDrawable(R.drawable.vote_option_bg));
                        viewHolder.getFirstOption().setTextColor(AppUtils.getAppColor(R.color.vote_text_default));
                    }
                    if (betVote.equals("H")) {
                        viewHolder.getFirstOption().setText(resources.getString(R.string.vote_win));
                    } else if (betVote.equals("D")) {
                        viewHolder.getFirstOption().setText(resources.getString(R.string.vote_draw));
                    } else if (betVote.equals("G")) {
                        viewHolder.getFirstOption().setText(resources.getString(R.string.list_bet_guest));
                    }
                } else if (TextUtils.equals(type1, "dx")) {
                    // Here the miss check comes before the label text is set. This order is
                    // harmless, because the check touches only backgrounds and colours and the
                    // label line touches only text.
                    if (!TextUtils.equals(dxVote, dxResult)) {
                        viewHolder.getFirstLabel().setBackground(AppUtils.getAppDrawable(R.drawable.vote_label_bg_miss));
                        viewHolder.getFirstOption().setBackground(AppUtils.getAppDrawable(R.drawable.vote_option_bg));
                        viewHolder.getFirstOption().setTextColor(AppUtils.getAppColor(R.color.vote_text_default));
                    }
                    viewHolder.getFirstLabel().setText(resources.getString(R.string.label_over_under));
                    if (dxVote.equals("U")) {
                        viewHolder.getFirstOption().setText(resources.getString(R.string.vote_over)+" : "+ AppUtils.formatRatio(competition.getDxHandicap()));
                    } else if (dxVote.equals("L")) {
                        viewHolder.getFirstOption().setText(resources.getString(R.string.vote_under)+" : "+ AppUtils.formatRatio(competition.getDxHandicap()));
                    }
                } else if (TextUtils.equals(type1, "rf")) {
                    if (!TextUtils.equals(rfVote, rfResult)) {
                        viewHolder.getFirstLabel().setBackground(AppUtils.getAppDrawable(R.drawable.vote_label_bg_miss));
                        viewHolder.getFirstOption().setBackground(AppUtils.getAppDrawable(R.drawable.vote_option_bg));
                        viewHolder.getFirstOption().setTextColor(AppUtils.getAppColor(R.color.vote_text_default));
                    }
                    viewHolder.getFirstLabel().setText(resources.getString(R.string.label_handicap));
                    if (rfVote.equals("H")) {
                        viewHolder.getFirstOption().setText(resources.getString(R.string.vote_handicap_home,competition.getRfHandicap()));
                    } else if (rfVote.equals("G")) {
                        viewHolder.getFirstOption().setText(resources.getString(R.string.vote_handicap_away,competition.getRfHandicap()));
                    }
                }
                // The second row mirrors the first row's checks, applying any miss styling to
                // secondLabel and secondOption.
                if (TextUtils.equals(type2, "bet")) {
                    viewHolder.getSecondLabel().setText(resources.getString(R.string.label_1x2));
                    if (!TextUtils.equals(betVote, betResult)) {
                        viewHolder.getSecondLabel().setBackground(AppUtils.getAppDrawable(R.drawable.vote_label_bg_miss));
                        viewHolder.getSecondOption().setBackground(AppUtils.getAppDrawable(R.drawable.vote_option_bg));
                        viewHolder.getSecondOption().setTextColor(AppUtils.getAppColor(R.color.vote_text_default));
                    }
                    if (betVote.equals("H")) {
                        viewHolder.getSecondOption().setText(resources.getString(R.string.vote_win));
                    } else if (betVote.equals("D")) {
                        viewHolder.getSecondOption().setText(resources.getString(R.string.vote_draw));
                    } else if (betVote.equals("G")) {
                        viewHolder.getSecondOption().setText(resources.getString(R.string.list_bet_guest));
                    }
                } else if (TextUtils.equals(type2, "dx")) {
                    // The second row's over/under comparison uses the same dxVote and dxResult as
                    // the first row would, so the result depends only on the market named, not on
                    // the row.
                    if (!TextUtils.equals(dxVote, dxResult)) {
                        viewHolder.getSecondLabel().setBackground(AppUtils.getAppDrawable(R.drawable.vote_label_bg_miss));
                        viewHolder.getSecondOption().setBackground(AppUtils.getAppDrawable(R.drawable.vote_option_bg));
                        viewHolder.getSecondOption().setTextColor(AppUtils.getAppColor(R.color.vote_text_default));
                    }
                    viewHolder.getSecondLabel().setText(resources.getString(R.string.label_over_under));
                    if (dxVote.equals("U")) {
                        viewHolder.getSecondOption().setText(resources.getString(R.string.vote_over)+" : "+ AppUtils.formatRatio(competition.getDxHandicap()));
                    } else if (dxVote.equals("L")) {
                        viewHolder.getSecondOption().setText(resources.getString(R.string.vote_under)+" : "+ AppUtils.formatRatio(competition.getDxHandicap()));
                    }
                } else if (TextUtils.equals(type2, "rf")) {
                    // The second row's handicap comparison likewise reuses rfVote and rfResult,
                    // then writes the handicap string into the second option view.
                    if (!TextUtils.equals(rfVote, rfResult)) {
                        viewHolder.getSecondLabel().setBackground(AppUtils.getAppDrawable(R.drawable.vote_label_bg_miss));
                        viewHolder.getSecondOption().setBackground(AppUtils.getAppDrawable(R.drawable.vote_option_bg));
                        viewHolder.getSecondOption().setTextColor(AppUtils.getAppColor(R.color.vote_text_default));
                    }
                    viewHolder.getSecondLabel().setText(resources.getString(R.string.label_handicap));
                    if (rfVote.equals("H")) {
                        viewHolder.getSecondOption().setText(resources.getString(R.string.vote_handicap_home,competition.getRfHandicap()));
                    } else if (rfVote.equals("G")) {
                        viewHolder.getSecondOption().setText(resources.getString(R.string.vote_handicap_away,competition.getRfHandicap()));
                    }
                }
            }
        }
    }

    /**
     * Looks up every child view once, in the constructor, so repeated binds reuse the cached
     * references instead of searching the layout again. The package-private getters are how
     * onBindViewHolder reaches them.
     */
    public class CompetitionViewHolder extends BaseViewHolder {
        private ConstraintLayout itemLayout;
        private ImageView flagImage;
        private TextView timeView;
        private TextView leagueNameView;
        private TextView hostView;
        private TextView guestView;
        private TextView scoreView;
        private TextView remarkView;
        private View remarkDivider;
        private RelativeLayout firstRow;
        private RelativeLayout secondRow;
        private TextView firstLabel;
        private TextView secondLabel;
        private TextView firstOption;
        private TextView secondOption;

        /**
         * The view IDs must exist in item_competition_vote, since the fields are read without null
         * checks during binding. itemLayout is the root that receives clicks.
         */
        public CompetitionViewHolder(View view) {
            super(view);
            flagImage = view.findViewById(R.id.item_icon);
            leagueNameView = view.findViewById(R.id.item_competition);
            timeView = view.findViewById(R.id.item_time);
            hostView = view.findViewById(R.id.item_host);
            scoreView = view.findViewById(R.id.item_score);
            guestView = view.findViewById(R.id.item_guest);
            firstRow = view.findViewById(R.id.item_row);
            firstLabel = view.findViewById(R.id.item_label);
            firstOption = view.findViewById(R.id.item_player);
            secondRow = view.findViewById(R.id.item_row2);
            secondLabel = view.findViewById(R.id.item_label2);
            secondOption = view.findViewById(R.id.item_player2);
            remarkView = view.findViewById(R.id.item_remark);
            remarkDivider = view.findViewById(R.id.item_divider);
            itemLayout = view.findViewById(R.id.item_layout);
            // Only itemLayout is registered as a clickable child. The listener below ignores
            // clicks from any other view by comparing the child against it.
            bindClickListener(itemLayout);
            // As a non-static inner class, the holder can call the adapter's getItem, so the
            // clicked position is turned back into its MatchDetail4 at the moment of the click.
            setOnItemChildClickListener((View child, CompetitionViewHolder holder, int position) -> {
                if (holder.itemLayout == child) {
                    // The same isStarted value 3 that selects the neutral look in binding also
                    // selects how the details screen opens. For 3 the second launch argument is
                    // null; for any other value it is "analysis". The race id is passed as a
                    // string.
                    if (getItem(position).getIsStarted() == 3) {
                        CompetitionDetailsActivity.launch(String.valueOf(getItem(position).getRaceId()), null,null);
                    } else {
                        CompetitionDetailsActivity.launch(String.valueOf(getItem(position).getRaceId()), "analysis",null);
                    }
                }
            });
        }

        ImageView getFlagImage() {
            return flagImage;
        }

        TextView getLeagueNameView() {
            return leagueNameView;
        }

        TextView getFirstLabel() {
            return firstLabel;
        }

        TextView getFirstOption() {
            return firstOption;
        }

        TextView getSecondLabel() {
            return secondLabel;
        }

        TextView getSecondOption() {
            return secondOption;
        }

        TextView getTimeView() {
            return timeView;
        }

        TextView getHostView() {
            return hostView;
        }

        TextView getGuestView() {
            return guestView;
        }

        TextView getRemarkView() {
            return remarkView;
        }

        View getRemarkDivider() {
            return remarkDivider;
        }

        RelativeLayout getFirstRow() {
            return firstRow;
        }

        RelativeLayout getSecondRow() {
            return secondRow;
        }

        TextView getScoreView() {
            return scoreView;
        }
    }
}
