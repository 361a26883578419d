/*
 * Logs bobby in, opens the article behind the first home banner and then its comments, and drives
 * the comment menu to reply, follow, report and block. After each step it checks the server's JSON
 * state. choose opens the menu by clicking the first row and taps a choice by its id name in the
 * latest dialog. The server starts inside the test and stops in @After.
 */
package pridavex.com.flygamble.ui.activity.home.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jude.rollviewpager.RollPagerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import server.StubServer;

/** Job 9: the comments of a news article (from its banner): list, reply, follow, report, block. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** Taps the first comment and picks a choice of its menu (0 reply, 1 follow, 2 block, 3 report). */
    private static void choose(Activity thread, String choiceId) throws InterruptedException {
        // Only the first row is used; it holds alice's comment, the only one listed.
        RecyclerView list = Host.find(thread, "recyclerView");
        list.getChildAt(0).performClick();
        // The latest dialog is the menu the click just opened.
        Dialog menu = ShadowDialog.getLatestDialog();
        Host.tap(menu.findViewById(thread.getResources().getIdentifier(choiceId, "id", thread.getPackageName())));
    }

    @Test
    public void listReplyFollowReportBlock() throws Exception {
        server = Host.startServer();
        Host.login("bobby", "bob12345");
        MainActivity main = Host.open(MainActivity.class);
        ViewPager banners = ((RollPagerView) Host.find(main, "banner_pager")).getViewPager();
        // The first pager child is clicked directly, without turning the pager the way
        // Host.tapBanner does.
        banners.getChildAt(0).performClick();
        Activity article = Host.follow(main);
        Host.find(article, "all_comments_button").performClick();
        Activity thread = Host.follow(article);

        RecyclerView list = Host.find(thread, "recyclerView");
        assertEquals(1, list.getAdapter().getItemCount());
        // The row's first visible text is its author's name, so the one comment is alice's.
        assertTrue(Host.texts(list.getChildAt(0)).startsWith("alice\n"));
        // The second user in the state is taken to be bobby, and both arrays are the server's live
        // objects, so they show every change made later.
        JsonObject bobby = server.state().getAsJsonArray("users").get(1).getAsJsonObject();
        JsonArray comments = server.state().getAsJsonArray("newsComments");

        // reply to alice's comment
        choose(thread, "everyDay");
        ((EditText) Host.find(thread, "inputText")).setText("Agreed");
        Host.tap((View) Host.find(thread, "btnSend").getParent());   // its row, where the word "Send" stands
        // A new comment is appended, so the last element is the reply just sent.
        JsonObject reply = comments.get(comments.size() - 1).getAsJsonObject();
        assertEquals("Agreed", reply.get("content").getAsString());
        // The reply is linked to comment 1 and to article 1.
        assertEquals("1", reply.get("parent").getAsString());
        assertEquals(1, reply.get("news").getAsInt());

        // follow her
        choose(thread, "oneDayEarly");
        // This is a substring check on the serialized follows array.
        assertTrue(bobby.getAsJsonArray("follows").toString().contains("1"));

        // report the comment, after confirming
        choose(thread, "onlyOnce");
        // Reporting takes effect only after the positive button of the confirmation dialog is
        // tapped.
        Host.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        JsonArray reports = server.state().getAsJsonArray("reports");
        assertEquals(1, reports.size());
        // The stored report carries the text of the reported comment.
        assertEquals("Deserved lead", reports.get(0).getAsJsonObject().get("content").getAsString());

        // block her: her comment leaves the list
        choose(thread, "threeDayEarly");
        assertEquals("[1]", bobby.getAsJsonArray("blocks").toString());
        // Blocking the author removes her only comment, so the list is empty and the empty view
        // shows.
        assertEquals(android.view.View.VISIBLE, Host.find(thread, "layoutEmpty").getVisibility());
    }
}
