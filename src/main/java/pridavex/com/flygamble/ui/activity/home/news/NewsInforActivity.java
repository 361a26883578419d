/*
 * Shows one news article with its linked match card, up to five comments and a reply bar that
 * takes text or emoji. initData calls initViews, which finds the views, wires click and editor
 * listeners, registers with EventBus, subscribes to the ThreadViewModel results and asks the view
 * model to load the news for the "news_id" extra. When the news arrives, bindData fills the
 * article text and web body, picks the live or normal match card and rebuilds the comment list.
 * Collect, post and login actions go through the view model or LoginActivity, and their results
 * come back through the observers and EventBus subscribers. collectState is the flag that bindData
 * sets and that the collect callbacks read and flip, while raceId, raceName and leagueId, also set
 * in bindData, feed the click handlers.
 */
package pridavex.com.flygamble.ui.activity.home.news;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.lifecycle.ViewModelProviders;

import com.wang.avi.AVLoadingIndicatorView;

import de.greenrobot.event.ThreadMode;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import app.sports.model.CommentPage;
import app.base.BaseActivity;
import app.event.BusEvent;
import app.event.EventType;
import app.event.MatchUpdate;
import app.forum.reply.ReplyImageAdapter;
import app.ui.thread.ThreadAdapter;
import app.ui.thread.ThreadViewModel;
import app.config.UserSession;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.NumberParser;
import app.ui2.LogUtils;
import app.ui2.SharedPrefs;
import app.ui2.ToastUtils;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.home.comment.CommentActivity;
import pridavex.com.flygamble.ui.activity.leagues.dataevent.DataEventActivity;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.activity.profile.ProfileActivity;
import pridavex.com.flygamble.widget.CustomWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * A single OnClickListener serves every clickable view wired in initViews, and onClick dispatches
 * on the view id.
 */
public class NewsInforActivity extends BaseActivity implements View.OnClickListener {
    public TextView liveTitle;
    public TextView liveStatus;
    public TextView liveHomeTeam;
    public TextView liveHomePosition;
    public TextView liveGuestTeam;
    public TextView livePositionLabel;
    public TextView liveTime;
    public ImageView liveCollectIcon;
    public ImageView livePredictionIcon;
    public TextView liveHandicapText;

    public RecyclerView commentList;
    public AVLoadingIndicatorView loadingView;
    public ScrollView contentScroll;
    public RelativeLayout contentLayout;
    public ImageView sendButton;
    public EditText inputEdit;
    public TextView commentTitle;
    public TextView allCommentsButton;
    public ImageView backButton;
    public ImageView emojiButton;
    public TextView titleText;
    public TextView timeText;
    public TextView usernameText;
    public RelativeLayout emojiLayout;
    public View likeTextButton;
    public TextView homeCorners;
    public TextView guestCorners;
    public RelativeLayout emptyView;
    public ImageView collectIcon;
    public ImageView predictionIcon;

    //match cards
    public ConstraintLayout liveLayout;
    public ConstraintLayout normalLayout;

    //DataEvent
    public View dataEventButton;

    //login prompt
    public View loginView;


    //race_name
    public TextView raceNameText;
    //race status
    public TextView statusText;
    //home team name
    public TextView homeTeamName;
    //home team score
    public TextView homeScore;
    //guest team name
    public TextView guestTeamName;
    //home team red card
    public TextView homeRedCards;
    //guest team red card
    public TextView guestRedCards;
    //home team yellow card
    public TextView homeYellowCards;
    //guest team yellow card
    public TextView guestYellowCards;
    //home team position
    public TextView homePosition;
    //guest team position
    public TextView guestPosition;
    //handicap detail
    public TextView handicapText;
    //opening handicap or kick-off time
    public TextView statusSubText;
    //guest team score
    public TextView awayScore;
    //progress;
    public ProgressBar statusProgress;

    //Web
    public CustomWebView webView;

    //emoji pages
    public ViewPager viewPager;
    public ImageView indicatorOne;
    public ImageView indicatorTwo;
    public List<View> pageViews;

    /**
     * Read from the "news_id" intent extra in initViews and reused for loading, reloading after a
     * post, posting replies and opening the full comment screen; getStringExtra gives null if the
     * extra is absent.
     */
    public String newsId = "";
    /**
     * Filled from the first race in bindData; until the news has loaded it is "", so a collect or
     * card click made before then passes "".
     */
    public String raceId = "";
    /**
     * Holds the match's isCollect string as set by bindData, then flipped between "1" and "0" by
     * each handled collect result; onCollectResult does nothing while it is empty.
     */
    public String collectState = "";
    /**
     * raceName and leagueId are set in bindData and only read when the data event button opens
     * DataEventActivity.
     */
    public String raceName;
    public String leagueId;
    public ThreadViewModel viewModel;
    public ThreadAdapter commentAdapter;

