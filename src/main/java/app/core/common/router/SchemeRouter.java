/*
 * Turns a link string into one started screen: web links go to WebActivity, and other links are
 * matched by page name to an activity that receives the id parameter as its extra. The page
 * parameter wins over the host, and a name with no case falls to MainActivity. Nothing happens for
 * a null context or an empty link.
 */
package app.core.common.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import pridavex.com.flygamble.ui.activity.home.news.NewsInforActivity;
import pridavex.com.flygamble.ui.activity.leagues.dataevent.DataEventActivity;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.me.CardExchangeActivity;
import pridavex.com.flygamble.ui.activity.me.FollowActivity;
import pridavex.com.flygamble.ui.activity.me.PointsMallActivity;
import pridavex.com.flygamble.ui.activity.me.experts.ApplyExpertsActivity;
import pridavex.com.flygamble.ui.activity.profile.ProfileActivity;
import pridavex.com.flygamble.ui.fragment.home.WebActivity;
import pridavex.com.flygamble.ui.fragment.me.vip.RecoredActivity;
import pridavex.com.flygamble.ui.fragment.me.vip.VipRightActivity;

/**
 * Opens the screen an in-app link names (a "wingoal" link handed over by a notification or a web page). The page is
 * the link's "page" parameter, else its host, and takes the page names of the push messages (GooglePushServer);
 * "id" is the item. An http(s) link opens the web page, an unknown page the main screen, an empty link nothing.
 */
public class SchemeRouter {

    public static void route(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        // The scheme check ignores case, so HTTPS links also open the web page, with an empty
        // title.
        if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
            WebActivity.start("", url);
            return;
        }
        // getQueryParameter throws on an opaque link such as mailto:x, so such links skip it and
        // take the host, which is null for them.
        String page = uri.isHierarchical() ? uri.getQueryParameter("page") : null;
        if (TextUtils.isEmpty(page)) {
            page = uri.getHost();
        }
        // id stays null when the parameter is absent, and the chosen screen then gets a null
        // extra.
        String id = uri.isHierarchical() ? uri.getQueryParameter("id") : null;
        Intent intent;
        // A null page becomes the empty string, because a switch on a null String throws; it then
        // falls to default.
        switch (page == null ? "" : page) {
            case "MatchDetail":
                intent = new Intent(context, CompetitionDetailsActivity.class).putExtra("race_id", id);
                break;
            case "LeagueDetail":
                intent = new Intent(context, DataEventActivity.class).putExtra("en_name", "League").putExtra("league_id", id);
                break;
            case "NewsDetail":
                intent = new Intent(context, NewsInforActivity.class).putExtra("news_id", id);
                break;
            case "PersonalPage":
                intent = new Intent(context, ProfileActivity.class).putExtra("user_id", id);
                break;
            case "FollowersList":
                // This case ignores id and passes only a title string.
                intent = new Intent(context, FollowActivity.class).putExtra("title", context.getString(R.string.message_list_10));
                break;
            case "AnalystApply":
                // Only id "0" opens the application form; any other id, or none, opens
                // MainActivity.
                intent = new Intent(context, TextUtils.equals(id, "0") ? ApplyExpertsActivity.class : MainActivity.class);
                break;
            case "VipPage":
                intent = new Intent(context, VipRightActivity.class).putExtra("position", "Push");
                break;
            case "VipRecord":
                intent = new Intent(context, RecoredActivity.class);
                break;
            case "PointsMall":
                intent = new Intent(context, PointsMallActivity.class);
                break;
            case "ExchangeRecord":
                intent = new Intent(context, CardExchangeActivity.class);
                break;
            default:
                intent = new Intent(context, MainActivity.class);
        }
        // A receiver or application context has no task of its own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
