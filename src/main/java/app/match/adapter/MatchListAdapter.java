/*
 * Feeds a RecyclerView with RaceResponse.RaceMatch items and picks one of three row holders from
 * each item's is_started string, then fills that holder's views in onBindViewHolder. Items next to
 * each other that share a league id form a run. Only the first row of a run shows the header with
 * league name, flag and expand toggle. That toggle's ExpandClickListener calls toggleLeague, which
 * flips the unexpanded flag on that row and on each following row of the same league, then asks
 * for those rows to be bound again. Expanded rows show team names, handicaps, cards, scores and a
 * 90-unit progress bar, and addCornerIcons places per-event icons along the same span through
 * addTopIcon and addBottomIcon. Taps on the favourite area go to MatchViewModel.toggleCollect, and
 * taps on the row go to the base adapter's onItemActionListener.
 */
package app.match.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.config.UserSession;
import app.image.Images;
import app.sports.model.RaceResponse;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.ui2.LogUtils;
import app.ui2.SharedPrefs;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.NumberParser;
import app.widget.ObservableCheckable;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;

import lib.agile.widget.CheckableImageView;

import java.util.List;

/**
 * BaseRecyclerAdapter keeps the items, which are read back through getItem and getItemCount.
 * Headers and league toggles only compare a row with its neighbours, so the list must be ordered
 * with each league's matches next to each other for the grouping to show correctly.
 */
public class MatchListAdapter extends BaseRecyclerAdapter<RaceResponse.RaceMatch> {

    /**
     * Application context taken from App.getInstance() rather than from a view, so it does not
     * depend on any row. It is passed to LoginActivity.launch when a logged-out user taps the
     * favourite area of an upcoming row.
     */
    public Context context;

    /**
     * Resources of that context. Each bind uses it to fetch the handicap, position and minute
     * format strings, and the constructor uses it to read the three pixel sizes.
     */
    public Resources resources;

    /**
     * Receives toggleCollect with the tapped item. It is not null-checked before use, so it must
     * be non-null for favourite taps to work.
     */
    public MatchViewModel listener;

    /**
     * Pixel sizes read once from dimension resources. topIconSize is the width and height of icons
     * from addTopIcon, bottomIconSize is the same for addBottomIcon, and smallSpacing is the
     * bottom margin that lifts bottom icons off the layout edge.
     */
    public int topIconSize;
    public int bottomIconSize;
    public int smallSpacing;

    /**
     * Reads the dimensions once here, so every icon added during binding reuses the cached pixel
     * values instead of querying Resources again.
     */
    public MatchListAdapter(MatchViewModel listener) {
        App app = App.getInstance();
        context = app.getApplicationContext();
        resources = context.getResources();

        this.listener = listener;
        smallSpacing = resources.getDimensionPixelSize(R.dimen.miniSpacing);
        topIconSize = resources.getDimensionPixelSize(R.dimen.smallIcon);
        bottomIconSize = resources.getDimensionPixelSize(R.dimen.mediumIcon);
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the item's is_started string to a view type, and onCreateViewHolder must agree with
        // this mapping. "3" gives 1 (UpcomingMatchHolder), "1" gives 0 (LiveMatchHolder), and
        // anything else, null included, gives 2 (FinishedMatchHolder). For example, an item with
        // is_started "2" lands on type 2. Calling equals on the literal keeps a null field from
        // throwing.
        int viewType;
        final String isStarted = getItem(position).getIs_started();
        if ("3".equals(isStarted)) {
            viewType = 1;
        } else if ("1".equals(isStarted)) {
            viewType = 0;
        } else {
            viewType = 2;
        }
        return viewType;
    }

    /**
     * Flips the collapse state of one league run. The new value is read from the row at position
     * and copied forward to each later row with the same league id, stopping at the first row of
     * another league. So position is expected to be the run's first row, as it is when called from
     * a header toggle; rows before it are never touched.
     */
    public final void toggleLeague(int position) {
        final int itemCount = getItemCount();
        // A position outside 0..itemCount-1 does nothing: no item is read and no change is
        // notified.
        if (position >= 0 && position < itemCount) {
            final RaceResponse.RaceMatch baseMatch = getItem(position);
            final String leagueId = baseMatch.getLeague_id();

            // The inverted current state. True means the row hides its detail views on its next
            // bind.
            final boolean unexpanded = !baseMatch.isUnexpanded();
            baseMatch.setUnexpanded(unexpanded);

            // Starts at 1 for the row at position itself and grows by one for each following row
            // of the same league.
            int count = 1;

            // Example: with leagues A, A, A, B and position 0, rows 0 to 2 are flipped, the loop
            // breaks at row 3, and range (0, 3) is notified. TextUtils.equals treats two null
            // league ids as equal, so consecutive rows without a league id also form one run.
            for (int i = position + 1; i < itemCount; i++) {
                RaceResponse.RaceMatch obj = getItem(i);
                if (TextUtils.equals(leagueId, obj.getLeague_id())) {
                    obj.setUnexpanded(unexpanded);
                    count++;
                } else {
                    break;
                }
            }
            // Only the changed range is bound again. onBindViewHolder then reads isUnexpanded to
            // show or hide each row's details and resets the header toggle to match.
            notifyItemRangeChanged(position, count);
        }
    }

    /**
     * Rebuilds the icon strip of one row from its event list. Events whose type t is "hc", "gc" or
     * "c" become bottom icons, and only while the boolean preference "corner" is true. Every other
     * non-null event becomes a top icon. Each event's status string decides how far along the
     * strip its icon sits.
     */
    public final void addCornerIcons(ConstraintLayout iconLayout, List<RaceResponse.RaceMatch.RaceEvent> events) {
        // On null or empty input the method returns before clearing, so icons already in the
        // layout stay. For that reason onBindViewHolder clears the layout itself before calling
        // here.
        if (iconLayout == null || events == null || events.isEmpty()) {
            return;
        }

        // Clearing first keeps repeated calls on a recycled row from stacking the icons of earlier
        // matches on top of the new ones.
        iconLayout.removeAllViews();
        final SharedPrefs sp = SharedPrefs.getDefault();
        // The preference is read once per call, so a change to it shows on a row the next time
        // that row is bound.
        final boolean hasCornerIcon = sp.getBoolean("corner");

        for (RaceResponse.RaceMatch.RaceEvent event : events) {
            // A null entry is skipped rather than ending the loop, so later events still get
            // icons.
            if (event == null) {
                continue;
            }

            String t = event.getT();
            if ("hc".equals(t) || "gc".equals(t) || "c".equals(t)) {
                if (!hasCornerIcon) {
                    continue;
                }
                addBottomIcon(iconLayout, t, event.getStatus());
            } else {
                addTopIcon(iconLayout, t, event.getStatus());
            }
        }
    }

    /**
     * Adds one square icon of topIconSize, with the image from AppUtils2.getIconResId for the
     * event type. The icon is anchored to the layout's bottom, and its left and right sides are
     * both tied to the parent, so horizontalBias alone decides where along the width it sits.
     */
    public final void addTopIcon(ConstraintLayout iconLayout, String event, String status) {
        final int resId = AppUtils2.getIconResId(event);
        final ImageView imageView = new ImageView(iconLayout.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(resId);

        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout
                .LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);

        // The WRAP_CONTENT sizes given to the constructor are replaced here by a fixed square
        // size.
        layoutParams.width = layoutParams.height = topIconSize;
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

        // position along the 90 minute timeline
        int length = AppUtils.parseLeadingInt(status);
        // The leading number of status is capped at 90, so larger values pin the icon to the right
        // end. Negative values pass the cap unchanged and are caught by the clamp at 0 below.
        length = Math.min(length, 90);
        // Maps 0..90 onto 0..1 for the bias. Example: a status whose leading number is 45 gives
        // 0.5.
        float percent = length >= 90 ? 1.0f : ((float) length / 90f);
        // A fixed offset shifts the icon slightly left, and the result is clamped at 0. Example:
        // 45 gives 0.5 − 0.02173913 ≈ 0.4783, and 90 gives ≈ 0.9783. A value of 1 gives 0.0111 −
        // 0.0217, which is below 0 and so clamps to 0.
        percent = Math.max(0, percent - 0.02173913f);
        // With both horizontal sides constrained to the parent, bias 0 puts the view at the left
        // edge and 1 at the right edge.
        layoutParams.horizontalBias = percent;
        iconLayout.addView(imageView, layoutParams);
    }