    public ConstraintLayout eventLayout;
    /**
     * These three pixel sizes are read in initData after initViews and size and space the event
     * icons added by addEventIcon and addLiveEventIcon.
     */
    public int eventIconMargin;
    public int eventIconSize;
    public int liveEventIconSize;
    /**
     * Assigned in initData only after initViews returns, so it is non-null only from that point
     * on; the listeners that use it read it when they fire.
     */
    public Resources resources;
    /**
     * The last non-null page passed to bindData; onCollectStatus needs it to find the current race
     * and returns early while it is null.
     */
    public CommentPage newsPage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_infor;
    }

    @Override
    public void onClick(View v) {
        // The ids match views set up in initViews. R.id.like_layout and R.id.like_text_button are the two collect
        // buttons, and R.id.normal_layout and R.id.live_layout are the normal and live match cards. Both cards
        // open the same match details.
        switch (v.getId()) {
            case R.id.all_comments_button:
                Intent intent = new Intent(this, CommentActivity.class);
                intent.putExtra("news_id", newsId);
                startActivity(intent);
                break;
            case R.id.like_layout:
            case R.id.like_text_button:
                // Collecting needs a session token; without one the user is sent to the login
                // screen and no request is made.
                if (TextUtils.isEmpty(UserSession.getToken())) {
                    LoginActivity.start(this);
                } else {
                    // The toggle result comes back through the observer that calls
                    // onCollectResult, which updates the icons.
                    viewModel.toggleCollect(raceId);
                }
                break;
            case R.id.back_button:
                finish();
                break;
            case R.id.send_button:
                if (TextUtils.isEmpty(UserSession.getToken())) {
                    LoginActivity.start(this);
                } else {
                    // The text is trimmed here, and sendReply itself rejects an empty string with
                    // a toast.
                    sendReply(inputEdit.getText().toString().trim());
                }
                break;
            case R.id.emoji_button:
                if (TextUtils.isEmpty(UserSession.getToken())) {
                    LoginActivity.start(this);
                } else {
                    // Each tap flips the emoji panel between VISIBLE and GONE; the panel's grids
                    // send a reply straight away when an emoji is tapped.
                    if (emojiLayout.getVisibility() == View.VISIBLE) {
                        emojiLayout.setVisibility(View.GONE);
                    } else {
                        emojiLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.login_view:
                LoginActivity.start(this);
                break;
            case R.id.data_event_button:
                DataEventActivity.launch(this, raceName, leagueId);
                break;
            case R.id.normal_layout:
            case R.id.live_layout:
                // Only raceId is passed; both other arguments are null.
                CompetitionDetailsActivity.launch(raceId, null, null);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCollectStatus(MatchUpdate matchUpdate) {
        switch (matchUpdate.getAction()) {
            case UPDATE_COLLECT:
                // The update's count is read as the race id and compared with the race id of the
                // news on screen, so updates for other matches are ignored.
                int race_id = matchUpdate.getCount();
                if (newsPage == null || newsPage.getContent() == null) return;
                CommentPage.NewsItem task = newsPage.getContent();
                // The race id is stored as a string on the match, so it is parsed before the int
                // comparison with the update's count.
                int id = NumberParser.toIntSafe(newsPage.getContent().getRace_id());
                //Update status icon
                if (race_id == id) {
                    // On the live card the stored state flips and the icon follows the new value.
                    // The normal card does the same with its own icon. The
                    // result is then written back into the cached match.
                    if ("3".equals(task.getRace().get(0).getIs_started())) {
                        if ("1".equals(collectState)) {
                            liveCollectIcon.setImageResource(R.drawable.news_collect_on);
                            collectState = "0";
                        } else {
                            liveCollectIcon.setImageResource(R.drawable.news_collect_off);
                            collectState = "1";
                        }
                    } else {
                        if ("1".equals(collectState)) {
                            collectIcon.setImageResource(R.drawable.news_collect_on);
                            collectState = "0";
                        } else {
                            collectIcon.setImageResource(R.drawable.news_collect_off);
                            collectState = "1";
                        }
                    }
                    task.getRace().get(0).setIsCollect(collectState);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews; without it the bus would keep delivering
        // events to this finished activity.
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            // The web view is created from the layout in initViews, so the null check only matters
            // if the activity is destroyed before that runs.
            webView.release();
        }
    }

    public final void initViews() {
        backButton = (ImageView) findViewById(R.id.back_button);
        titleText = (TextView) findViewById(R.id.title_text);
        timeText = (TextView) findViewById(R.id.time_text);
        usernameText = (TextView) findViewById(R.id.username_text);

        // The view model is scoped to this activity, so its observers below are tied to the
        // activity lifecycle.
        viewModel = ViewModelProviders.of(this).get(ThreadViewModel.class);
        // Three separate result streams: news pages go to bindData, the second stream's status
        // string goes to onPostResult, and the third's action string goes to onCollectResult.
        viewModel.observeNews(this, news -> bindData(news));
        viewModel.observeThreadData(this, status -> onPostResult(status));
        viewModel.observePostResult(this, action -> onCollectResult(action));

        //set data
        newsId = getIntent().getStringExtra("news_id");
        // Starts the load right after the observers are attached, so the result reaches bindData
        // through the first observer.
        viewModel.loadNews(newsId);

        //set webview
        webView = (CustomWebView) findViewById(R.id.web_view);
        // Overview mode and wide viewport are both off, so the HTML body is laid out at the web
        // view's own width.
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.getSettings().setUseWideViewPort(false);

        normalLayout = (ConstraintLayout) findViewById(R.id.normal_layout);
        dataEventButton = findViewById(R.id.data_event_button);
        raceNameText = (TextView) findViewById(R.id.match_league);
        statusText = (TextView) findViewById(R.id.status_text);
        predictionIcon = (ImageView) findViewById(R.id.prediction_icon);
        homeScore = (TextView) findViewById(R.id.home_score);
        awayScore = (TextView) findViewById(R.id.away_score);
        homeCorners = (TextView) findViewById(R.id.home_corners);
        guestCorners = (TextView) findViewById(R.id.guest_corners);
        homeTeamName = (TextView) findViewById(R.id.home_team_name);
        homePosition = (TextView) findViewById(R.id.home_position);
        homeRedCards = (TextView) findViewById(R.id.home_red_cards);
        homeYellowCards = (TextView) findViewById(R.id.home_yellow_cards);
        statusSubText = (TextView) findViewById(R.id.status_sub_text);
        guestTeamName = (TextView) findViewById(R.id.guest_team_name);
        guestPosition = (TextView) findViewById(R.id.guest_position);
        guestRedCards = (TextView) findViewById(R.id.guest_red_cards);
        guestYellowCards = (TextView) findViewById(R.id.guest_yellow_cards);
        handicapText = (TextView) findViewById(R.id.handicap_text);
        statusProgress = (ProgressBar) findViewById(R.id.status_progress);
        eventLayout = (ConstraintLayout) findViewById(R.id.event_layout);
        View likeLayout = findViewById(R.id.like_layout);
        collectIcon = (ImageView) findViewById(R.id.collect_icon);
        liveLayout = (ConstraintLayout) findViewById(R.id.live_layout);
        livePredictionIcon = (ImageView) findViewById(R.id.live_prediction_icon);
        liveCollectIcon = (ImageView) findViewById(R.id.live_collect_icon);
        liveTitle = (TextView) findViewById(R.id.live_title);
        liveStatus = (TextView) findViewById(R.id.live_status);
        liveHomeTeam = (TextView) findViewById(R.id.live_home_team);
        livePositionLabel = (TextView) findViewById(R.id.live_position_label);
        liveGuestTeam = (TextView) findViewById(R.id.live_guest_team);
        liveHomePosition = (TextView) findViewById(R.id.live_home_position);
        liveTime = (TextView) findViewById(R.id.live_time);
        liveHandicapText = (TextView) findViewById(R.id.live_handicap_text);

        commentList = (RecyclerView) findViewById(R.id.recycler_list);
        // Nested scrolling is disabled so the comment list moves with the surrounding ScrollView
        // instead of scrolling on its own, and it does not take touch focus from the input field.
        commentList.setLayoutManager(new LinearLayoutManager(this));
        commentList.setNestedScrollingEnabled(false);
        commentList.setFocusableInTouchMode(false);

        loadingView = (AVLoadingIndicatorView) findViewById(R.id.loading_view);
        contentScroll = (ScrollView) findViewById(R.id.content_scroll);
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        sendButton = (ImageView) findViewById(R.id.send_button);
        inputEdit = (EditText) findViewById(R.id.input_edit);
        emptyView = (RelativeLayout) findViewById(R.id.empty_layout);

        // Content stays hidden behind the loading indicator until bindData hides the indicator and
        // shows either the content or the empty view.
        loadingView.show();
        contentScroll.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);

        backButton.setOnClickListener(this);
        commentTitle = (TextView) findViewById(R.id.comment_title);
        allCommentsButton = (TextView) findViewById(R.id.all_comments_button);
        likeTextButton = findViewById(R.id.like_text_button);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicatorOne = (ImageView) findViewById(R.id.indicator_one);
        indicatorTwo = (ImageView) findViewById(R.id.indicator_two);
        emojiButton = (ImageView) findViewById(R.id.emoji_button);
        emojiLayout = (RelativeLayout) findViewById(R.id.emoji_layout);
        loginView = findViewById(R.id.login_view);

        allCommentsButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        likeTextButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        normalLayout.setOnClickListener(this);
        liveLayout.setOnClickListener(this);
        loginView.setOnClickListener(this);
        dataEventButton.setOnClickListener(this);
        // Registering here means this activity receives MatchUpdate and BusEvent posts from now
        // until onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // Handles the keyboard's send action the same way as the send button, except an empty
        // input shows the reply_empty toast instead of calling sendReply. Returning false lets the
        // editor's default handling continue.
        inputEdit.setOnEditorActionListener(((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEND) {
                String content = inputEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    sendReply(content);
                } else {
                    ToastUtils.show(resources.getString(R.string.reply_empty));
                }
            }
            return false;
        }));
        // Builds the two emoji pages after emojiLayout, viewPager and the indicators have been
        // found above, since the panel code reads those fields.
        initEmojiPanel();
        //check login status;
        if (UserSession.isLoggedIn()) {
            loginView.setVisibility(View.GONE);
        } else {
            loginView.setVisibility(View.VISIBLE);
        }
    }

    public final void initEmojiPanel() {
        // The same page layout is inflated twice, once per pager page, each holding its own grid;
        // the null parent means the views are only attached later by the pager adapter.
        View unicodeEmoji = LayoutInflater.from(this).inflate(R.layout.layout_emoji_page, null);
        View imageEmoji = LayoutInflater.from(this).inflate(R.layout.layout_emoji_page, null);
        //gridView
        GridView unicodeGrid = (GridView) unicodeEmoji.findViewById(R.id.emoji_grid);
        GridView imageGrid = (GridView) imageEmoji.findViewById(R.id.emoji_grid);

        // Each grid's click handler indexes a text list with the position tapped in its icon list,
        // so each icon list and its text list must stay in the same order and length.
        List<Integer> imageResList = AppUtils.getEmojiResIds();
        List<Integer> unicodeImageList = AppUtils.getExtraEmojiResIds();
        List<String> imageNameList = AppUtils.getImageNameList();
        List<String> unicodeEmojiList = AppUtils.getExtraEmojiCodes();


        // Tapping an emoji sends at once: the trimmed input text, if any, gets the chosen entry
        // appended, for example input "hi" plus entry i gives "hi" followed by that entry; an
        // empty input sends the entry alone.
        unicodeGrid.setOnItemClickListener((adapterView, view, i, l) -> {
            String replyContent = inputEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(replyContent)) {
                replyContent += imageNameList.get(i);
            } else {
                replyContent = imageNameList.get(i);
            }
            sendReply(replyContent);
        });
        imageGrid.setOnItemClickListener((adapterView, view, i, l) -> {
            String replyContent = inputEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(replyContent)) {
                replyContent += unicodeEmojiList.get(i);
            } else {
                replyContent = unicodeEmojiList.get(i);
            }
            sendReply(replyContent);
        });
        // Each grid shows the icon list whose index order matches the text list its click handler
        // reads.
        unicodeGrid.setAdapter(new ReplyImageAdapter(this, imageResList));
        imageGrid.setAdapter(new ReplyImageAdapter(this, unicodeImageList));

        pageViews = new ArrayList<View>();
        pageViews.add(unicodeEmoji);
        pageViews.add(imageEmoji);

        // A two-page adapter over the prebuilt views in pageViews; instantiateItem returns the
        // view itself so isViewFromObject can match by identity.
        androidx.viewpager.widget.PagerAdapter viewPagerAdapter = new androidx.viewpager.widget.PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the same view that instantiateItem added lets the pager reattach it
                // when the page comes back.
                container.removeView(pageViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }

        };
        viewPager.setAdapter(viewPagerAdapter);
        // The pager starts on the first page, but the indicators only change once onPageSelected
        // runs after a page change.
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // There are two indicators, one per page. The selected page gets R.drawable.news_indicator_selected and
                // the other gets 2131231012.
                ImageView[] indicator = {indicatorOne, indicatorTwo};
                for (int j = 0; j < indicator.length; j++) {
                    if (j == i) {
                        indicator[j].setImageResource(R.drawable.news_indicator_selected);
                    } else {
                        indicator[j].setImageResource(R.drawable.news_indicator_normal);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void userLogin(BusEvent busEvent) {
        // Only LOGIN events change the prompt, and the visibility is decided by the current
        // session state rather than by the event contents.
        if (busEvent.getType() == EventType.LOGIN) {
            if (UserSession.isLoggedIn()) {
                loginView.setVisibility(View.GONE);
            } else {
                loginView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // initViews runs before resources and the icon sizes are read, so nothing inside initViews
        // may use those fields directly.
        initViews();
        resources = this.getResources();
        eventIconMargin = resources.getDimensionPixelSize(R.dimen.event_icon_margin);
        eventIconSize = resources.getDimensionPixelSize(R.dimen.event_icon_size);
        liveEventIconSize = resources.getDimensionPixelSize(R.dimen.live_event_icon_size);

    }

    public final void onPostResult(String result) {
        // Only the exact string "success" counts as a posted reply; it clears the input, hides the
        // keyboard and reloads the news so the new comment shows up. Any other string is shown to
        // the user as is.
        if ("success".equals(result)) {
            inputEdit.setText("");
            AppUtils.hideKeyboard(this);
            viewModel.loadNews(newsId);
            ToastUtils.show("Publish success");
        } else {
            ToastUtils.show(result);
        }
    }

    public final void sendReply(String reply) {
        // An empty reply never reaches the view model; both the send button and the emoji grids
        // funnel through this check.
        if (TextUtils.isEmpty(reply)) {
            ToastUtils.show(resources.getString(R.string.reply_content_empty));
            return;
        }
        // Without a session token the login screen opens and the reply text stays in the input
        // field.
        if (TextUtils.isEmpty(UserSession.getToken())) {
            LoginActivity.start((Context) NewsInforActivity.this);
        } else {
            viewModel.postComment(newsId, reply);
        }
    }

    public final void onCollectResult(String result) {
        // A successful result flips the stored flag and sets the same drawable on both the normal
        // and live icons, so whichever card is showing stays in step.
        if ("success".equals(result) && !TextUtils.isEmpty(collectState)) {
            if ("1".equals(collectState)) {
                collectIcon.setImageResource(R.drawable.news_collect_on);
                liveCollectIcon.setImageResource(R.drawable.news_collect_on);
                collectState = "0";
            } else {
                collectIcon.setImageResource(R.drawable.news_collect_off);
                liveCollectIcon.setImageResource(R.drawable.news_collect_off);
                collectState = "1";
            }
        }
    }

    public void bindData(CommentPage news) {
        // The indicator is hidden whether or not data arrived; a null page shows only the empty
        // view and leaves newsPage holding its previous value.
        loadingView.hide();
        if (news == null) {
            contentScroll.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        } else {
            newsPage = news;
            emptyView.setVisibility(View.GONE);
            contentScroll.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
        }
        CommentPage.NewsItem item = newsPage.getContent();
        // Title and username go through nullToEmpty so a missing field does not end up as null
        // text in the view.
        titleText.setText(AppUtils.nullToEmpty(item.getTitle()));
        usernameText.setText(AppUtils.nullToEmpty(item.getUsername()));
        try {
            // created_at is parsed as a long and formatted with the pattern "MMM,d,yyyy HH:mm"; a
            // NumberFormatException is logged and the time view keeps its previous text.
            timeText.setText(AppUtils2.formatTimestamp(NumberParser.toLongSafe(item.getCreated_at()), "MMM,d,yyyy HH:mm"));
        } catch (NumberFormatException e) {
            LogUtils.logException(e);
        }
        // The HTML body is loaded with a null base URL, so relative links in it have no base to
        // resolve against.
        if (!TextUtils.isEmpty(item.getHtml_content())) {
            if (webView != null) {
                webView.loadDataWithBaseURL(null, item.getHtml_content(), "text/html", "UTF-8", null);
            }
        }
        // The page must carry at least one race; its id, English name and league id are stored for
        // the click handlers before either card is filled.
        CommentPage.NewsItem.NewsMatch match = item.getRace().get(0);
        raceId = match.getRace_id();
        raceName = match.getEn_name();
        leagueId = match.getLeague_id();
        raceNameText.setText(match.getEn_name());
        // is_started "3" selects the live card; every other value, including null, uses the normal
        // card.
        if ("3".equals(match.getIs_started())) {
            normalLayout.setVisibility(View.GONE);
            liveLayout.setVisibility(View.VISIBLE);
            List<CommentPage.NewsItem.NewsMatch.MatchTeam> page = match.getTeam();
            liveTitle.setText(match.getEn_name());
            // At least two teams are needed, with the first taken as home and the second as guest;
            // with fewer the live card keeps whatever it showed before.
            if (page != null && page.size() > 1) {
                CommentPage.NewsItem.NewsMatch.MatchTeam home = page.get(0);
                CommentPage.NewsItem.NewsMatch.MatchTeam guest = page.get(1);
                liveStatus.setText(match.getEn_status());
                liveStatus.setTextColor(AppUtils2.getColor(R.color.news_live_status));
                liveHomeTeam.setText(AppUtils.truncateLong(home.getEn_name()));
                liveGuestTeam.setText(AppUtils.truncateLong(guest.getEn_name()));
                // race_time is parsed as an int, widened to long and formatted as Unix seconds.
                liveTime.setText(AppUtils.formatUnixSeconds((long) NumberParser.toIntSafe(match.getRace_time())));
                String pankoudetil = match.getRangfen_handicap();
                String rangfenadicap = match.getDaxiao_handicap();
                String danshuangshuadicap = match.getCorner_handicap();
                pankoudetil = AppUtils.formatHandicap(pankoudetil);
                rangfenadicap = AppUtils.formatHandicap(rangfenadicap);
                danshuangshuadicap = AppUtils.formatHandicap(danshuangshuadicap);
                // The three handicap strings are each normalized with formatHandicap and then
                // filled, in that order, into the handicap_detail_format string.
                String detail = String.format(resources.getString(R.string.handicap_detail_format), pankoudetil, rangfenadicap, danshuangshuadicap);
                liveHandicapText.setText(detail);

                String ranking_home = match.getHome_position();
                String ranking_guest = match.getGuest_position();
                String home_ranking_text = String.format(resources.getString(R.string.ranking_format), ranking_home);
                String guest_ranking_text = String.format(resources.getString(R.string.ranking_format), ranking_guest);
                if (TextUtils.isEmpty(ranking_home)) {
                    livePositionLabel.setVisibility(View.GONE);
                } else {
                    livePositionLabel.setText(home_ranking_text);
                }
                if (TextUtils.isEmpty(ranking_guest)) {
                    liveHomePosition.setVisibility(View.GONE);
                } else {
                    liveHomePosition.setText(guest_ranking_text);
                }
                // The live card's icon is chosen from the match's isCollect value, which also
                // becomes the flag later flipped by the collect callbacks.
                collectState = match.getIsCollect();
                if ("1".equals(collectState)) {
                    liveCollectIcon.setImageResource(R.drawable.news_collect_off);
                } else {
                    liveCollectIcon.setImageResource(R.drawable.news_collect_on);
                }
                // The prediction icon shows only when isPrediction is exactly "1".
                if ("1".equals(match.getIsPrediction())) {
                    livePredictionIcon.setVisibility(View.VISIBLE);
                } else {
                    livePredictionIcon.setVisibility(View.GONE);
                }
            }
        } else {
            // The normal card uses the same team list as the live branch and needs at least two
            // teams, home first.
            normalLayout.setVisibility(View.VISIBLE);
            liveLayout.setVisibility(View.GONE);
            List<CommentPage.NewsItem.NewsMatch.MatchTeam> page = item.getRace().get(0).getTeam();
            if (page != null && page.size() > 1) {
                CommentPage.NewsItem.NewsMatch.MatchTeam home = page.get(0);
                CommentPage.NewsItem.NewsMatch.MatchTeam guest = page.get(1);
                // A null home or guest team returns from bindData at once, so the comment list and
                // its title are left as they were.
                if (home == null || guest == null) {
                    return;
                }
                homeCorners.setText(match.getHome_corner());
                guestCorners.setText(match.getGuest_corner());
                homeTeamName.setText(AppUtils.truncateLong(home.getEn_name()));
                guestTeamName.setText(AppUtils.truncateLong(guest.getEn_name()));
                // is_started "1" shows the jp handicap set in the sub-line; any other value shows
                // the kick-off time from race_time in the same pattern as the article time.
                if ("1".equals(match.getIs_started())) {
                    String jpPankoudetil = match.getJp_rangfen_handicap();
                    String jpRangfenadicap = match.getJp_daxiao_handicap();
                    String jpDanshuangshuadicap = match.getJp_corner_handicap();
                    jpPankoudetil = AppUtils.formatHandicap(jpPankoudetil);
                    jpRangfenadicap = AppUtils.formatHandicap(jpRangfenadicap);
                    jpDanshuangshuadicap = AppUtils.formatHandicap(jpDanshuangshuadicap);
                    String jpDetail = String.format(getString(R.string.handicap_detail_jp_format), jpPankoudetil, jpRangfenadicap, jpDanshuangshuadicap);

                    statusSubText.setText(jpDetail);
                } else {
                    try {
                        statusSubText.setText(AppUtils2.formatTimestamp(NumberParser.toLongSafe(match.getRace_time()), "MMM,d,yyyy HH:mm"));
                    } catch (NumberFormatException e) {
                        LogUtils.logException(e);
                    }
                }
                String pankoudetil = match.getRangfen_handicap();
                String rangfenadicap = match.getDaxiao_handicap();
                String danshuangshuadicap = match.getCorner_handicap();
                pankoudetil = AppUtils.formatHandicap(pankoudetil);
                rangfenadicap = AppUtils.formatHandicap(rangfenadicap);
                danshuangshuadicap = AppUtils.formatHandicap(danshuangshuadicap);
                String detail = String.format(getString(R.string.handicap_detail_format), pankoudetil, rangfenadicap, danshuangshuadicap);
                handicapText.setText(detail);
                // A card count is hidden only when it is exactly "0"; any other value, including
                // an empty string, shows the view with that text.
                if ("0".equals(match.getHome_redcard())) {
                    homeRedCards.setVisibility(View.GONE);
                } else {
                    homeRedCards.setVisibility(View.VISIBLE);
                    homeRedCards.setText(match.getHome_redcard());
                }
                if ("0".equals(match.getHome_yellowcard())) {
                    homeYellowCards.setVisibility(View.GONE);
                } else {
                    homeYellowCards.setVisibility(View.VISIBLE);
                    homeYellowCards.setText(match.getHome_yellowcard());
                }
                if ("0".equals(match.getGuest_redcard())) {
                    guestRedCards.setVisibility(View.GONE);
                } else {
                    guestRedCards.setVisibility(View.VISIBLE);
                    guestRedCards.setText(match.getGuest_redcard());
                }
                // NS, HT and FT use the fixed status colour and show the status as is; any other
                // status gets the running colour and the minute suffix, so "67" becomes "67"
                // followed by minute_suffix.
                if ("NS".equals(match.getEn_status())) {
                    statusText.setTextColor(AppUtils2.getColor(R.color.news_status_fixed));
                    statusText.setText(match.getEn_status());
                } else if ("HT".equals(match.getEn_status())) {
                    statusText.setTextColor(AppUtils2.getColor(R.color.news_status_fixed));
                    statusText.setText(match.getEn_status());
                } else if ("FT".equals(match.getEn_status())) {
                    statusText.setTextColor(AppUtils2.getColor(R.color.news_status_fixed));
                    String ftText = match.getEn_status();
                    statusText.setText(ftText);
                } else {
                    statusText.setTextColor(AppUtils2.getColor(R.color.match_status_running));
                    String Status = match.getEn_status() + resources.getString(R.string.minute_suffix);
                    statusText.setText(Status);
                }
                // The progress bar spans 90: NS gives 0, HT 45, FT 90, and any other status gives
                // whatever parseLeadingInt returns for it.
                statusProgress.setMax(90);
                if ("NS".equals(match.getEn_status())) {
                    statusProgress.setProgress(0);
                } else if ("HT".equals(match.getEn_status())) {
                    statusProgress.setProgress(45);
                } else if ("FT".equals(match.getEn_status())) {
                    statusProgress.setProgress(90);
                } else {
                    statusProgress.setProgress(AppUtils.parseLeadingInt(match.getEn_status()));
                }
                String ranking_home = match.getHome_position();
                String ranking_guest = match.getGuest_position();
                String home_ranking_text = String.format(resources.getString(R.string.ranking_format), ranking_home);
                String guest_ranking_text = String.format(resources.getString(R.string.ranking_format), ranking_guest);
                if (TextUtils.isEmpty(ranking_home)) {
                    homePosition.setVisibility(View.GONE);
                } else {
                    homePosition.setVisibility(View.VISIBLE);
                    homePosition.setText(home_ranking_text);
                }
                if (TextUtils.isEmpty(ranking_guest)) {
                    guestPosition.setVisibility(View.GONE);
                } else {
                    guestPosition.setVisibility(View.VISIBLE);
                    guestPosition.setText(guest_ranking_text);
                }
                if ("0".equals(match.getGuest_yellowcard())) {
                    guestYellowCards.setVisibility(View.GONE);
                } else {
                    guestYellowCards.setVisibility(View.VISIBLE);
                    guestYellowCards.setText(match.getGuest_yellowcard());
                }
                // The score is split on "-", so "2-1" puts "2" in the home view and "1" in the
                // away view; an empty score leaves both views unchanged.
                String score = match.getScores();
                if (!TextUtils.isEmpty(score)) {
                    String[] temps = score.split("-");
                    homeScore.setText(temps[0]);
                    awayScore.setText(temps[1]);
                }

                // The stored "corner" preference decides whether corner events get icons on the
                // event bar.
                boolean showCorner = SharedPrefs.getDefault().getBoolean("corner");
                bindEvents(eventLayout, match.getEvents(), showCorner);

                // The normal card's icon comes from the same isCollect value as the live card's,
                // and the value is stored in collectState for the collect callbacks.
                collectState = match.getIsCollect();
                if ("1".equals(collectState)) {
                    collectIcon.setImageResource(R.drawable.news_collect_off);
                } else {
                    collectIcon.setImageResource(R.drawable.news_collect_on);
                }
                if ("1".equals(match.getIsPrediction())) {
                    predictionIcon.setVisibility(View.VISIBLE);
                } else {
                    predictionIcon.setVisibility(View.GONE);
                }
            }
        }
        // A new adapter is created on every bind, including reloads after posting, and is only
        // attached to the list when there are comments.
        commentAdapter = new ThreadAdapter();
        List<CommentPage.Comment> list = news.getComment();
        // At most the first five comments are shown; with eight comments, items 0 to 4 are kept
        // and the all-comments button opens the full list.
        if (list != null && list.size() > 0) {
            if (list.size() > 5) {
                list = list.subList(0, 5);
            }
            commentAdapter.setItems(list);
            commentList.setAdapter(commentAdapter);
            commentTitle.setVisibility(View.VISIBLE);
            allCommentsButton.setVisibility(View.VISIBLE);
        } else {
            commentTitle.setVisibility(View.GONE);
            allCommentsButton.setVisibility(View.GONE);
        }
        // The listener is set even when no comments exist, and each click builds its intent from
        // the tapped comment rather than from this screen's fields.
        commentAdapter.setListener(new ThreadAdapter.ThreadListener() {
            @Override
            public void onItemClicked(int position, CommentPage.Comment reply) {
                Intent intent = new Intent(NewsInforActivity.this, CommentActivity.class);
                // The comment's own news id is passed, so the comment screen opens for the news
                // the comment belongs to.
                intent.putExtra("news_id", reply.getNews_id());
                startActivity(intent);
            }

            @Override
            public void onAvatarClicked(int position, CommentPage.Comment reply) {
                Intent intent = new Intent(NewsInforActivity.this, ProfileActivity.class);
                intent.putExtra("user_id", reply.getUser_id());
                startActivity(intent);
            }
        });
    }

    public final void bindEvents(ConstraintLayout layout,
                                 List<CommentPage.NewsItem.NewsMatch.MatchEventItem> events,
                                 boolean showCorners) {
        // A null layout or a null or empty event list returns before removeAllViews, so icons from
        // an earlier bind stay on the bar.
        if (layout == null || events == null || events.isEmpty()) return;
        layout.removeAllViews();
        for (CommentPage.NewsItem.NewsMatch.MatchEventItem item : events) {
            if (item == null) continue;
            // Event types "hc", "gc" and "c" go to addLiveEventIcon and only when corners are
            // enabled; every other type, including null, goes to addEventIcon.
            String eventType = item.getT();
            if (TextUtils.equals("hc", eventType)
                    || TextUtils.equals("gc", eventType)
                    || TextUtils.equals("c", eventType)) {
                if (showCorners) addLiveEventIcon(layout, eventType, item.getStatus());
            } else {
                addEventIcon(layout, eventType, item.getStatus());
            }
        }
    }

    public final void addEventIcon(ConstraintLayout layout, String eventType, String status) {
        // The drawable is looked up from the event type code; the resulting icon is placed on the
        // bar by minute below.
        int resId = AppUtils2.getIconResId(eventType);
        ImageView imageView = new ImageView(layout.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(resId);

        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The icon is pinned to the bottom and to both sides of the parent, which lets
        // horizontalBias slide it along the bar.
        params.width = eventIconSize;
        params.height = eventIconSize;
        params.bottomToBottom = 0;
        params.leftToLeft = 0;
        params.rightToRight = 0;

        // The minute is capped at 90 before the bias is worked out, so later minutes all land at
        // the end of the bar.
        int minute = AppUtils.parseLeadingInt(status);
        minute = Math.min(minute, 90);

        // place the icon along the 90-minute bar, shifted slightly back
        float value = minute >= 90 ? 1f : minute / 90f;
        // The shift keeps icons a little left of their minute, and Math.max stops it going below
        // 0. For minute 45, value is 0.5 and the bias is 0.47826087; minute 0 gives -0.0217,
        // raised to 0; minute 90 or more gives 0.97826087.
        float x = Math.max(0f, value - 0.02173913F);
        params.horizontalBias = x;
        layout.addView(imageView, params);
    }

    public final void addLiveEventIcon(ConstraintLayout layout, String eventType, String status) {
        // This variant draws its icon from getCollectIcon rather than getIconResId and uses the
        // live icon size.
        int resId = AppUtils2.getCollectIcon(eventType);
        ImageView imageView = new ImageView(layout.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(resId);

        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = liveEventIconSize;
        params.width = liveEventIconSize;

        // Unlike addEventIcon, these icons keep a bottom margin of eventIconMargin, so they sit
        // above the bottom edge of the bar.
        params.bottomMargin = eventIconMargin;
        params.bottomToBottom = 0;
        params.leftToLeft = 0;
        params.rightToRight = 0;

        int minute = AppUtils.parseLeadingInt(status);
        minute = Math.min(minute, 90);

        // place the icon along the 90-minute bar, shifted slightly back
        float value = minute >= 90 ? 1f : minute / 90f;
        // The same minute mapping as addEventIcon with a slightly larger shift. For minute 45 the
        // bias is 0.5 - 0.02391304 = 0.47608696; minute 90 or more gives 0.97608696.
        float x = Math.max(0f, value - 0.02391304F);
        params.horizontalBias = x;
        layout.addView(imageView, params);
    }
}
