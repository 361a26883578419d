package pridavex.com.flygamble.ui.activity.home.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util.AppUtils;
import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.home.comment.CommentActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import server.StubServer;

/** Job 9: a news article from the home ticker — the article, collect, a comment from the emoji box. */
@RunWith(RobolectricTestRunner.class)
public class NewsInforActivityTest {
    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Before
    public void freshApp() throws Exception {
        server = Host.startServer();
    }

    private Activity openArticle() throws Exception {
        Activity main = Host.open(pridavex.com.flygamble.ui.activity.main.MainActivity.class);
        ((View) ((android.widget.TextSwitcher) Host.find(main, "notice_view")).getCurrentView()).performClick();
        return Host.follow(main);
    }

    private JsonArray newsComments() {
        return server.state().getAsJsonArray("newsComments");
    }

    @Test
    public void articleCollectAndEmojiComment() throws Exception {
        Host.login("alice", "alice123");
        Activity article = openArticle();
        assertTrue(article instanceof NewsInforActivity);
        assertEquals("Clasico preview: Barcelona v Real Madrid", ((TextView) Host.find(article, "title_text")).getText().toString());
        assertEquals(View.GONE, Host.find(article, "login_view").getVisibility());

        // alice has collected the article's match (1003); the heart takes it off her list
        assertTrue(Host.user(server, "alice").getAsJsonArray("collects").toString().contains("1003"));
        Host.tap(article, "like_layout");
        assertTrue(!Host.user(server, "alice").getAsJsonArray("collects").toString().contains("1003"));

        // the emoji box opens; an emoji after the typed text is sent as a comment
        Host.find(article, "emoji_button").performClick();
        assertEquals(View.VISIBLE, Host.find(article, "emoji_layout").getVisibility());
        ((EditText) Host.find(article, "input_edit")).setText("Big game");
        GridView emojis = Host.find(article, "emoji_grid");
        emojis.performItemClick(emojis.getChildAt(0), 0, 0);
        Host.idle();
        JsonObject sent = newsComments().get(newsComments().size() - 1).getAsJsonObject();
        assertEquals("Big game" + AppUtils.getImageNameList().get(0), sent.get("content").getAsString());
        assertEquals(2, sent.get("news").getAsInt());
        assertEquals("", ((EditText) Host.find(article, "input_edit")).getText().toString());

        // all comments open the thread
        Host.find(article, "all_comments_button").performClick();
        Activity thread = Host.follow(article);
        assertTrue(thread instanceof CommentActivity);
        assertEquals("2", thread.getIntent().getStringExtra("news_id"));
    }

    /** An empty comment is refused on the spot; a guest is sent to log in. */
    @Test
    public void emptyCommentAndGuest() throws Exception {
        Activity article = openArticle();
        int before = newsComments().size();
        assertEquals(View.VISIBLE, Host.find(article, "login_view").getVisibility());
        Host.find(article, "send_button").performClick();
        assertTrue(Host.follow(article) instanceof LoginActivity);

        Host.login("bobby", "bob12345");
        assertEquals(View.GONE, Host.find(article, "login_view").getVisibility());
        Host.tap(article, "send_button");
        assertEquals(Host.string(R.string.reply_content_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(before, newsComments().size());
    }

    /** The card of a match still to start shows the home team's rank in its place and the guest's in its own. */
    @Test
    public void liveCardShowsBothRanks() throws Exception {
        Activity article = openArticle();   // news 2, match 1003: Barcelona (2nd) v Real Madrid (1st)
        assertEquals(Host.string(R.string.ranking_format, "2"), Host.text(article, "live_position_label"));
        assertEquals(Host.string(R.string.ranking_format, "1"), Host.text(article, "live_home_position"));
    }
}