    /**
     * Uses the same placement as addTopIcon, with these differences: the image comes from
     * AppUtils2.getCollectIcon, the square is bottomIconSize, smallSpacing is added as a bottom
     * margin, and the left offset is slightly larger.
     */
    public final void addBottomIcon(ConstraintLayout iconLayout, String event, String status) {
        final int resId = AppUtils2.getCollectIcon(event);
        final ImageView imageView = new ImageView(iconLayout.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(resId);

        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout
                .LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.height = layoutParams.width = bottomIconSize;
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        // This margin raises bottom icons by smallSpacing pixels above the layout edge, while top
        // icons sit flush with it.
        layoutParams.bottomMargin = smallSpacing;

        // position along the 90 minute timeline
        int length = AppUtils.parseLeadingInt(status);
        // Same cap at 90 as in addTopIcon, so values past 90 sit at the right end.
        length = Math.min(length, 90);
        float percent = length >= 90 ? 1.0f : ((float) length / 90f);
        // Example: 45 gives 0.5 − 0.02391304 ≈ 0.4761. A value of 2 gives 2/90 ≈ 0.0222, which is
        // below the offset, so it clamps to 0; in addTopIcon the same 2 stays just above 0.
        percent = Math.max(0, percent - 0.02391304f);
        layoutParams.horizontalBias = percent;
        iconLayout.addView(imageView, layoutParams);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must stay in step with getItemViewType. Type 1 inflates include_upcoming_match. Type 0
        // lets LiveMatchHolder.createHolder inflate include_live_match itself. Any other type also
        // inflates include_live_match, but for FinishedMatchHolder. The holder built around parent
        // only serves to reach the inner factory method; the holder returned is the new one built
        // around the inflated row.
        RecyclerView.ViewHolder itemHolder;
        if (viewType == 1) {
            final View itemView = inflateView(parent, R.layout.include_upcoming_match);
            itemHolder = new UpcomingMatchHolder(parent).bindView(itemView);
        } else if (viewType == 0) {
            itemHolder = new LiveMatchHolder(parent).createHolder(parent);
        } else {
            final View itemView = inflateView(parent, R.layout.include_live_match);
            itemHolder = new FinishedMatchHolder(parent).bindView(itemView);
        }
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Fills one row in two stages for each holder type. First the league header is shown if
        // this row starts a run, or hidden otherwise. Then the row either hides its detail views
        // when collapsed or fills them from the match when expanded. Holders are recycled, so
        // views whose visibility depends on data are set on both sides of their condition;
        // otherwise a row would keep what an earlier match left.
        final RaceResponse.RaceMatch baseMatch = getItem(position);

        // The holder's class stands in for the view type chosen in getItemViewType, so each branch
        // below matches one of the three layouts.
        if (holder instanceof UpcomingMatchHolder) {
            UpcomingMatchHolder itemHolder = (UpcomingMatchHolder) holder;

            // start -------------- header information
            if (position == 0 || !TextUtils.equals(getItem(position - 1).getLeague_id(), baseMatch.getLeague_id())) {
                // A row shows the header when it is the first item or when its league id differs
                // from the previous item's, so headers appear once per run of equal league ids.
                // Example: leagues A, A, B show headers on rows 0 and 2.
                UpcomingMatchHolder.getHeaderGroup(itemHolder).setVisibility(View.VISIBLE);

                UpcomingMatchHolder.getLeagueName(itemHolder).setText(baseMatch.getEn_name());
                Images.load(UpcomingMatchHolder.getFlagImage(itemHolder), baseMatch.getNational_flag());

                // The toggle is set from this row's stored collapse state, so a recycled toggle
                // does not keep the previous match's state.
                UpcomingMatchHolder.getExpandToggle(itemHolder)
                        .updateChecked(baseMatch.isUnexpanded(), false);

                // One ExpandClickListener is created per holder on its first header bind, and
                // after that only its position is refreshed. Without the refresh, a recycled
                // holder would toggle the league at the row it was first bound to.
                if (UpcomingMatchHolder.getExpandListener(itemHolder) == null) {
                    UpcomingMatchHolder.setExpandListener(itemHolder, new ExpandClickListener(position));
                    UpcomingMatchHolder.getExpandToggle(itemHolder)
                            .addOnCheckedChangeListener(UpcomingMatchHolder.getExpandListener(itemHolder));
                } else {
                    UpcomingMatchHolder.getExpandListener(itemHolder).setPosition(position);
                }
            } else {
                // Rows inside a run hide the header. The prediction icon is hidden here as well,
                // although the expanded branch below sets it again from the match.
                UpcomingMatchHolder.getHeaderGroup(itemHolder).setVisibility(View.GONE);
                UpcomingMatchHolder.getPredictionIcon(itemHolder).setVisibility(View.GONE);
            }
            // end -------------- header information

            if (baseMatch.isUnexpanded()) {
                // A collapsed row hides the detail group. It also hides each view that the
                // expanded branch sets one by one, so none of them stays visible from a previous
                // bind.
                UpcomingMatchHolder.getDetailGroup(itemHolder).setVisibility(View.GONE);
                UpcomingMatchHolder.getPredictionIcon(itemHolder).setVisibility(View.GONE);
                UpcomingMatchHolder.getHomePosition(itemHolder).setVisibility(View.GONE);
                UpcomingMatchHolder.getGuestPosition(itemHolder).setVisibility(View.GONE);
            } else {
                UpcomingMatchHolder.getDetailGroup(itemHolder).setVisibility(View.VISIBLE);
                List<RaceResponse.RaceMatch.RaceTeam> teams = baseMatch.getTeam();
                // Detail text is filled only when the team list has at least two entries, with
                // index 0 used as home and index 1 as guest. With fewer entries, the detail group
                // is shown without new text being set.
                if (teams != null && teams.size() > 1) {
                    RaceResponse.RaceMatch.RaceTeam homeTeam = teams.get(0);
                    RaceResponse.RaceMatch.RaceTeam guestTeam = teams.get(1);

                    UpcomingMatchHolder.getStatusText(itemHolder).setText(baseMatch.getEn_status());
                    // AppUtils2.getColor is given a color resource id, and its result is used as
                    // the text color.
                    UpcomingMatchHolder.getStatusText(itemHolder).setTextColor(AppUtils2.getColor(R.color.textRed));

                    UpcomingMatchHolder.getHomeName(itemHolder).setText(AppUtils.truncateShort(homeTeam.getEn_name()));
                    UpcomingMatchHolder.getGuestName(itemHolder).setText(AppUtils.truncateShort(guestTeam.getEn_name()));

                    try {
                        // race_time is parsed to a long by NumberParser.toLongSafe and formatted
                        // with the pattern "MMM,d,yyyy HH:mm". A NumberFormatException is logged,
                        // and the time view keeps whatever text it held before.
                        long seconds = NumberParser.toLongSafe(baseMatch.getRace_time());
                        String timeString = AppUtils2.formatTimestamp(seconds, "MMM,d,yyyy HH:mm");

                        UpcomingMatchHolder.getTimeText(itemHolder).setText(timeString);
                    } catch (NumberFormatException ex) {
                        LogUtils.logException(ex);
                    }

                    // Fills handicap_format with three values, each passed through
                    // AppUtils.formatRatio, in the order rangfen, daxiao, corner. The format
                    // string must take three arguments in that order.
                    String handicap = String.format(resources.getString(R.string.handicap_format),
                            AppUtils.formatRatio(baseMatch.getRangfen_handicap()),
                            AppUtils.formatRatio(baseMatch.getDaxiao_handicap()),
                            AppUtils.formatRatio(baseMatch.getCorner_handicap()));
                    UpcomingMatchHolder.getHandicapText(itemHolder).setText(handicap);

                    // String.valueOf makes the comment count text whatever its type. If the count
                    // is an int, passing it straight to setText would make TextView look it up as
                    // a string resource id.
                    UpcomingMatchHolder.getCommentsText(itemHolder).setText(String.valueOf(baseMatch.getComments()));

                    final String homePositionValue = homeTeam.getPosition();
                    final String guestPositionValue = guestTeam.getPosition();

                    // Both position strings are built before the emptiness checks. Each is shown
                    // only when its raw value is non-empty; a null or empty position hides its
                    // view.
                    String homePosition = String.format(resources.getString(R.string.position_format), homePositionValue);
                    String guestPosition = String.format(resources.getString(R.string.position_format), guestPositionValue);

                    if (TextUtils.isEmpty(homePositionValue)) {
                        UpcomingMatchHolder.getHomePosition(itemHolder).setVisibility(View.GONE);
                    } else {
                        UpcomingMatchHolder.getHomePosition(itemHolder).setVisibility(View.VISIBLE);
                        UpcomingMatchHolder.getHomePosition(itemHolder).setText(homePosition);
                    }

                    if (TextUtils.isEmpty(guestPositionValue)) {
                        UpcomingMatchHolder.getGuestPosition(itemHolder).setVisibility(View.GONE);
                    } else {
                        UpcomingMatchHolder.getGuestPosition(itemHolder).setVisibility(View.VISIBLE);
                        UpcomingMatchHolder.getGuestPosition(itemHolder).setText(guestPosition);
                    }

                    // isCollect equal to 1 selects the yellow star; any other value selects the
                    // white star.
                    if (baseMatch.getIsCollect() == 1) {
                        UpcomingMatchHolder.getFavoriteIcon(itemHolder).setImageResource(R.drawable.yellow_star);
                    } else {
                        UpcomingMatchHolder.getFavoriteIcon(itemHolder).setImageResource(R.drawable.white_star);
                    }
                    // The prediction icon is shown only for the exact string "1". Null or any
                    // other value hides it.
                    if ("1".equals(baseMatch.getIsPrediction())) {
                        UpcomingMatchHolder.getPredictionIcon(itemHolder).setVisibility(View.VISIBLE);
                    } else {
                        UpcomingMatchHolder.getPredictionIcon(itemHolder).setVisibility(View.GONE);
                    }
                }
            }
        } else if (holder instanceof LiveMatchHolder) {

            // Besides header and names, the live branch fills corners, scores, two handicap lines,
            // cards, a coloured status, the progress bar and the event icons.
            LiveMatchHolder itemHolder = (LiveMatchHolder) holder;

            // start -------------- header information
            if (position == 0 || !TextUtils.equals(getItem(position - 1).getLeague_id(), baseMatch.getLeague_id())) {
                // Same header rule as the upcoming branch: the header shows only on the first row
                // of each league run.
                LiveMatchHolder.getHeaderGroup(itemHolder).setVisibility(View.VISIBLE);
                LiveMatchHolder.getLeagueName(itemHolder).setText(baseMatch.getEn_name());
                Images.load(LiveMatchHolder.getFlagImage(itemHolder), baseMatch.getNational_flag());

                LiveMatchHolder.getExpandToggle(itemHolder)
                        .updateChecked(baseMatch.isUnexpanded(), false);

                if (LiveMatchHolder.getExpandListener(itemHolder) == null) {
                    LiveMatchHolder.setExpandListener(itemHolder, new ExpandClickListener(position));
                    LiveMatchHolder.getExpandToggle(itemHolder)
                            .addOnCheckedChangeListener(LiveMatchHolder.getExpandListener(itemHolder));
                } else {
                    // Keeps the single listener of this recycled holder pointing at the header row
                    // now being bound.
                    LiveMatchHolder.getExpandListener(itemHolder).setPosition(position);
                }
            } else {
                LiveMatchHolder.getHeaderGroup(itemHolder).setVisibility(View.GONE);
            }
            // end -------------- header information

            if (baseMatch.isUnexpanded()) {
                // Collapsed live rows hide the detail group plus the cards, positions and
                // prediction icon, which the expanded branch shows one by one.
                LiveMatchHolder.getDetailGroup(itemHolder).setVisibility(View.GONE);

                LiveMatchHolder.getHomeRedCard(itemHolder).setVisibility(View.GONE);
                LiveMatchHolder.getGuestRedCard(itemHolder).setVisibility(View.GONE);

                LiveMatchHolder.getHomeYellowCard(itemHolder).setVisibility(View.GONE);
                LiveMatchHolder.getGuestYellowCard(itemHolder).setVisibility(View.GONE);

                LiveMatchHolder.getHomePosition(itemHolder).setVisibility(View.GONE);
                LiveMatchHolder.getGuestPosition(itemHolder).setVisibility(View.GONE);

                LiveMatchHolder.getPredictionIcon(itemHolder).setVisibility(View.GONE);

            } else {
                LiveMatchHolder.getDetailGroup(itemHolder).setVisibility(View.VISIBLE);
                List<RaceResponse.RaceMatch.RaceTeam> teams = baseMatch.getTeam();
                // As in the upcoming branch, teams 0 and 1 are home and guest, and nothing in the
                // detail is refreshed with fewer than two teams.
                if (teams != null && teams.size() > 1) {
                    RaceResponse.RaceMatch.RaceTeam homeTeam = teams.get(0);
                    RaceResponse.RaceMatch.RaceTeam guestTeam = teams.get(1);

                    // Corner counts from the match go into the views bound to the ids homeGoals
                    // and guestGoals.
                    LiveMatchHolder.getHomeCorner(itemHolder).setText(baseMatch.getHome_corner());
                    LiveMatchHolder.getGuestCorner(itemHolder).setText(baseMatch.getGuest_corner());

                    LiveMatchHolder.getHomeName(itemHolder).setText(AppUtils.truncateShort(homeTeam.getEn_name()));
                    LiveMatchHolder.getGuestName(itemHolder).setText(AppUtils.truncateShort(guestTeam.getEn_name()));

                    LiveMatchHolder.getCommentsText(itemHolder).setText(String.valueOf(baseMatch.getComments()));

                    // The second handicap line takes the jp_ values with js_handicap_format and
                    // goes into the view bound to the dateText id, which this layout uses for this
                    // line instead of a date.
                    String js_handicap = String.format(resources.getString(R.string.js_handicap_format),
                            AppUtils.formatRatio(baseMatch.getJp_rangfen_handicap()),
                            AppUtils.formatRatio(baseMatch.getJp_daxiao_handicap()),
                            AppUtils.formatRatio(baseMatch.getJp_corner_handicap()));
                    LiveMatchHolder.getJpHandicapText(itemHolder).setText(js_handicap);

                    String handicap = String.format(resources.getString(R.string.handicap_format),
                            AppUtils.formatRatio(baseMatch.getRangfen_handicap()),
                            AppUtils.formatRatio(baseMatch.getDaxiao_handicap()),
                            AppUtils.formatRatio(baseMatch.getCorner_handicap()));
                    LiveMatchHolder.getHandicapText(itemHolder).setText(handicap);

                    // Only the exact string "0" hides a card view. Any other value, including null
                    // or an empty string, shows the view with that text.
                    if ("0".equals(baseMatch.getHome_redcard())) {
                        LiveMatchHolder.getHomeRedCard(itemHolder).setVisibility(View.GONE);
                    } else {
                        LiveMatchHolder.getHomeRedCard(itemHolder).setVisibility(View.VISIBLE);
                        LiveMatchHolder.getHomeRedCard(itemHolder).setText(baseMatch.getHome_redcard());
                    }

                    if ("0".equals(baseMatch.getHome_yellowcard())) {
                        LiveMatchHolder.getHomeYellowCard(itemHolder).setVisibility(View.GONE);
                    } else {
                        LiveMatchHolder.getHomeYellowCard(itemHolder).setVisibility(View.VISIBLE);
                        LiveMatchHolder.getHomeYellowCard(itemHolder).setText(baseMatch.getHome_yellowcard());
                    }

                    if ("0".equals(baseMatch.getGuest_redcard())) {
                        LiveMatchHolder.getGuestRedCard(itemHolder).setVisibility(View.GONE);
                    } else {
                        LiveMatchHolder.getGuestRedCard(itemHolder).setVisibility(View.VISIBLE);
                        LiveMatchHolder.getGuestRedCard(itemHolder).setText(baseMatch.getGuest_redcard());
                    }

                    // Status colouring: "NS" and "HT" are shown as they are in orange. "FT" is
                    // orange with the minute_format suffix appended. Anything else is shown in
                    // blue with the suffix; for example, a status of 67 is followed by that
                    // suffix.
                    if ("NS".equals(baseMatch.getEn_status())) {
                        LiveMatchHolder.getStatusText(itemHolder).setTextColor(AppUtils2.getColor(R.color.textOrange));
                        LiveMatchHolder.getStatusText(itemHolder).setText(baseMatch.getEn_status());

                    } else if ("HT".equals(baseMatch.getEn_status())) {
                        LiveMatchHolder.getStatusText(itemHolder).setTextColor(AppUtils2.getColor(R.color.textOrange));
                        LiveMatchHolder.getStatusText(itemHolder).setText(baseMatch.getEn_status());

                    } else if ("FT".equals(baseMatch.getEn_status())) {

                        LiveMatchHolder.getStatusText(itemHolder).setTextColor(AppUtils2.getColor(R.color.textOrange));
                        final String format = baseMatch.getEn_status() + resources.getString(R.string.minute_format);
                        LiveMatchHolder.getStatusText(itemHolder).setText(format);

                    } else {
                        LiveMatchHolder.getStatusText(itemHolder).setTextColor(AppUtils2.getColor(R.color.textBlue));
                        final String format = baseMatch.getEn_status() + resources.getString(R.string.minute_format);
                        LiveMatchHolder.getStatusText(itemHolder).setText(format);
                    }

                    // The bar spans 90 units. "NS" gives 0, "HT" gives 45, "FT" gives 90, and any
                    // other status uses its leading integer. setMax comes before setProgress so
                    // the new progress is measured against 90 rather than an earlier maximum.
                    LiveMatchHolder.getProgressBar(itemHolder).setMax(90);
                    if ("NS".equals(baseMatch.getEn_status())) {
                        LiveMatchHolder.getProgressBar(itemHolder).setProgress(0);
                    } else if ("HT".equals(baseMatch.getEn_status())) {
                        LiveMatchHolder.getProgressBar(itemHolder).setProgress(45);
                    } else if ("FT".equals(baseMatch.getEn_status())) {
                        LiveMatchHolder.getProgressBar(itemHolder).setProgress(90);
                    } else {
                        // Example: a status whose leading integer is 67 fills 67 of 90 units.
                        // ProgressBar keeps the value within 0..max, so anything past 90 shows a
                        // full bar.
                        int itemRank = AppUtils.parseLeadingInt(baseMatch.getEn_status());
                        LiveMatchHolder.getProgressBar(itemHolder).setProgress(itemRank);
                    }

                    final String homePositionValue = homeTeam.getPosition();
                    final String guestPositionValue = guestTeam.getPosition();

                    String homePosition = String.format(resources.getString(R.string.position_format), homePositionValue);
                    String guestPosition = String.format(resources.getString(R.string.position_format), guestPositionValue);

                    if (TextUtils.isEmpty(homePositionValue)) {
                        LiveMatchHolder.getHomePosition(itemHolder).setVisibility(View.GONE);
                    } else {
                        LiveMatchHolder.getHomePosition(itemHolder).setVisibility(View.VISIBLE);
                        LiveMatchHolder.getHomePosition(itemHolder).setText(homePosition);
                    }

                    if (TextUtils.isEmpty(guestPositionValue)) {
                        LiveMatchHolder.getGuestPosition(itemHolder).setVisibility(View.GONE);
                    } else {
                        LiveMatchHolder.getGuestPosition(itemHolder).setVisibility(View.VISIBLE);
                        LiveMatchHolder.getGuestPosition(itemHolder).setText(guestPosition);
                    }

                    if ("0".equals(baseMatch.getGuest_yellowcard())) {
                        LiveMatchHolder.getGuestYellowCard(itemHolder).setVisibility(View.GONE);
                    } else {
                        LiveMatchHolder.getGuestYellowCard(itemHolder).setVisibility(View.VISIBLE);
                        LiveMatchHolder.getGuestYellowCard(itemHolder).setText(baseMatch.getGuest_yellowcard());
                    }

                    // scores is split on "-", so "2-1" sets 2 for home and 1 for guest. A null or
                    // empty score leaves both score views unchanged.
                    final String scores = baseMatch.getScores();
                    if (!TextUtils.isEmpty(scores)) {
                        String[] strings = scores.split("-");
                        LiveMatchHolder.getHomeScore(itemHolder).setText(strings[0]);
                        LiveMatchHolder.getGuestScore(itemHolder).setText(strings[1]);
                    }

                    // Cleared here because addCornerIcons returns without clearing when the event
                    // list is null or empty. Without this, a recycled row would keep the previous
                    // match's icons.
                    if (LiveMatchHolder.getEventsLayout(itemHolder).getChildCount() > 0) {
                        LiveMatchHolder.getEventsLayout(itemHolder).removeAllViews();
                    }
                    addCornerIcons(LiveMatchHolder.getEventsLayout(itemHolder), baseMatch.getEvents());

                    // Same star rule as the upcoming branch: 1 gives yellow, any other value gives
                    // white.
                    if (baseMatch.getIsCollect() == 1) {
                        LiveMatchHolder.getFavoriteIcon(itemHolder).setImageResource(R.drawable.yellow_star);
                    } else {
                        LiveMatchHolder.getFavoriteIcon(itemHolder).setImageResource(R.drawable.white_star);
                    }
                    if ("1".equals(baseMatch.getIsPrediction())) {
                        LiveMatchHolder.getPredictionIcon(itemHolder).setVisibility(View.VISIBLE);
                    } else {
                        LiveMatchHolder.getPredictionIcon(itemHolder).setVisibility(View.GONE);
                    }
                }
            }

        } else {

            // Any holder that is neither upcoming nor live is cast to FinishedMatchHolder, the
            // only other type onCreateViewHolder creates.
            FinishedMatchHolder itemHolder = (FinishedMatchHolder) holder;

            // Same header rule as the other branches, decided by the previous item's league id.
            if (position == 0 || !TextUtils.equals(getItem(position - 1).getLeague_id(), baseMatch.getLeague_id())) {
                FinishedMatchHolder.getHeaderGroup(itemHolder).setVisibility(View.VISIBLE);
                FinishedMatchHolder.getLeagueName(itemHolder).setText(baseMatch.getEn_name());
                Images.load(FinishedMatchHolder.getFlagImage(itemHolder), baseMatch.getNational_flag());

                FinishedMatchHolder.getExpandToggle(itemHolder)
                        .updateChecked(baseMatch.isUnexpanded(), false);

                if (FinishedMatchHolder.getExpandListener(itemHolder) == null) {
                    FinishedMatchHolder.setExpandListener(itemHolder, new ExpandClickListener(position));
                    FinishedMatchHolder.getExpandToggle(itemHolder)
                            .addOnCheckedChangeListener(FinishedMatchHolder.getExpandListener(itemHolder));
                } else {
                    // Refreshes the position of this holder's single listener for the header row
                    // being bound now.
                    FinishedMatchHolder.getExpandListener(itemHolder).setPosition(position);
                }

            } else {
                FinishedMatchHolder.getHeaderGroup(itemHolder).setVisibility(View.GONE);
            }

            // A collapsed row hides the detail group and each view the expanded branch toggles one
            // by one.
            if (baseMatch.isUnexpanded()) {
                FinishedMatchHolder.getDetailGroup(itemHolder).setVisibility(View.GONE);

                FinishedMatchHolder.getPredictionIcon(itemHolder).setVisibility(View.GONE);

                FinishedMatchHolder.getHomeRedCard(itemHolder).setVisibility(View.GONE);
                FinishedMatchHolder.getGuestRedCard(itemHolder).setVisibility(View.GONE);

                FinishedMatchHolder.getHomeYellowCard(itemHolder).setVisibility(View.GONE);
                FinishedMatchHolder.getGuestYellowCard(itemHolder).setVisibility(View.GONE);

                FinishedMatchHolder.getHomePosition(itemHolder).setVisibility(View.GONE);
                FinishedMatchHolder.getGuestPosition(itemHolder).setVisibility(View.GONE);

            } else {
                FinishedMatchHolder.getDetailGroup(itemHolder).setVisibility(View.VISIBLE);

                List<RaceResponse.RaceMatch.RaceTeam> teams = baseMatch.getTeam();
                // Detail is filled only with at least two teams, home at index 0 and guest at
                // index 1.
                if (teams != null && teams.size() > 1) {
                    RaceResponse.RaceMatch.RaceTeam homeTeam = teams.get(0);
                    RaceResponse.RaceMatch.RaceTeam guestTeam = teams.get(1);

                    // Corner counts go into the views bound to homeGoals and guestGoals, as in the
                    // live branch.
                    FinishedMatchHolder.getHomeCorner(itemHolder).setText(baseMatch.getHome_corner());

                    FinishedMatchHolder.getGuestCorner(itemHolder).setText(baseMatch.getGuest_corner());

                    FinishedMatchHolder.getHomeName(itemHolder).setText(AppUtils.truncateShort(homeTeam.getEn_name()));
                    FinishedMatchHolder.getGuestName(itemHolder).setText(AppUtils.truncateShort(guestTeam.getEn_name()));

                    FinishedMatchHolder.getCommentsText(itemHolder).setText(String.valueOf(baseMatch.getComments()));

                    // The status is shown as given, in red, with no minute suffix and no colour
                    // choice by value.
                    FinishedMatchHolder.getStatusText(itemHolder).setText(baseMatch.getEn_status());
                    FinishedMatchHolder.getStatusText(itemHolder).setTextColor(AppUtils2.getColor(R.color.textRed));

                    try {
                        // Same parsing and pattern as the upcoming branch, but the result goes to
                        // raceTimeText. On a NumberFormatException the exception is logged and the
                        // old text stays.
                        long seconds = NumberParser.toLongSafe(baseMatch.getRace_time());
                        String timeString = AppUtils2.formatTimestamp(seconds, "MMM,d,yyyy HH:mm");

                        FinishedMatchHolder.getRaceTimeText(itemHolder).setText(timeString);
                    } catch (NumberFormatException ex) {
                        LogUtils.logException(ex);
                    }

                    // Only the single handicap line is shown here; this holder has no view for the
                    // jp_ values.
                    String handicap = String.format(resources.getString(R.string.handicap_format),
                            AppUtils.formatRatio(baseMatch.getRangfen_handicap()),
                            AppUtils.formatRatio(baseMatch.getDaxiao_handicap()),
                            AppUtils.formatRatio(baseMatch.getCorner_handicap()));
                    FinishedMatchHolder.getHandicapText(itemHolder).setText(handicap);

                    // As in the live branch, only the exact string "0" hides a card count.
                    if ("0".equals(baseMatch.getHome_redcard())) {
                        FinishedMatchHolder.getHomeRedCard(itemHolder).setVisibility(View.GONE);
                    } else {
                        FinishedMatchHolder.getHomeRedCard(itemHolder).setVisibility(View.VISIBLE);
                        FinishedMatchHolder.getHomeRedCard(itemHolder).setText(baseMatch.getHome_redcard());
                    }

                    if ("0".equals(baseMatch.getHome_yellowcard())) {
                        FinishedMatchHolder.getHomeYellowCard(itemHolder).setVisibility(View.GONE);
                    } else {
                        FinishedMatchHolder.getHomeYellowCard(itemHolder).setVisibility(View.VISIBLE);
                        FinishedMatchHolder.getHomeYellowCard(itemHolder).setText(baseMatch.getHome_yellowcard());
                    }

                    if ("0".equals(baseMatch.getGuest_redcard())) {
                        FinishedMatchHolder.getGuestRedCard(itemHolder).setVisibility(View.GONE);
                    } else {
                        FinishedMatchHolder.getGuestRedCard(itemHolder).setVisibility(View.VISIBLE);
                        FinishedMatchHolder.getGuestRedCard(itemHolder).setText(baseMatch.getGuest_redcard());
                    }

                    final String homePositionValue = homeTeam.getPosition();
                    final String guestPositionValue = guestTeam.getPosition();

                    String homePosition = String.format(resources.getString(R.string.position_format), homePositionValue);
                    String guestPosition = String.format(resources.getString(R.string.position_format), guestPositionValue);

                    // The position text is shown only for a non-empty raw value.
                    if (TextUtils.isEmpty(homePositionValue)) {
                        FinishedMatchHolder.getHomePosition(itemHolder).setVisibility(View.GONE);
                    } else {
                        FinishedMatchHolder.getHomePosition(itemHolder).setVisibility(View.VISIBLE);
                        FinishedMatchHolder.getHomePosition(itemHolder).setText(homePosition);
                    }

                    if (TextUtils.isEmpty(guestPositionValue)) {
                        FinishedMatchHolder.getGuestPosition(itemHolder).setVisibility(View.GONE);
                    } else {
                        FinishedMatchHolder.getGuestPosition(itemHolder).setVisibility(View.VISIBLE);
                        FinishedMatchHolder.getGuestPosition(itemHolder).setText(guestPosition);
                    }

                    if ("0".equals(baseMatch.getGuest_yellowcard())) {
                        FinishedMatchHolder.getGuestYellowCard(itemHolder).setVisibility(View.GONE);
                    } else {
                        FinishedMatchHolder.getGuestYellowCard(itemHolder).setVisibility(View.VISIBLE);
                        FinishedMatchHolder.getGuestYellowCard(itemHolder).setText(baseMatch.getGuest_yellowcard());
                    }

                    final String scores = baseMatch.getScores();
                    // Split on "-": "3-0" gives 3 for home and 0 for guest. An empty or null score
                    // leaves the views as they were.
                    if (!TextUtils.isEmpty(scores)) {
                        final String regex = "-";
                        String[] strings = scores.split(regex);
                        FinishedMatchHolder.getHomeScore(itemHolder).setText(strings[0]);
                        FinishedMatchHolder.getGuestScore(itemHolder).setText(strings[1]);
                    }

                    // The bar is always full here, 90 of 90, whatever the status says.
                    FinishedMatchHolder.getProgressBar(itemHolder).setMax(90);
                    FinishedMatchHolder.getProgressBar(itemHolder).setProgress(90);

                    // Cleared before the call for the same reason as in the live branch:
                    // addCornerIcons does not clear on an empty or null list.
                    if (FinishedMatchHolder.getEventsLayout(itemHolder).getChildCount() > 0) {
                        FinishedMatchHolder.getEventsLayout(itemHolder).removeAllViews();
                    }
                    addCornerIcons(FinishedMatchHolder.getEventsLayout(itemHolder), baseMatch.getEvents());

                    if (baseMatch.getIsCollect() == 1) {
                        FinishedMatchHolder.getFavoriteIcon(itemHolder).setImageResource(R.drawable.yellow_star);
                    } else {
                        FinishedMatchHolder.getFavoriteIcon(itemHolder).setImageResource(R.drawable.white_star);
                    }

                    // The prediction icon is shown only for the exact string "1".
                    if ("1".equals(baseMatch.getIsPrediction())) {
                        FinishedMatchHolder.getPredictionIcon(itemHolder).setVisibility(View.VISIBLE);
                    } else {
                        FinishedMatchHolder.getPredictionIcon(itemHolder).setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    // 联赛
    public class ExpandClickListener implements ObservableCheckable.OnCheckedChangeListener {

        /**
         * Position of the header row this listener acts on. onBindViewHolder rewrites it through
         * setPosition each time the holder is bound as a header.
         */
        public int position;

        /**
         * Goes through setPosition so the field is written in one place.
         */
        public ExpandClickListener(int position) {
            setPosition(position);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * The new checked value is not used; toggleLeague inverts the item's stored state instead.
         * The toggle and the data stay in step because onBindViewHolder resets the toggle from
         * isUnexpanded after the change is notified.
         */
        @Override
        public void onCheckedChanged(ObservableCheckable buttonView, boolean isChecked) {
            toggleLeague(position);
        }
    }

    /**
     * Holds the views of an include_upcoming_match row. It has no score, card, corner or progress
     * views, and the date goes into timeText.
     */
    public class UpcomingMatchHolder extends BaseViewHolder {

        /**
         * Setting visibility on a ConstraintLayout Group applies it to every view the group
         * references, so one call shows or hides the whole header or detail block.
         */
        public Group headerGroup, detailGroup;
        public ImageView flagImage;
        public TextView leagueName;
        public CheckableImageView expandToggle;
        public View tapTarget;

        public TextView statusText;
        public TextView homePosition;
        public ImageView predictionIcon;
        public TextView homeName;

        public TextView guestPosition;
        public TextView guestName;

        public TextView timeText;
        public TextView handicapText;
        public TextView commentsText;

        public ImageView favoriteIcon;
        /**
         * Null until onBindViewHolder creates it on the first header bind; it is reused after
         * that.
         */
        public ExpandClickListener expandListener;
        public ConstraintLayout rowLayout;

        public UpcomingMatchHolder(View itemView) {
            super(itemView);
        }

        /**
         * Builds the real holder for an inflated row, looks up its views by id and wires its two
         * click targets. The caller must use the returned holder, not the instance this is called
         * on.
         */
        public UpcomingMatchHolder bindView(View itemView) {
            UpcomingMatchHolder viewHolder = new UpcomingMatchHolder(itemView);

            viewHolder.headerGroup = itemView.findViewById(R.id.headerGroup);
            viewHolder.detailGroup = itemView.findViewById(R.id.detailGroup);
            viewHolder.flagImage = itemView.findViewById(R.id.flagImage);
            viewHolder.leagueName = itemView.findViewById(R.id.leagueName);
            viewHolder.expandToggle = itemView.findViewById(R.id.toggleExpand);

            viewHolder.statusText = itemView.findViewById(R.id.roundText);
            viewHolder.predictionIcon = itemView.findViewById(R.id.predictionIcon);
            viewHolder.homeName = itemView.findViewById(R.id.homeName);
            viewHolder.homePosition = itemView.findViewById(R.id.homePosition);
            viewHolder.guestName = itemView.findViewById(R.id.guestName);
            viewHolder.guestPosition = itemView.findViewById(R.id.guestPosition);
            // timeText is the view with id dateText, which receives the formatted race time.
            viewHolder.timeText = itemView.findViewById(R.id.dateText);
            viewHolder.handicapText = itemView.findViewById(R.id.handicapText);

            // tapTarget is the favoriteContainer view, the area that toggles a favourite.
            // favoriteIcon only shows the current state.
            viewHolder.tapTarget = itemView.findViewById(R.id.favoriteContainer);
            viewHolder.favoriteIcon = itemView.findViewById(R.id.favoriteIcon);
            viewHolder.commentsText = itemView.findViewById(R.id.commentsText);

            viewHolder.rowLayout = itemView.findViewById(R.id.rowLayout);
            // rowLayout and tapTarget are both registered with the base holder so that taps on
            // either reach the child-click callback below.
            viewHolder.bindClickListener(viewHolder.rowLayout);
            viewHolder.bindClickListener(viewHolder.tapTarget);
            // The callback tells the two targets apart by identity. A favourite tap needs a
            // logged-in session: when UserSession.isLoggedIn() is false, it opens the login screen
            // instead of calling toggleCollect. A row tap is passed to onItemActionListener only
            // when one has been set.
            viewHolder.setOnItemChildClickListener((View view, UpcomingMatchHolder holder, int position) -> {
                if (holder.tapTarget == view) {
                    if (UserSession.isLoggedIn()) {
                        listener.toggleCollect(getItem(position));
                    } else {
                        LoginActivity.launch(context);
                    }
                } else if (holder.rowLayout == view) {
                    if (onItemActionListener != null) {
                        onItemActionListener.onItemAction(getItem(position), position);
                    }
                }
            });
            return viewHolder;
        }

        /**
         * Static accessors that onBindViewHolder uses to reach this holder's views. Each returns
         * its field as it is, which is null if the id was not found in the layout.
         */
        public static Group getHeaderGroup(UpcomingMatchHolder viewHolder) {
            return viewHolder.headerGroup;
        }

        public static ImageView getPredictionIcon(UpcomingMatchHolder viewHolder) {
            return viewHolder.predictionIcon;
        }

        public static TextView getHomeName(UpcomingMatchHolder viewHolder) {
            return viewHolder.homeName;
        }

        public static TextView getGuestName(UpcomingMatchHolder viewHolder) {
            return viewHolder.guestName;
        }

        public static TextView getTimeText(UpcomingMatchHolder viewHolder) {
            return viewHolder.timeText;
        }

        public static TextView getHandicapText(UpcomingMatchHolder viewHolder) {
            return viewHolder.handicapText;
        }

        public static TextView getCommentsText(UpcomingMatchHolder viewHolder) {
            return viewHolder.commentsText;
        }

        public static ImageView getFavoriteIcon(UpcomingMatchHolder viewHolder) {
            return viewHolder.favoriteIcon;
        }

        public static TextView getLeagueName(UpcomingMatchHolder viewHolder) {
            return viewHolder.leagueName;
        }

        public static ImageView getFlagImage(UpcomingMatchHolder viewHolder) {
            return viewHolder.flagImage;
        }

        public static CheckableImageView getExpandToggle(UpcomingMatchHolder viewHolder) {
            return viewHolder.expandToggle;
        }

        public static ExpandClickListener getExpandListener(UpcomingMatchHolder viewHolder) {
            return viewHolder.expandListener;
        }

        public static Group getDetailGroup(UpcomingMatchHolder viewHolder) {
            return viewHolder.detailGroup;
        }

        public static TextView getHomePosition(UpcomingMatchHolder viewHolder) {
            return viewHolder.homePosition;
        }

        public static TextView getGuestPosition(UpcomingMatchHolder viewHolder) {
            return viewHolder.guestPosition;
        }

        public static TextView getStatusText(UpcomingMatchHolder viewHolder) {
            return viewHolder.statusText;
        }

        /**
         * Stores the listener on the holder and returns the same instance.
         */
        public static ExpandClickListener setExpandListener(UpcomingMatchHolder viewHolder, ExpandClickListener listener) {
            viewHolder.expandListener = listener;
            return listener;
        }


    }

    /**
     * Holds the views of an include_live_match row: scores, corners, cards, two handicap lines,
     * the progress bar, and the events layout that addCornerIcons fills.
     */
    public class LiveMatchHolder extends BaseViewHolder {

        public Group headerGroup, detailGroup;

        public ImageView flagImage;

        public TextView leagueName;

        public CheckableImageView expandToggle;
        public View tapTarget;

        public TextView statusText;
        public ImageView predictionIcon;

        public TextView homeScore, guestScore, homeCorner, guestCorner;

        public TextView homeName, homePosition, homeRedCard, homeYellowCard;
        public TextView guestName, guestPosition, guestRedCard, guestYellowCard;

        public TextView jpHandicapText, handicapText, commentsText;

        public ProgressBar progressBar;

        public ConstraintLayout eventsLayout;

        public ImageView favoriteIcon;
        public ExpandClickListener expandListener;

        public ConstraintLayout rowLayout;

        public LiveMatchHolder(View itemView) {
            super(itemView);
        }

        /**
         * Unlike the other holders, this one inflates include_live_match itself from parent before
         * looking up views. Like them, it returns a new holder, and the instance it is called on
         * is not used further.
         */
        public LiveMatchHolder createHolder(ViewGroup parent) {
            final View view = inflateView(parent, R.layout.include_live_match);
            LiveMatchHolder itemHolder = new LiveMatchHolder(view);

            itemHolder.headerGroup = view.findViewById(R.id.headerGroup);
            itemHolder.detailGroup = view.findViewById(R.id.detailGroup);
            itemHolder.flagImage = view.findViewById(R.id.flagImage);
            itemHolder.leagueName = view.findViewById(R.id.leagueName);
            itemHolder.expandToggle = view.findViewById(R.id.toggleExpand);
            itemHolder.statusText = view.findViewById(R.id.roundText);
            itemHolder.predictionIcon = view.findViewById(R.id.predictionIcon);
            itemHolder.homeScore = view.findViewById(R.id.homeScore);
            itemHolder.guestScore = view.findViewById(R.id.guestScore);
            // The corner fields are bound to the views with ids homeGoals and guestGoals.
            itemHolder.homeCorner = view.findViewById(R.id.homeGoals);
            itemHolder.guestCorner = view.findViewById(R.id.guestGoals);
            itemHolder.homeName = view.findViewById(R.id.homeName);
            itemHolder.homePosition = view.findViewById(R.id.homePosition);
            itemHolder.homeRedCard = view.findViewById(R.id.homeRedCardText);
            itemHolder.homeYellowCard = view.findViewById(R.id.homeYellowCardText);
            // jpHandicapText is bound to this layout's dateText view.
            itemHolder.jpHandicapText = view.findViewById(R.id.dateText);
            itemHolder.guestName = view.findViewById(R.id.guestName);
            itemHolder.guestPosition = view.findViewById(R.id.guestPosition);
            itemHolder.guestRedCard = view.findViewById(R.id.guestRedCardText);
            itemHolder.guestYellowCard = view.findViewById(R.id.guestYellowCardText);
            itemHolder.handicapText = view.findViewById(R.id.handicapText);
            itemHolder.progressBar = view.findViewById(R.id.progressBar);
            // eventLayout is the ConstraintLayout that receives the event icons placed by
            // addTopIcon and addBottomIcon.
            itemHolder.eventsLayout = view.findViewById(R.id.eventLayout);

            itemHolder.tapTarget = view.findViewById(R.id.favoriteContainer);
            itemHolder.favoriteIcon = view.findViewById(R.id.favoriteIcon);
            itemHolder.commentsText = view.findViewById(R.id.commentsText);

            itemHolder.rowLayout = view.findViewById(R.id.rowLayout);
            itemHolder.bindClickListener(itemHolder.rowLayout);
            itemHolder.bindClickListener(itemHolder.tapTarget);
            // Favourite taps here go straight to toggleCollect, without the login check
            // UpcomingMatchHolder makes. Row taps go to onItemActionListener when it is set.
            itemHolder.setOnItemChildClickListener((View view1, LiveMatchHolder holder, int position) -> {
                if (holder.tapTarget == view1) {
                    listener.toggleCollect(getItem(position));
                } else if (holder.rowLayout == view1) {
                    if (onItemActionListener != null) {
                        onItemActionListener.onItemAction(getItem(position), position);
                    }
                }
            });
            return itemHolder;
        }

        /**
         * Static accessors used by the live branch of onBindViewHolder; each returns its field
         * unchanged.
         */
        public static Group getHeaderGroup(LiveMatchHolder viewHolder) {
            return viewHolder.headerGroup;
        }

        public static TextView getLeagueName(LiveMatchHolder viewHolder) {
            return viewHolder.leagueName;
        }

        public static ImageView getFlagImage(LiveMatchHolder viewHolder) {
            return viewHolder.flagImage;
        }

        public static CheckableImageView getExpandToggle(LiveMatchHolder viewHolder) {
            return viewHolder.expandToggle;
        }

        public static ExpandClickListener getExpandListener(LiveMatchHolder viewHolder) {
            return viewHolder.expandListener;
        }

        public static Group getDetailGroup(LiveMatchHolder viewHolder) {
            return viewHolder.detailGroup;
        }

        public static ImageView getPredictionIcon(LiveMatchHolder viewHolder) {
            return viewHolder.predictionIcon;
        }

        public static TextView getHomeRedCard(LiveMatchHolder viewHolder) {
            return viewHolder.homeRedCard;
        }

        public static TextView getGuestRedCard(LiveMatchHolder viewHolder) {
            return viewHolder.guestRedCard;
        }

        public static TextView getHomeYellowCard(LiveMatchHolder viewHolder) {
            return viewHolder.homeYellowCard;
        }

        public static TextView getGuestYellowCard(LiveMatchHolder viewHolder) {
            return viewHolder.guestYellowCard;
        }

        public static TextView getHomePosition(LiveMatchHolder viewHolder) {
            return viewHolder.homePosition;
        }

        public static TextView getGuestPosition(LiveMatchHolder viewHolder) {
            return viewHolder.guestPosition;
        }

        public static TextView getHomeCorner(LiveMatchHolder viewHolder) {
            return viewHolder.homeCorner;
        }

        public static TextView getGuestCorner(LiveMatchHolder viewHolder) {
            return viewHolder.guestCorner;
        }

        public static TextView getHomeName(LiveMatchHolder viewHolder) {
            return viewHolder.homeName;
        }

        public static TextView getGuestName(LiveMatchHolder viewHolder) {
            return viewHolder.guestName;
        }

        public static TextView getCommentsText(LiveMatchHolder viewHolder) {
            return viewHolder.commentsText;
        }

        public static TextView getJpHandicapText(LiveMatchHolder viewHolder) {
            return viewHolder.jpHandicapText;
        }

        public static TextView getHandicapText(LiveMatchHolder viewHolder) {
            return viewHolder.handicapText;
        }

        public static TextView getStatusText(LiveMatchHolder viewHolder) {
            return viewHolder.statusText;
        }

        public static ProgressBar getProgressBar(LiveMatchHolder viewHolder) {
            return viewHolder.progressBar;
        }

        public static TextView getHomeScore(LiveMatchHolder viewHolder) {
            return viewHolder.homeScore;
        }

        public static TextView getGuestScore(LiveMatchHolder viewHolder) {
            return viewHolder.guestScore;
        }

        public static ConstraintLayout getEventsLayout(LiveMatchHolder viewHolder) {
            return viewHolder.eventsLayout;
        }

        public static ImageView getFavoriteIcon(LiveMatchHolder viewHolder) {
            return viewHolder.favoriteIcon;
        }

        /**
         * Stores the listener on the holder and returns the same instance for chaining.
         */
        public static ExpandClickListener setExpandListener(LiveMatchHolder viewHolder, ExpandClickListener listener) {
            viewHolder.expandListener = listener;
            return listener;
        }

    }

    /**
     * Holds the include_live_match views without the second handicap line. It adds raceTimeText,
     * bound to dateText, where the finished branch writes the formatted race time.
     */
    public class FinishedMatchHolder extends BaseViewHolder {

        public Group headerGroup, detailGroup;
        public ImageView flagImage;
        public TextView leagueName;

        public CheckableImageView expandToggle;
        public View tapTarget;

        public TextView statusText;
        public ImageView predictionIcon;
        public TextView homeScore, guestScore;
        public TextView homeCorner, guestCorner;

        public TextView homeName, homePosition;
        public TextView guestName, guestPosition;

        public TextView homeRedCard, homeYellowCard, guestRedCard, guestYellowCard;
        public TextView handicapText, commentsText;

        public TextView raceTimeText;
        public ProgressBar progressBar;

        public ConstraintLayout eventsLayout;

        public ImageView favoriteIcon;
        public ExpandClickListener expandListener;

        public ConstraintLayout rowLayout;

        public FinishedMatchHolder(View itemView) {
            super(itemView);
        }

        /**
         * Builds the real holder for an inflated include_live_match row and wires its click
         * targets. The instance this is called on only serves as the entry point.
         */
        public FinishedMatchHolder bindView(View itemView) {
            FinishedMatchHolder itemHolder = new FinishedMatchHolder(itemView);

            itemHolder.statusText = itemView.findViewById(R.id.roundText);

            itemHolder.headerGroup = itemView.findViewById(R.id.headerGroup);
            itemHolder.flagImage = itemView.findViewById(R.id.flagImage);
            itemHolder.leagueName = itemView.findViewById(R.id.leagueName);
            itemHolder.expandToggle = itemView.findViewById(R.id.toggleExpand);
            itemHolder.detailGroup = itemView.findViewById(R.id.detailGroup);
            itemHolder.statusText = itemView.findViewById(R.id.roundText);
            itemHolder.predictionIcon = itemView.findViewById(R.id.predictionIcon);
            itemHolder.homeScore = itemView.findViewById(R.id.homeScore);
            itemHolder.guestScore = itemView.findViewById(R.id.guestScore);
            // As in LiveMatchHolder, the corner fields are bound to homeGoals and guestGoals.
            itemHolder.homeCorner = itemView.findViewById(R.id.homeGoals);
            itemHolder.guestCorner = itemView.findViewById(R.id.guestGoals);
            itemHolder.homeName = itemView.findViewById(R.id.homeName);
            itemHolder.homePosition = itemView.findViewById(R.id.homePosition);
            itemHolder.guestName = itemView.findViewById(R.id.guestName);
            itemHolder.guestPosition = itemView.findViewById(R.id.guestPosition);
            itemHolder.homeRedCard = itemView.findViewById(R.id.homeRedCardText);
            itemHolder.homeYellowCard = itemView.findViewById(R.id.homeYellowCardText);
            itemHolder.guestRedCard = itemView.findViewById(R.id.guestRedCardText);
            itemHolder.guestYellowCard = itemView.findViewById(R.id.guestYellowCardText);
            itemHolder.handicapText = itemView.findViewById(R.id.handicapText);
            itemHolder.progressBar = itemView.findViewById(R.id.progressBar);
            // The events layout receives the icons from addCornerIcons, after onBindViewHolder
            // clears it.
            itemHolder.eventsLayout = itemView.findViewById(R.id.eventLayout);

            itemHolder.favoriteIcon = itemView.findViewById(R.id.favoriteIcon);
            itemHolder.commentsText = itemView.findViewById(R.id.commentsText);
            // In this holder, dateText holds the formatted race time rather than a handicap line.
            itemHolder.raceTimeText = itemView.findViewById(R.id.dateText);
            itemHolder.tapTarget = itemView.findViewById(R.id.favoriteContainer);

            itemHolder.rowLayout = itemView.findViewById(R.id.rowLayout);
            // Registering both views lets taps on the row and on the favourite area reach the
            // callback below.
            itemHolder.bindClickListener(itemHolder.rowLayout);
            itemHolder.bindClickListener(itemHolder.tapTarget);
            // Same dispatch as LiveMatchHolder: favourite taps call toggleCollect directly, and
            // row taps reach onItemActionListener only when it is set.
            itemHolder.setOnItemChildClickListener((View view, FinishedMatchHolder holder, int position) -> {
                if (holder.tapTarget == view) {
                    listener.toggleCollect(getItem(position));
                } else if (holder.rowLayout == view) {
                    if (onItemActionListener != null) {
                        onItemActionListener.onItemAction(getItem(position), position);
                    }
                }
            });
            return itemHolder;
        }

        /**
         * Static accessors used by the finished branch of onBindViewHolder; each returns its field
         * unchanged, or null if the id was missing from the layout.
         */
        public static Group getHeaderGroup(FinishedMatchHolder viewHolder) {
            return viewHolder.headerGroup;
        }

        public static TextView getLeagueName(FinishedMatchHolder viewHolder) {
            return viewHolder.leagueName;
        }

        public static ImageView getFlagImage(FinishedMatchHolder viewHolder) {
            return viewHolder.flagImage;
        }

        public static CheckableImageView getExpandToggle(FinishedMatchHolder viewHolder) {
            return viewHolder.expandToggle;
        }

        public static ExpandClickListener getExpandListener(FinishedMatchHolder viewHolder) {
            return viewHolder.expandListener;
        }

        public static Group getDetailGroup(FinishedMatchHolder viewHolder) {
            return viewHolder.detailGroup;
        }

        public static ImageView getPredictionIcon(FinishedMatchHolder viewHolder) {
            return viewHolder.predictionIcon;
        }

        public static TextView getHomeRedCard(FinishedMatchHolder viewHolder) {
            return viewHolder.homeRedCard;
        }

        public static TextView getGuestRedCard(FinishedMatchHolder viewHolder) {
            return viewHolder.guestRedCard;
        }

        public static TextView getHomeYellowCard(FinishedMatchHolder viewHolder) {
            return viewHolder.homeYellowCard;
        }

        public static TextView getGuestYellowCard(FinishedMatchHolder viewHolder) {
            return viewHolder.guestYellowCard;
        }

        public static TextView getHomePosition(FinishedMatchHolder viewHolder) {
            return viewHolder.homePosition;
        }

        public static TextView getGuestPosition(FinishedMatchHolder viewHolder) {
            return viewHolder.guestPosition;
        }

        public static TextView getHomeCorner(FinishedMatchHolder viewHolder) {
            return viewHolder.homeCorner;
        }

        public static TextView getGuestCorner(FinishedMatchHolder viewHolder) {
            return viewHolder.guestCorner;
        }

        public static TextView getHomeName(FinishedMatchHolder viewHolder) {
            return viewHolder.homeName;
        }

        public static TextView getGuestName(FinishedMatchHolder viewHolder) {
            return viewHolder.guestName;
        }

        public static TextView getCommentsText(FinishedMatchHolder viewHolder) {
            return viewHolder.commentsText;
        }

        public static TextView getStatusText(FinishedMatchHolder viewHolder) {
            return viewHolder.statusText;
        }

        public static TextView getRaceTimeText(FinishedMatchHolder viewHolder) {
            return viewHolder.raceTimeText;
        }

        public static TextView getHandicapText(FinishedMatchHolder viewHolder) {
            return viewHolder.handicapText;
        }

        public static TextView getHomeScore(FinishedMatchHolder viewHolder) {
            return viewHolder.homeScore;
        }

        public static TextView getGuestScore(FinishedMatchHolder viewHolder) {
            return viewHolder.guestScore;
        }

        public static ProgressBar getProgressBar(FinishedMatchHolder viewHolder) {
            return viewHolder.progressBar;
        }

        public static ConstraintLayout getEventsLayout(FinishedMatchHolder viewHolder) {
            return viewHolder.eventsLayout;
        }

        public static ImageView getFavoriteIcon(FinishedMatchHolder viewHolder) {
            return viewHolder.favoriteIcon;
        }

        /**
         * Stores the listener on the holder and returns the same instance, which onBindViewHolder
         * then registers on the expand toggle.
         */
        public static ExpandClickListener setExpandListener(FinishedMatchHolder viewHolder, ExpandClickListener listener) {
            viewHolder.expandListener = listener;
            return listener;
        }

    }
}
