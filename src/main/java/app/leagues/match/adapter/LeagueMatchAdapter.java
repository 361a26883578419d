/*
 * Binds a flat list of MatchInfo5 rows into a RecyclerView in which consecutive rows sharing a
 * league id form one collapsible league section. getItemViewType maps each row's is_started value
 * to one of three holders. onBindViewHolder then shows the league banner only on the first row of
 * each run and fills the match details only when the row is not collapsed. For live and scheduled
 * rows it also draws match events as icons placed along a 90-minute strip by addEvents. A tap on a
 * banner's expand icon reaches toggleGroup through ExpandCheckListener, which flips the collapsed
 * flag on that row and on each consecutive row with the same league id, then requests a rebind of
 * that range. Favorite taps go through FavoriteClickListener to the FavoriteRepository given to
 * the constructor, while header and content taps open DataEventActivity or the inherited item
 * action listener.
 */
package app.leagues.match.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.PlayerProfile;
import app.sports.model.MatchInfo5;
import app.sports.model.StatusResponse;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.NumberParser;
import app.image.Images;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.ui2.SharedPrefs;
import app.widget.ObservableCheckable;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.leagues.dataevent.DataEventActivity;

import lib.agile.widget.CheckableImageView;

import java.util.List;

/**
 * Adapter for league entries including live and scheduled matches.
 */
public class LeagueMatchAdapter extends BaseRecyclerAdapter<MatchInfo5> {

    /**
     * Receives each favorite toggle that gets past the double-click check in notifyFavorite.
     */
    private FavoriteRepository listener;
    /**
     * Application context taken once in the constructor; used to inflate the league header layout
     * and to launch DataEventActivity from row taps.
     */
    private Context context;
    /**
     * Resources of that context, used for dimensions and for the format strings of odds lines and
     * table positions.
     */
    private Resources resources;
    /**
     * Bottom margin in pixels applied to each icon added by addEventIcon.
     */
    private int iconBottomMargin;
    /**
     * Width and height in pixels of each icon added by addStatusIcon.
     */
    private int iconSize;
    /**
     * Width and height in pixels of each icon added by addEventIcon.
     */
    private int iconSizeLarge;

    /**
     * Takes its context from the App singleton rather than from a view, and resolves the three
     * icon dimensions to pixels once, so every event icon drawn later reuses these values instead
     * of querying resources.
     */
    public LeagueMatchAdapter(FavoriteRepository favoriteItemListener) {
        context = App.getInstance().getApplicationContext();
        resources = context.getResources();
        this.listener = favoriteItemListener;
        iconBottomMargin = resources.getDimensionPixelSize(R.dimen.uni_padding_item_tiny);
        iconSize = resources.getDimensionPixelSize(R.dimen.uni_support_text_icon_size);
        iconSizeLarge = resources.getDimensionPixelSize(R.dimen.size_8);
    }

    // view types: 1 = league header entry, 0 = live match, anything else = scheduled match
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A header row inflates its own layout with the application context. A live row goes
        // through MatchViewHolder.createViewHolder, which inflates item_list_match_layout and
        // wires its views. Every other type inflates the same match layout with the parent's
        // context and wraps it in ScheduledMatchViewHolder.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_list_league_header_layout, parent, false);
            return new LeagueHeaderViewHolder(view);
        } else if (viewType == 0) {
            // The MatchViewHolder built on parent only serves to call createViewHolder; the holder
            // handed to the RecyclerView is the new one that method builds around the inflated
            // layout.
            return new MatchViewHolder(parent).createViewHolder(parent);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_match_layout, parent, false);
            return new ScheduledMatchViewHolder(view);
        }
    }

    /**
     * Returns 1 for is_started "3", 0 for "1" and 2 for anything else, including null, because the
     * literal is the receiver of equals. onCreateViewHolder treats 2 as the scheduled layout.
     */
    @Override
    public int getItemViewType(int position) {
        if ("3".equals(getItem(position).getIs_started())) {
            return 1;
        } else if ("1".equals(getItem(position).getIs_started())) {
            return 0;
        }
        return 2;
    }

    /**
     * Each branch follows the same pattern: decide whether this row leads a league run, apply the
     * row's collapsed flag, and fill the details only when it is expanded. Visibility is set
     * explicitly on both sides of each choice because holders are recycled and would otherwise
     * keep the previous row's state.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MatchInfo5 match = getItem(position);
        if (holder instanceof LeagueHeaderViewHolder) {
            LeagueHeaderViewHolder headerHolder = (LeagueHeaderViewHolder) holder;

            // A row leads its league run when it is first in the list or its league id differs
            // from the row above; TextUtils.equals treats two null ids as equal. Example: league
            // ids A, A, B show banners at positions 0 and 2 only.
            if (position == 0 || !TextUtils.equals(getItem(position - 1).getLeague_id(), match.getLeague_id())) {
                headerHolder.leagueGroup.setVisibility(View.VISIBLE);
                headerHolder.leagueName.setText(match.getEn_name());
                Images.load(headerHolder.flagImage, match.getNational_flag());

                // The icon is synced to the stored flag before the listener is attached or
                // repointed, so the state shown matches isUnexpanded for this row.
                headerHolder.expandIcon.updateChecked(match.isUnexpanded(), false);
                // One listener is created per holder and later only repointed with setPosition, so
                // rebinding a recycled holder never stacks a second listener on the icon. The
                // stored position must be this leader row, because toggleGroup scans forward from
                // it.
                if (headerHolder.expandListener == null) {
                    headerHolder.expandListener = new ExpandCheckListener(position);
                    headerHolder.expandIcon.addOnCheckedChangeListener(headerHolder.expandListener);
                } else {
                    headerHolder.expandListener.setPosition(position);
                }
            } else {
                // Non-leading header rows hide the banner and the prediction icon; the expanded
                // branch below may show the prediction icon again.
                headerHolder.leagueGroup.setVisibility(View.GONE);
                headerHolder.predictionIcon.setVisibility(View.GONE);
            }

            // The flag is stored per row, but toggleGroup writes one value to every row of a run,
            // so all rows of a league collapse or expand together.
            if (match.isUnexpanded()) {
                headerHolder.detailGroup.setVisibility(View.GONE);
                headerHolder.predictionIcon.setVisibility(View.GONE);
                headerHolder.homePosition.setVisibility(View.GONE);
                headerHolder.guestPosition.setVisibility(View.GONE);
            } else {
                headerHolder.detailGroup.setVisibility(View.VISIBLE);
                List<PlayerProfile> team = match.getTeam();
                // Home and guest are read from indexes 0 and 1 of the team list. With fewer than
                // two entries, none of the remaining fields are bound for this row.
                if (team == null || team.size() <= 1) {
                    return;
                }

                PlayerProfile home = team.get(0);
                PlayerProfile guest = team.get(1);

                // Header rows show the status text unchanged, in white, with no minute suffix.
                headerHolder.statusText.setText(match.getEn_status());
                headerHolder.statusText.setTextColor(AppUtils2.getColor(R.color.color_white));

                headerHolder.homeTeamName.setText(AppUtils.truncateShort(home.getEn_name()));
                headerHolder.guestTeamName.setText(AppUtils.truncateShort(guest.getEn_name()));

                // race_time is turned into a number by NumberParser.toLongSafe before being
                // formatted with the pattern "MMM,d,yyyy HH:mm".
                headerHolder.raceTime.setText(AppUtils2.formatTimestamp(NumberParser.toLongSafe(match.getRace_time()), "MMM,d,yyyy HH:mm"));

                // The three handicap values each pass through formatRatio and fill the
                // details_three string's placeholders in order: rangfen, daxiao, corner.
                String handicapLine = String.format(resources.getString(R.string.index_main_details_page_schedule_match_details_three),
                        AppUtils.formatRatio(match.getRangfen_handicap()),
                        AppUtils.formatRatio(match.getDaxiao_handicap()),
                        AppUtils.formatRatio(match.getCorner_handicap()));
                headerHolder.handicapText.setText(handicapLine);
                headerHolder.commentCount.setText(String.valueOf(match.getComments()));

                String homePos = home.getPosition();
                String guestPos = guest.getPosition();
                // Both labels are formatted up front, but each one is shown only when its raw
                // position is non-empty. A null or empty position hides the label instead of
                // showing the format with an empty value.
                String homePosLabel = String.format(resources.getString(R.string.people_map_team_format_text), homePos);
                String guestPosLabel = String.format(resources.getString(R.string.people_map_team_format_text), guestPos);

                if (TextUtils.isEmpty(homePos)) {
                    headerHolder.homePosition.setVisibility(View.GONE);
                } else {
                    headerHolder.homePosition.setVisibility(View.VISIBLE);
                    headerHolder.homePosition.setText(homePosLabel);
                }

                if (TextUtils.isEmpty(guestPos)) {
                    headerHolder.guestPosition.setVisibility(View.GONE);
                } else {
                    headerHolder.guestPosition.setVisibility(View.VISIBLE);
                    headerHolder.guestPosition.setText(guestPosLabel);
                }
                // isCollect is compared as an int: 1 shows the focused icon, and any other value
                // shows the unfocused one.
                if (match.getIsCollect() == 1) {
                    headerHolder.collectIcon.setImageResource(R.mipmap.icon_focus_yes);
                } else {
                    headerHolder.collectIcon.setImageResource(R.mipmap.icon_focus_no);
                }

                // isPrediction is a string; only exactly "1" shows the icon, and null or any other
                // value hides it.
                if ("1".equals(match.getIsPrediction())) {
                    headerHolder.predictionIcon.setVisibility(View.VISIBLE);
                } else {
                    headerHolder.predictionIcon.setVisibility(View.GONE);
                }

                // As with the expand listener, this click listener is created once per holder and
                // only given the current match on later binds. A tap on a recycled row therefore
                // acts on the match it now shows.
                if (headerHolder.clickListener2 == null) {
                    headerHolder.clickListener2 = new FavoriteClickListener(match);
                    headerHolder.favoriteButton.setOnClickListener(headerHolder.clickListener2);
                } else {
                    headerHolder.clickListener2.setMatch(match);
                }
            }
        } else if (holder instanceof MatchViewHolder) {
            // The live branch shows corners, cards, scores, two odds lines, a progress bar and the
            // event strip on top of what header rows show.
            MatchViewHolder matchHolder = (MatchViewHolder) holder;
            if (position == 0 || !TextUtils.equals(getItem(position - 1).getLeague_id(), match.getLeague_id())) {
                matchHolder.leagueGroup.setVisibility(View.VISIBLE);
                matchHolder.leagueName.setText(match.getEn_name());
                Images.load(matchHolder.flagImage, match.getNational_flag());
                matchHolder.expandIcon.updateChecked(match.isUnexpanded(), false);
                if (matchHolder.expandListener == null) {
                    matchHolder.expandListener = new ExpandCheckListener(position);
                    matchHolder.expandIcon.addOnCheckedChangeListener(matchHolder.expandListener);
                } else {
                    matchHolder.expandListener.setPosition(position);
                }
            } else {
                // A non-leading live row only hides the banner; the prediction icon is handled by
                // the collapsed or expanded branch that follows.
                matchHolder.leagueGroup.setVisibility(View.GONE);
            }

            // Besides the detail group, each card and position label is hidden one by one, because
            // the expanded branch toggles their visibility individually.
            if (match.isUnexpanded()) {
                matchHolder.detailGroup.setVisibility(View.GONE);
                matchHolder.predictionIcon.setVisibility(View.GONE);

                matchHolder.homeRedCard.setVisibility(View.GONE);
                matchHolder.guestRedCard.setVisibility(View.GONE);

                matchHolder.homeYellowCard.setVisibility(View.GONE);
                matchHolder.guestYellowCard.setVisibility(View.GONE);

                matchHolder.homePosition.setVisibility(View.GONE);
                matchHolder.guestPosition.setVisibility(View.GONE);
            } else {
                matchHolder.detailGroup.setVisibility(View.VISIBLE);

                List<PlayerProfile> team = match.getTeam();
                if (team == null || team.size() <= 1) {
                    return;
                }

                PlayerProfile home = team.get(0);
                PlayerProfile guest = team.get(1);

                // Corner counts are set as given, with no formatting.
                matchHolder.homeCorner.setText(match.getHome_corner());
                matchHolder.guestCorner.setText(match.getGuest_corner());
                matchHolder.homeTeamName.setText(AppUtils.truncateShort(home.getEn_name()));
                matchHolder.guestTeamName.setText(AppUtils.truncateShort(guest.getEn_name()));

                matchHolder.commentCount.setText(String.valueOf(match.getComments()));

                // Live rows show two odds lines. The jp_ handicap values go through the
                // details_four string into jpHandicapText, and the plain ones go through
                // details_three into handicapText.
                String europeanOdds = String.format(resources.getString(R.string.index_main_details_page_schedule_match_details_four),
                        AppUtils.formatRatio(match.getJp_rangfen_handicap()),
                        AppUtils.formatRatio(match.getJp_daxiao_handicap()),
                        AppUtils.formatRatio(match.getJp_corner_handicap()));
                matchHolder.jpHandicapText.setText(europeanOdds);

                String asianOdds = String.format(resources.getString(R.string.index_main_details_page_schedule_match_details_three),
                        AppUtils.formatRatio(match.getRangfen_handicap()),
                        AppUtils.formatRatio(match.getDaxiao_handicap()),
                        AppUtils.formatRatio(match.getCorner_handicap()));
                matchHolder.handicapText.setText(asianOdds);

                // A card count of exactly "0" hides its label; any other value, including null or
                // empty, shows the label with that text.
                if ("0".equals(match.getHome_redcard())) {
                    matchHolder.homeRedCard.setVisibility(View.GONE);
                } else {
                    matchHolder.homeRedCard.setVisibility(View.VISIBLE);
                    matchHolder.homeRedCard.setText(match.getHome_redcard());
                }

                if ("0".equals(match.getHome_yellowcard())) {
                    matchHolder.homeYellowCard.setVisibility(View.GONE);
                } else {
                    matchHolder.homeYellowCard.setVisibility(View.VISIBLE);
                    matchHolder.homeYellowCard.setText(match.getHome_yellowcard());
                }

                if ("0".equals(match.getGuest_redcard())) {
                    matchHolder.guestRedCard.setVisibility(View.GONE);
                } else {
                    matchHolder.guestRedCard.setVisibility(View.VISIBLE);
                    matchHolder.guestRedCard.setText(match.getGuest_redcard());
                }

                // NS and HT are shown bare in the primary color. FT and every other status get
                // minutes_suffix appended: FT in the primary color, all others in the accent
                // color. Example: a status of "67" shows as "67" followed by the suffix, in the
                // accent color.
                if ("NS".equals(match.getEn_status())) {
                    matchHolder.statusText.setTextColor(AppUtils2.getColor(R.color.colorPrimary));
                    matchHolder.statusText.setText(match.getEn_status());
                } else if ("HT".equals(match.getEn_status())) {
                    matchHolder.statusText.setTextColor(AppUtils2.getColor(R.color.colorPrimary));
                    matchHolder.statusText.setText(match.getEn_status());
                } else if ("FT".equals(match.getEn_status())) {
                    matchHolder.statusText.setTextColor(AppUtils2.getColor(R.color.colorPrimary));
                    matchHolder.statusText.setText(match.getEn_status() + resources.getString(R.string.minutes_suffix));
                } else {
                    matchHolder.statusText.setTextColor(AppUtils2.getColor(R.color.colorAccent));
                    matchHolder.statusText.setText(match.getEn_status() + resources.getString(R.string.minutes_suffix));
                }

                // The bar spans 90 units. NS maps to 0, HT to 45 and FT to 90. Any other status
                // goes through parseLeadingInt and is used directly as the progress, so a result
                // of 67 fills 67 of 90.
                matchHolder.progressBar.setMax(90);
                if ("NS".equals(match.getEn_status())) {
                    matchHolder.progressBar.setProgress(0);
                } else if ("HT".equals(match.getEn_status())) {
                    matchHolder.progressBar.setProgress(45);
                } else if ("FT".equals(match.getEn_status())) {
                    matchHolder.progressBar.setProgress(90);
                } else {
                    matchHolder.progressBar.setProgress(AppUtils.parseLeadingInt(match.getEn_status()));
                }

                // Positions follow the same rule as header rows: the formatted label is shown only
                // for a non-empty raw value.
                String homePos = home.getPosition();
                String guestPos = guest.getPosition();

                String homePosLabel = String.format(resources.getString(R.string.people_map_team_format_text), homePos);
                String guestPosLabel = String.format(resources.getString(R.string.people_map_team_format_text), guestPos);

                if (TextUtils.isEmpty(homePos)) {
                    matchHolder.homePosition.setVisibility(View.GONE);
                } else {
                    matchHolder.homePosition.setVisibility(View.VISIBLE);
                    matchHolder.homePosition.setText(homePosLabel);
                }

                if (TextUtils.isEmpty(guestPos)) {
                    matchHolder.guestPosition.setVisibility(View.GONE);
                } else {
                    matchHolder.guestPosition.setVisibility(View.VISIBLE);
                    matchHolder.guestPosition.setText(guestPosLabel);
                }

                if ("0".equals(match.getGuest_yellowcard())) {
                    matchHolder.guestYellowCard.setVisibility(View.GONE);
                } else {
                    matchHolder.guestYellowCard.setVisibility(View.VISIBLE);
                    matchHolder.guestYellowCard.setText(match.getGuest_yellowcard());
                }
                // The score string is split on "-", and parts 0 and 1 fill home and guest. A null
                // or empty score leaves both score views untouched.
                String scores = match.getScores();
                if (!TextUtils.isEmpty(scores)) {
                    String[] result = scores.split("-");
                    matchHolder.homeScore.setText(result[0]);
                    matchHolder.guestScore.setText(result[1]);
                }

                // This clear is needed even though addEvents also clears: addEvents returns before
                // clearing when the event list is null or empty. Without this step, a recycled row
                // would keep the previous match's icons.
                if (matchHolder.eventsLayout.getChildCount() > 0) {
                    matchHolder.eventsLayout.removeAllViews();
                }
                // The "corner" preference is read on every bind and decides whether addEvents
                // draws events whose type is hc, gc or c.
                boolean cornerLabeled = SharedPrefs.getDefault().getBoolean("corner");
                addEvents(matchHolder.eventsLayout, match.getEvents(), cornerLabeled);
                if (match.getIsCollect() == 1) {
                    matchHolder.collectIcon.setImageResource(R.mipmap.icon_focus_yes);
                } else {
                    matchHolder.collectIcon.setImageResource(R.mipmap.icon_focus_no);
                }

                if ("1".equals(match.getIsPrediction())) {
                    matchHolder.predictionIcon.setVisibility(View.VISIBLE);
                } else {
                    matchHolder.predictionIcon.setVisibility(View.GONE);
                }

                // The live holder's favorite listener is reused and repointed in the same way as
                // the header holder's.
                if (matchHolder.clickListener4 == null) {
                    matchHolder.clickListener4 = new FavoriteClickListener(match);
                    matchHolder.favoriteButton.setOnClickListener(matchHolder.clickListener4);
                } else {
                    matchHolder.clickListener4.setMatch(match);
                }
            }
        } else {
            // Any holder that is neither a header nor a live holder is cast to
            // ScheduledMatchViewHolder, which matches the type-2 path in onCreateViewHolder.
            ScheduledMatchViewHolder schedHolder = (ScheduledMatchViewHolder) holder;

            if (position == 0 || !TextUtils.equals(getItem(position - 1).getLeague_id(), match.getLeague_id())) {
                schedHolder.leagueGroup.setVisibility(View.VISIBLE);
                schedHolder.leagueName.setText(match.getEn_name());
                Images.load(schedHolder.flagImage, match.getNational_flag());

                schedHolder.expandIcon.updateChecked(match.isUnexpanded(), false);
                if (schedHolder.expandListener == null) {
                    schedHolder.expandListener = new ExpandCheckListener(position);
                    schedHolder.expandIcon.addOnCheckedChangeListener(schedHolder.expandListener);
                } else {
                    schedHolder.expandListener.setPosition(position);
                }
            } else {
                schedHolder.leagueGroup.setVisibility(View.GONE);
            }

            // The collapsed state hides the same set of views as in the live branch.
            if (match.isUnexpanded()) {
                schedHolder.detailGroup.setVisibility(View.GONE);
                schedHolder.predictionIcon.setVisibility(View.GONE);

                schedHolder.homeRedCard.setVisibility(View.GONE);
                schedHolder.guestRedCard.setVisibility(View.GONE);

                schedHolder.homeYellowCard.setVisibility(View.GONE);
                schedHolder.guestYellowCard.setVisibility(View.GONE);

                schedHolder.homePosition.setVisibility(View.GONE);
                schedHolder.guestPosition.setVisibility(View.GONE);
            } else {
                schedHolder.detailGroup.setVisibility(View.VISIBLE);
                List<PlayerProfile> team = match.getTeam();
                if (team == null || team.size() <= 1) {
                    return;
                }

                PlayerProfile home = team.get(0);
                PlayerProfile guest = team.get(1);

                // Scheduled rows fill corners, names and comments the same way live rows do, but
                // show only the details_three odds line.
                schedHolder.homeCorner.setText(match.getHome_corner());
                schedHolder.guestCorner.setText(match.getGuest_corner());
                schedHolder.homeTeamName.setText(AppUtils.truncateShort(home.getEn_name()));
                schedHolder.guestTeamName.setText(AppUtils.truncateShort(guest.getEn_name()));

                schedHolder.commentCount.setText(String.valueOf(match.getComments()));

                // The status is shown unchanged in white, with no suffix and no color switch by
                // status.
                schedHolder.statusText.setText(match.getEn_status());
                schedHolder.statusText.setTextColor(AppUtils2.getColor(R.color.color_white));

                // race_time must hold a decimal integer string here; Long.valueOf throws
                // NumberFormatException for null or non-numeric text.
                schedHolder.raceTime.setText(AppUtils2.formatTimestamp(Long.valueOf(match.getRace_time()), "MMM,d,yyyy HH:mm"));

                String asianOdds = String.format(resources.getString(R.string.index_main_details_page_schedule_match_details_three),
                        AppUtils.formatRatio(match.getRangfen_handicap()),
                        AppUtils.formatRatio(match.getDaxiao_handicap()),
                        AppUtils.formatRatio(match.getCorner_handicap()));
                schedHolder.handicapText.setText(asianOdds);

                // Card labels use the same rule as live rows: exactly "0" hides the label, and
                // anything else shows it with that text.
                if ("0".equals(match.getHome_redcard())) {
                    schedHolder.homeRedCard.setVisibility(View.GONE);
                } else {
                    schedHolder.homeRedCard.setVisibility(View.VISIBLE);
                    schedHolder.homeRedCard.setText(match.getHome_redcard());
                }

                if ("0".equals(match.getHome_yellowcard())) {
                    schedHolder.homeYellowCard.setVisibility(View.GONE);
                } else {
                    schedHolder.homeYellowCard.setVisibility(View.VISIBLE);
                    schedHolder.homeYellowCard.setText(match.getHome_yellowcard());
                }

                if ("0".equals(match.getGuest_redcard())) {
                    schedHolder.guestRedCard.setVisibility(View.GONE);
                } else {
                    schedHolder.guestRedCard.setVisibility(View.VISIBLE);
                    schedHolder.guestRedCard.setText(match.getGuest_redcard());
                }

                String homePos = home.getPosition();
                String guestPos = guest.getPosition();

                String homePosLabel = String.format(resources.getString(R.string.people_map_team_format_text), homePos);
                String guestPosLabel = String.format(resources.getString(R.string.people_map_team_format_text), guestPos);

                if (TextUtils.isEmpty(homePos)) {
                    schedHolder.homePosition.setVisibility(View.GONE);
                } else {
                    schedHolder.homePosition.setVisibility(View.VISIBLE);
                    schedHolder.homePosition.setText(homePosLabel);
                }

                if (TextUtils.isEmpty(guestPos)) {
                    schedHolder.guestPosition.setVisibility(View.GONE);
                } else {
                    schedHolder.guestPosition.setVisibility(View.VISIBLE);
                    schedHolder.guestPosition.setText(guestPosLabel);
                }

                if ("0".equals(match.getGuest_yellowcard())) {
                    schedHolder.guestYellowCard.setVisibility(View.GONE);
                } else {
                    schedHolder.guestYellowCard.setVisibility(View.VISIBLE);
                    schedHolder.guestYellowCard.setText(match.getGuest_yellowcard());
                }

                // The scores follow the same split on "-" as in the live branch.
                String scores = match.getScores();
                if (!TextUtils.isEmpty(scores)) {
                    String[] result = scores.split("-");
                    schedHolder.homeScore.setText(result[0]);
                    schedHolder.guestScore.setText(result[1]);
                }

                // Scheduled rows always draw the progress bar full, 90 of 90, whatever their
                // status.
                schedHolder.progressBar.setMax(90);
                schedHolder.progressBar.setProgress(90);

                // The same pre-clear as in the live branch, so an empty event list still removes a
                // recycled row's old icons.
                if (schedHolder.eventsLayout.getChildCount() > 0) {
                    schedHolder.eventsLayout.removeAllViews();
                }
                boolean cornerLabeled = SharedPrefs.getDefault().getBoolean("corner");
                addEvents(schedHolder.eventsLayout, match.getEvents(), cornerLabeled);
                if (match.getIsCollect() == 1) {
                    schedHolder.collectIcon.setImageResource(R.mipmap.icon_focus_yes);
                } else {
                    schedHolder.collectIcon.setImageResource(R.mipmap.icon_focus_no);
                }

                if ("1".equals(match.getIsPrediction())) {
                    schedHolder.predictionIcon.setVisibility(View.VISIBLE);
                } else {
                    schedHolder.predictionIcon.setVisibility(View.GONE);
                }

                // Reused per holder and repointed to the current match on each bind.
                if (schedHolder.clickListener3 == null) {
                    schedHolder.clickListener3 = new FavoriteClickListener(match);
                    schedHolder.favoriteButton.setOnClickListener(schedHolder.clickListener3);
                } else {
                    schedHolder.clickListener3.setMatch(match);
                }
            }
        }
    }

    /**
     * Forwards a favorite tap to the repository unless AppUtils.isDoubleClick returns true, in
     * which case the tap is dropped.
     */
    private void notifyFavorite(MatchInfo5 match) {
        if (AppUtils.isDoubleClick()) {
            return;
        }
        listener.toggleFavorite(match);
    }

    /**
     * Rebuilds the event strip: clears it, then adds one icon per non-null event. A null layout, a
     * null list or an empty list returns without touching the layout. Types hc, gc and c go to
     * addEventIcon only when cornerLabeled is true and are skipped otherwise; every other type
     * goes to addStatusIcon.
     */
    private void addEvents(ConstraintLayout eventsLayout, List<StatusResponse> events, boolean cornerLabeled) {
        if (eventsLayout == null || events == null || events.isEmpty()) {
            return;
        }
        eventsLayout.removeAllViews();
        for (StatusResponse event : events) {
            if (event == null) {
                continue;
            }
            // Despite the variable name, this value is the event type: it is compared with type
            // codes and passed as eventType, while getStatus supplies the minute string.
            String minute = event.getT();
            if ("hc".equals(minute) || "gc".equals(minute) || "c".equals(minute)) {
                if (!cornerLabeled) {
                    continue;
                }
                addEventIcon(eventsLayout, minute, event.getStatus());
            } else {
                addStatusIcon(eventsLayout, minute, event.getStatus());
            }
        }
    }

    /**
     * Adds one iconSize square pinned to the bottom of the strip and positions it across the width
     * with horizontalBias. The minute is capped at 90 and scaled to a 0..1 ratio; a fixed offset
     * is then subtracted and the result floored at 0. Example: minute 45 gives ratio 0.5 and a
     * bias just under 0.5, minute 0 gives bias 0, and minute 120 is capped to 90 and gives ratio 1
     * before the offset.
     */
    private void addStatusIcon(ConstraintLayout eventsLayout, String eventType, String minuteStr) {
        // The drawable for this event type comes from AppUtils2.getIconResId.
        int resourceId = AppUtils2.getIconResId(eventType);

        ImageView imageView = new ImageView(eventsLayout.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(resourceId);

        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params.width = iconSize;
        params.height = iconSize;

        // Both left and right are constrained to the parent because ConstraintLayout applies
        // horizontalBias only when both horizontal sides are constrained.
        params.bottomToBottom = ConstraintSet.PARENT_ID;
        params.leftToLeft = ConstraintSet.PARENT_ID;
        params.rightToRight = ConstraintSet.PARENT_ID;

        float ratio;
        int minuteValue = Math.min(AppUtils.parseLeadingInt(minuteStr), 90);

        // After Math.min the value is at most 90, so this branch runs only for exactly 90. A
        // negative parse result yields a negative ratio, which the Math.max below turns into 0.
        if (minuteValue >= 90) {
            ratio = 1f;
        } else {
            ratio = minuteValue / 90f;
        }

        params.horizontalBias = Math.max(0, ratio - 0.02173913f);
        eventsLayout.addView(imageView, params);
    }

    /**
     * Places an icon the same way as addStatusIcon, with four differences: the drawable comes from
     * AppUtils2.getCollectIcon, the square is iconSizeLarge, the icon sits iconBottomMargin above
     * the strip's bottom, and a slightly larger fixed offset is subtracted from the ratio.
     * Example: minute 30 gives ratio 30/90, about 0.333, before the offset.
     */
    private void addEventIcon(ConstraintLayout eventsLayout, String eventType, String minuteStr) {
        int imageId = AppUtils2.getCollectIcon(eventType);
        ImageView imageView = new ImageView(eventsLayout.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(imageId);

        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // The chained assignment gives width and height the same iconSizeLarge value.
        params.height = params.width = iconSizeLarge;
        params.bottomMargin = iconBottomMargin;

        float ratio;
        int minuteValue = Math.min(AppUtils.parseLeadingInt(minuteStr), 90);
        if (minuteValue >= 90) {
            ratio = 1f;
        } else {
            ratio = minuteValue / 90f;
        }

        params.bottomToBottom = ConstraintSet.PARENT_ID;
        params.leftToLeft = ConstraintSet.PARENT_ID;
        params.rightToRight = ConstraintSet.PARENT_ID;

        // Floors at 0 so an early minute never produces a negative bias.
        params.horizontalBias = Math.max(0, ratio - 0.02391304f);

        eventsLayout.addView(imageView, params);
    }

    /**
     * A click handler owned by one holder. Its match is replaced on every bind through setMatch,
     * so it always refers to the row currently shown, not the row that was bound when it was
     * created.
     */
    private class FavoriteClickListener implements View.OnClickListener {
        private MatchInfo5 match;

        FavoriteClickListener(MatchInfo5 match) {
            setMatch(match);
        }

        void setMatch(MatchInfo5 match) {
            this.match = match;
        }

        @Override
        public void onClick(View v) {
            notifyFavorite(match);
        }
    }

    /**
     * Holder for live rows. Unlike the other two holders, its constructor looks up no views:
     * createViewHolder inflates the layout, fills the fields of a fresh holder and installs the
     * tap routing. Only holders returned by that method have their fields set.
     */
    private class MatchViewHolder extends BaseViewHolder {
        private View headerView;
        private ConstraintLayout contentLayout;
        private Group leagueGroup;
        private ImageView flagImage;
        private TextView leagueName;
        private CheckableImageView expandIcon;
        private Group detailGroup;
        private ImageView predictionIcon;
        private TextView homeRedCard;
        private TextView guestRedCard;
        private TextView homeYellowCard;
        private TextView guestYellowCard;
        private TextView homePosition;
        private TextView guestPosition;
        private TextView homeCorner;
        private TextView guestCorner;
        private TextView homeTeamName;
        private TextView guestTeamName;
        private TextView commentCount;

        private TextView jpHandicapText;
        private TextView handicapText;

        private TextView statusText;

        private ProgressBar progressBar;

        private TextView homeScore;
        private TextView guestScore;

        private ConstraintLayout eventsLayout;

        private ImageView collectIcon;

        private View favoriteButton;

        /**
         * Set on the first bind of a leader row and repointed on later binds.
         */
        private ExpandCheckListener expandListener;
        private FavoriteClickListener clickListener4;

        public MatchViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Builds and returns a fully wired holder; the instance this method is called on is not
         * returned and its own fields stay unset.
         */
        public MatchViewHolder createViewHolder(ViewGroup parent) {
            View view = inflateView(parent, R.layout.item_list_match_layout);
            MatchViewHolder holder = new MatchViewHolder(view);
            holder.contentLayout = view.findViewById(R.id.contentLayout);
            holder.headerView = view.findViewById(R.id.headerView);
            holder.leagueGroup = view.findViewById(R.id.leagueGroup);
            holder.detailGroup = view.findViewById(R.id.detailGroup);
            holder.flagImage = view.findViewById(R.id.flagImage);
            holder.leagueName = view.findViewById(R.id.leagueName);
            holder.expandIcon = view.findViewById(R.id.expandIcon);

            holder.statusText = view.findViewById(R.id.statusText);
            holder.predictionIcon = view.findViewById(R.id.predictionIcon);

            holder.homeScore = view.findViewById(R.id.homeScore);
            holder.guestScore = view.findViewById(R.id.guestScore);

            holder.homeCorner = view.findViewById(R.id.homeCorner);
            holder.guestCorner = view.findViewById(R.id.guestCorner);

            holder.homeTeamName = view.findViewById(R.id.homeTeamName);
            holder.homePosition = view.findViewById(R.id.homePosition);
            holder.guestTeamName = view.findViewById(R.id.guestTeamName);
            holder.guestPosition = view.findViewById(R.id.guestPosition);
            // The jp odds text goes into the layout's raceTime view; live rows have no separate
            // race time field.
            holder.jpHandicapText = view.findViewById(R.id.raceTime);

            holder.homeRedCard = view.findViewById(R.id.homeRedCard);
            holder.homeYellowCard = view.findViewById(R.id.homeYellowCard);
            holder.guestRedCard = view.findViewById(R.id.guestRedCard);
            holder.guestYellowCard = view.findViewById(R.id.guestYellowCard);

            holder.handicapText = view.findViewById(R.id.handicapText);

            holder.progressBar = view.findViewById(R.id.progressBar);

            holder.eventsLayout = view.findViewById(R.id.eventsLayout);

            holder.favoriteButton = view.findViewById(R.id.favoriteButton);
            holder.collectIcon = view.findViewById(R.id.collectIcon);
            holder.commentCount = view.findViewById(R.id.commentCount);

            //  bind listeners to views
            holder.bindClickListener(holder.headerView);
            holder.bindClickListener(holder.contentLayout);
            // The callback gets the tapped view, the holder and the adapter position. The header
            // view opens DataEventActivity with that row's league name and league id; the content
            // layout goes to the inherited itemActionListener, which is skipped when null.
            holder.setOnItemChildClickListener((View v, MatchViewHolder holder1, int position) -> {
                if (holder1.headerView == v) {
                    DataEventActivity.launch(context, getItem(position).getEn_name(), getItem(position).getLeague_id());
                } else if (holder1.contentLayout == v) {
                    // handle item click
                    if (itemActionListener != null) {
                        itemActionListener.onItemAction(getItem(position), position);
                    }
                }
            });
            return holder;
        }
    }

    /**
     * Holder for every row that is neither a header nor live. It looks up its views and installs
     * the header and content tap routing in its constructor. It has a raceTime view but no jp odds
     * view.
     */
    private class ScheduledMatchViewHolder extends BaseViewHolder {
        private final View headerView;

        private ConstraintLayout contentLayout;
        private Group leagueGroup;
        private ImageView flagImage;
        private TextView leagueName;
        private CheckableImageView expandIcon;
        private Group detailGroup;
        private ImageView predictionIcon;

        private TextView homeScore;
        private TextView guestScore;

        private TextView homeRedCard;
        private TextView guestRedCard;
        private TextView homeYellowCard;
        private TextView guestYellowCard;

        private TextView homePosition;
        private TextView guestPosition;
        private TextView homeCorner;
        private TextView guestCorner;
        private TextView homeTeamName;
        private TextView guestTeamName;
        private TextView statusText;
        private TextView commentCount;

        private ImageView collectIcon;

        private TextView raceTime;

        private TextView handicapText;

        private ProgressBar progressBar;

        private ConstraintLayout eventsLayout;

        private View favoriteButton;

        private ExpandCheckListener expandListener;
        private FavoriteClickListener clickListener3;

        /**
         * Each view is looked up once here by id in item_list_match_layout, so binds only set
         * values on the cached references.
         */
        public ScheduledMatchViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.contentLayout);
            statusText = itemView.findViewById(R.id.statusText);

            headerView = itemView.findViewById(R.id.headerView);
            leagueGroup = itemView.findViewById(R.id.leagueGroup);
            flagImage = itemView.findViewById(R.id.flagImage);
            leagueName = itemView.findViewById(R.id.leagueName);
            expandIcon = itemView.findViewById(R.id.expandIcon);

            detailGroup = itemView.findViewById(R.id.detailGroup);

            statusText = itemView.findViewById(R.id.statusText);

            predictionIcon = itemView.findViewById(R.id.predictionIcon);

            homeScore = itemView.findViewById(R.id.homeScore);
            guestScore = itemView.findViewById(R.id.guestScore);

            homeCorner = itemView.findViewById(R.id.homeCorner);
            guestCorner = itemView.findViewById(R.id.guestCorner);

            homeRedCard = itemView.findViewById(R.id.homeRedCard);
            homeYellowCard = itemView.findViewById(R.id.homeYellowCard);
            guestRedCard = itemView.findViewById(R.id.guestRedCard);
            guestYellowCard = itemView.findViewById(R.id.guestYellowCard);

            handicapText = itemView.findViewById(R.id.handicapText);

            progressBar = itemView.findViewById(R.id.progressBar);

            eventsLayout = itemView.findViewById(R.id.eventsLayout);

            collectIcon = itemView.findViewById(R.id.collectIcon);
            commentCount = itemView.findViewById(R.id.commentCount);

            homePosition = itemView.findViewById(R.id.homePosition);
            guestTeamName = itemView.findViewById(R.id.guestTeamName);
            homeTeamName = itemView.findViewById(R.id.homeTeamName);
            guestPosition = itemView.findViewById(R.id.guestPosition);

            raceTime = itemView.findViewById(R.id.raceTime);

            favoriteButton = itemView.findViewById(R.id.favoriteButton);

            // Taps on the header and content views are sent to the child-click callback below,
            // which tells them apart by identity.
            bindClickListener(headerView);
            bindClickListener(contentLayout);
            setOnItemChildClickListener((View v, ScheduledMatchViewHolder holder, int position) -> {
                if (holder.headerView == v) {
                    DataEventActivity.launch(context, getItem(position).getEn_name(), getItem(position).getLeague_id());
                } else if (holder.contentLayout == v) {
                    // handle item click
                    if (itemActionListener != null) {
                        itemActionListener.onItemAction(getItem(position), position);
                    }
                }
            });
        }
    }

    /**
     * Holder for rows whose is_started is "3". It has the banner, team names, positions, status,
     * race time, one odds line and the favorite controls, but no scores, cards, corners, progress
     * bar or event strip.
     */
    private class LeagueHeaderViewHolder extends BaseViewHolder {
        private final View headerView;
        private ConstraintLayout contentLayout;
        private Group leagueGroup;
        private ImageView flagImage;
        private TextView leagueName;
        private CheckableImageView expandIcon;
        private Group detailGroup;
        private ImageView predictionIcon;
        private TextView homePosition;
        private TextView guestPosition;
        private TextView homeTeamName;
        private TextView guestTeamName;
        private TextView commentCount;
        private TextView statusText;
        private TextView raceTime;
        private TextView handicapText;
        private ImageView collectIcon;
        private View favoriteButton;
        private ExpandCheckListener expandListener;
        private FavoriteClickListener clickListener2;

        /**
         * The view lookups and tap routing are set up in the constructor, like
         * ScheduledMatchViewHolder, on the header layout's own ids.
         */
        public LeagueHeaderViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.contentLayout);
            headerView = itemView.findViewById(R.id.headerView);
            leagueGroup = itemView.findViewById(R.id.leagueGroup);
            detailGroup = itemView.findViewById(R.id.detailGroup);
            flagImage = itemView.findViewById(R.id.flagImage);
            leagueName = itemView.findViewById(R.id.leagueName);
            expandIcon = itemView.findViewById(R.id.expandIcon);
            statusText = itemView.findViewById(R.id.statusText);
            predictionIcon = itemView.findViewById(R.id.predictionIcon);

            homeTeamName = itemView.findViewById(R.id.homeTeamName);
            homePosition = itemView.findViewById(R.id.homePosition);
            guestTeamName = itemView.findViewById(R.id.guestTeamName);
            guestPosition = itemView.findViewById(R.id.guestPosition);
            raceTime = itemView.findViewById(R.id.raceTime);
            handicapText = itemView.findViewById(R.id.handicapText);
            favoriteButton = itemView.findViewById(R.id.favoriteButton);
            collectIcon = itemView.findViewById(R.id.collectIcon);
            commentCount = itemView.findViewById(R.id.commentCount);

            //binding click listener
            bindClickListener(headerView);
            bindClickListener(contentLayout);
            // Same routing as the other holders: the header opens DataEventActivity for this row's
            // league, and the content goes to itemActionListener when it is set.
            setOnItemChildClickListener((View v, LeagueHeaderViewHolder holder, int position) -> {
                if (holder.headerView == v) {
                    DataEventActivity.launch(context, getItem(position).getEn_name(), getItem(position).getLeague_id());
                } else if (holder.contentLayout == v) {
                    // handle item click
                    if (itemActionListener != null) {
                        itemActionListener.onItemAction(getItem(position), position);
                    }
                }
            });
        }
    }

    /**
     * Flips the collapsed flag of the row at position and copies the new value to each following
     * row with the same league id, stopping at the first different id or the end of the list. One
     * notifyItemRangeChanged then covers the leader and every changed row. Example: rows 3, 4 and
     * 5 in league A and row 6 in league B, with position 3, give syncCount 3 before row 6 breaks
     * the loop, so rows 3 to 5 rebind. An out-of-range position does nothing.
     */
    private void toggleGroup(int position) {
        int itemCount = getItemCount();
        if (position < 0 || position >= itemCount) {
            return;
        }
        MatchInfo5 leader = getItem(position);
        String leagueId = leader.getLeague_id();
        // The new value comes from the model, not from the icon's checked state, so the stored
        // flag is the single source of the section's state.
        boolean unexpanded = !leader.isUnexpanded();
        leader.setUnexpanded(unexpanded);
        // syncCount starts at 1 for the leader, and the loop increment adds 1 for each row set, so
        // it equals the number of changed rows whether the loop breaks or runs to the end.
        int syncCount = 1;
        for (int i = position + 1; i < itemCount; i++, syncCount++) {
            MatchInfo5 child = getItem(i);
            String otherLeagueId = child.getLeague_id();
            if (!TextUtils.equals(leagueId, otherLeagueId)) {
                break;
            }
            child.setUnexpanded(unexpanded);
        }
        notifyItemRangeChanged(position, syncCount);
    }

    /**
     * Carries the leader position into toggleGroup. The checked value passed in is ignored,
     * because toggleGroup flips the stored flag itself.
     */
    private class ExpandCheckListener implements ObservableCheckable.OnCheckedChangeListener {
        private int position;

        ExpandCheckListener(int position) {
            setPosition(position);
        }

        /**
         * Called on every rebind of a leader row, so a recycled holder toggles the league it now
         * shows and not the one it showed before.
         */
        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onCheckedChanged(ObservableCheckable checkable, boolean checked) {
            toggleGroup(position);
        }
    }
}
