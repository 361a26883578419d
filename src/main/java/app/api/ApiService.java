/*
 * Wraps each server endpoint the app calls in a static method that builds one request, sets its
 * path and named parameters, and executes it with the caller's callback. No method returns data;
 * results reach the caller only through that callback. Each endpoint method gets its builder from
 * newRequest or newPublicRequest, which differ only in taking it from Http.get() or Http.post(),
 * and both pass it through addAuthHeader. That step reads the session's authorization value when
 * the request is built, so a login or logout applies to the next call with no setup here. The
 * class holds no fields, and registerPhone also reads device and app details at call time.
 */
package app.api;

import android.text.TextUtils;

import app.sports.model.ApiResult;
import app.sports.model.RaceStatus;
import app.sports.model.LeagueWeekStats;
import app.sports.model.GoalProbs;
import app.sports.model.AuthToken;
import app.sports.model.MatchDetail;
import app.sports.model.ApiResponse;
import app.sports.model.MatchSummary;
import app.sports.model.AvatarResult;
import app.sports.model.PasswordResult;
import app.sports.model.MatchDetail2;
import app.sports.model.RaceResponse;
import app.sports.model.NoticeItem;
import app.sports.model.ContactResponse;
import app.sports.model.HomeResponse;
import app.sports.model.HomeItem;
import app.sports.model.LeagueInfo;
import app.sports.model.BannerItem;
import app.sports.model.TopicInfo;
import app.sports.model.RaceItem;
import app.sports.model.PredictionDetail;
import app.sports.model.SfpOdds;
import app.sports.model.MatchInfo3;
import app.sports.model.HeadToHead;
import app.sports.model.PredictionSummary;
import app.sports.model.MatchStats;
import app.sports.model.PointsHistory;
import app.sports.model.MatchInfo4;
import app.sports.model.LeagueInfo2;
import app.sports.model.CommissionInfo;
import app.sports.model.AvatarResult2;
import app.sports.model.SubNotice;
import app.sports.model.UserProfile;
import app.sports.model.VipProduct;
import app.sports.model.FollowStatus2;
import app.sports.model.ExchangeOrder;
import app.sports.model.MatchRecord;
import app.sports.model.RankInfo;
import app.sports.model.MatchDetail5;
import app.sports.model.LevelRanking;
import app.sports.model.BannerList;
import app.sports.model.MatchResponse;

import app.collect.cache.CollectCallback;
import app.config.UserSession;
import app.http.Http;
import app.http.HttpRequestBuilder;
import app.http.ResponseCallback;
import app.ui2.DeviceUtils;
import app.util.AppInfo;

import pridavex.com.flygamble.App;

import java.io.File;
import java.util.List;
import java.util.Map;

public class ApiService {
    /**
     * Hands the File object itself to addParam under "avatar", which relies on the builder
     * accepting a File, and uses the post builder. updateAvatar posts a string under the same key
     * to the profile path instead. Nothing here chains the upload to that profile update, so a
     * caller that wants both must make both calls.
     */
    public static void uploadAvatar(File file, HttpCallback<AvatarResult> callback) {
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("api/upload/avatar").addParam("avatar", file);
        builder.execute(callback);
    }


    /**
     * Sends no parameters. The only thing that varies between calls is the Authorization header,
     * which is added only when a session value exists.
     */
    public static void getWindowsConfig(HttpCallback<BannerList> callback) {
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/config/windows");
        builder.execute(callback);
    }

    /**
     * The race id goes out under the snake_case key "race_id", while several football endpoints
     * below use "raceId". The key spelling differs per endpoint and must be kept exactly when
     * editing.
     */
    public static void getAnalysisPrediction(String race_id, HttpCallback<PredictionDetail> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/live/analysis/prediction").addParam("race_id", race_id);
        builder.execute(callback);
    }

    /**
     * Sends all four ids under camelCase keys. getMatchCompare sends the same four ids under
     * snake_case keys to another path, so the two calls are not interchangeable.
     */
    public static void getHistoryAnalysis(String raceId, String leagueId, String homeTeamId, String guestTeamId, HttpCallback<List<MatchResponse>> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/football/analysis/history/new")
                .addParam("raceId", raceId)
                .addParam("leagueId", leagueId)
                .addParam("homeTeamId", homeTeamId)
                .addParam("guestTeamId", guestTeamId);
        builder.execute(callback);
    }

    /**
     * Converts both ints with String.valueOf, so logType 1 and page 2 are added as "1" and "2".
     * Most other methods pass ints straight to addParam instead.
     */
    public static void listCoinLog(int logType, int page, HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("v1/business/coin/log")
                .addParam("logType", String.valueOf(logType))
                .addParam("page", String.valueOf(page));
        builder.execute(callback);
    }

    /**
     * user_id is passed as an int, while id and type stay strings. Nothing is checked, so a null
     * string reaches addParam unchanged.
     */
    public static void getExpertDetail(int user_id, String id, String type, HttpCallback<MatchRecord> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/experts/detail")
                .addParam("user_id", user_id)
                .addParam("id", id)
                .addParam("type", type);
        builder.execute(callback);
    }



    /**
     * The coin count goes out as "coins" on the post builder. This path starts with a slash, as do
     * several other v1 paths, while most paths here do not; how each form joins the base address
     * is decided inside the builder.
     */
    public static void exchangeCoinsForPoints(int coinCount, HttpCallback<?> callback){
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("/v1/business/coin/exchange/point")
                .addParam("coins", coinCount);
        builder.execute(callback);
    }

    /**
     * Parameterless get request in the analyst section. Its reply type is left open for the
     * callback to decide.
     */
    public static void listAnalystLevels(HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("v1/business/analyst/level/list");
        builder.execute(callback);
    }

    /**
     * Posts the chosen id under "customerManagerId". listCustomerManagers below is the get request
     * on the related list path.
     */
    public static void bindCustomerManager(String customerManagerId, HttpCallback<?> callback){
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("api/user/bind/customer/manager")
                .addParam("customerManagerId", customerManagerId);
        builder.execute(callback);
    }

    /**
     * Parameterless get request; pairs with bindCustomerManager for choosing an id to post.
     */
    public static void listCustomerManagers( HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/customer/manager/list");
        builder.execute(callback);
    }

    /**
     * Parameterless get request; the callback's type parameter is left open.
     */
    public static void listVipLogs(HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/user/vip/log/list");
        builder.execute(callback);
    }

    /**
     * Parameterless get request whose reply is delivered as LevelRanking.
     */
    public static void getUserLevel(HttpCallback<LevelRanking> callback) {
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/userlevel/info");
        builder.execute(callback);
    }


    /**
     * Parameterless get request on a path with a leading slash, like several other analyst paths.
     */
    public static void getRankingData(HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("/v1/business/analyst/ranking/data");
        builder.execute(callback);
    }

    /**
     * Parameterless get request under the analyst apply section, next to applyAnalyst's path.
     */
    public static void getSeniority(HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("/v1/business/analyst/apply/seniority");
        builder.execute(callback);
    }

    /**
     * All six values are strings and none is checked for null or empty. The parameter userInto is
     * sent under the key "userinfo". The keys are added in a different order than the signature
     * lists them, so match arguments by key, not position.
     */
    public static void createFeedback(String content, String email, String phone, String app, String photo, String userInto, HttpCallback<String> callback){
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("api/feedbacks/create")
                .addParam("content", content)
                .addParam("email", email)
                .addParam("phone", phone)
                .addParam("userinfo", userInto)
                .addParam("app", app)
                .addParam("photo", photo);
        builder.execute(callback);
    }

    /**
     * Posts a free-text remark and a contact handle. getLatestAnalystApply and getApplyLatestById
     * read applications back from the same apply section.
     */
    public static void applyAnalyst(String remark, String whatsApp, HttpCallback<?> callback){
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("v1/business/analyst/apply")
                .addParam("remark", remark)
                .addParam("whatsApp", whatsApp);
        builder.execute(callback);
    }

    /**
     * Sends the purchase fields under keys that differ from the parameter names: pkgName becomes
     * "packageName" and token becomes "purchaseToken". The reply type is left open for the
     * callback.
     */
    public static void verifyGooglePurchase(String orderId, String pkgName, String productId, String token, HttpCallback<?> callback){
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("api/user/vip/googleauth")
                .addParam("orderId", orderId)
                .addParam("packageName", pkgName)
                .addParam("productId", productId)
                .addParam("purchaseToken", token);
        builder.execute(callback);
    }


    /**
     * Sends the same four purchase fields as verifyGooglePurchase, but to the coin path and with
     * "payChannel" fixed at the int 2. createCoinOrder sends the same fixed value.
     */
    public static void reportCoinOrder(String orderId, String pkgName, String productId, String token, HttpCallback<?> callback){
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("v1/business/coin/order/report")
                .addParam("orderId", orderId)
                .addParam("payChannel", 2)
                .addParam("packageName", pkgName)
                .addParam("productId", productId)
                .addParam("purchaseToken", token);
        builder.execute(callback);
    }

    /**
     * The parameter named vipPriceId is sent as "coinPriceId". "payChannel" and "deviceType" are
     * both fixed at 2 on every call. createVipOrder also sends deviceType 2, but a text
     * payChannel.
     */
    public static void createCoinOrder(int vipPriceId, HttpCallback<?> callback){
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("v1/business/coin/order")
                .addParam("coinPriceId", vipPriceId)
                .addParam("payChannel", 2)
                .addParam("deviceType", 2);
        builder.execute(callback);
    }

    /**
     * The startAt argument is sent under the key "type", not as a time field. Callers must pass
     * the server's type value in this argument; getProfitRanking does the same.
     */
    public static void getRateRanking(String startAt, HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("/v1/business/analyst/ranking/rate")
                .addParam("type", startAt);
        builder.execute(callback);
    }

    /**
     * Same shape as getRateRanking on the profit path: the startAt argument is sent as "type".
     */
    public static void getProfitRanking(String startAt, HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("/v1/business/analyst/ranking/profit")
                .addParam("type", startAt);
        builder.execute(callback);
    }

    /**
     * Parameterless. listHotRanking is the paged request on a longer path in the same section.
     */
    public static void getHotRanking(HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("v1/business/analyst/ranking/hot");
        builder.execute(callback);
    }

    /**
     * Get request with no id. getApplyLatestById posts to the same path with an explicit id, so
     * the two differ both in builder and in whether an id is sent.
     */
    public static void getLatestAnalystApply(HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("v1/business/analyst/apply/latest");
        builder.execute(callback);
    }

    /**
     * Posts applyId as "applyLogId" to the path that getLatestAnalystApply reads without
     * parameters.
     */
    public static void getApplyLatestById(int applyId, HttpCallback<?> callback){
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("v1/business/analyst/apply/latest")
                .addParam("applyLogId", applyId);
        builder.execute(callback);
    }

    /**
     * Both page and userId are sent as ints. No check is made on either, so zero or negative
     * values go out as given.
     */
    public static void listHotRaces(int page, int userId, HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("/v1/business/analyst/race/hot/list")
                .addParam("page", page)
                .addParam("userId", userId);
        builder.execute(callback);
    }

    /**
     * Uses "race_id" and delivers a MatchDetail2. fetchDetail sends the same key to api/live/event
     * but delivers a MatchDetail, so the two callback types are not interchangeable.
     */
    public static void fetchNewLiveEvents(String raceId, HttpCallback<MatchDetail2> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/football/live/events/new")
                .addParam("race_id", raceId);
        builder.execute(callback);
    }

    /**
     * Uses the camelCase key "raceId", unlike fetchNewLiveEvents on the neighbouring live path.
     */
    public static void getSfp(String raceId, HttpCallback<SfpOdds> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/football/live/sfp")
                .addParam("raceId", raceId);
        builder.execute(callback);
    }

    /**
     * Maps each id to a snake_case key: raceId to race_id, leagueId to league_id, homeId to
     * home_team_id and guestId to guest_team_id.
     */
    public static void getMatchCompare(String raceId, String leagueId, String homeId, String guestId, HttpCallback<HeadToHead> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/football/analysis/compare")
                .addParam("race_id", raceId)
                .addParam("league_id", leagueId)
                .addParam("home_team_id", homeId)
                .addParam("guest_team_id", guestId);
        builder.execute(callback);
    }

    /**
     * Sends only "race_id"; the reply is delivered as GoalProbs.
     */
    public static void getGoalProbTop(String raceId, HttpCallback<GoalProbs> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/football/live/goal/prob/top")
                .addParam("race_id", raceId);
        builder.execute(callback);
    }

    /**
     * Sends "raceId" in camelCase, while getGoalProbTop on the same live section uses "race_id".
     */
    public static void listAttacks(String raceId, HttpCallback<MatchStats> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/football/live/attacks")
                .addParam("raceId", raceId);
        builder.execute(callback);
    }

    /**
     * Sends page with limit fixed at 10. listPointFlows sends the same pair to another path and
     * also delivers List<PointsHistory>, so one callback type serves both.
     */
    public static void listCurrencies(int page, HttpCallback<List<PointsHistory>> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/currency/list")
                .addParam("page", page)
                .addParam("limit", 10);
        builder.execute(callback);
    }

    /**
     * Requests the lineups path and delivers the reply as a list of MatchSummary.
     */
    public static void getMatchSummary(String race_id, HttpCallback<List<MatchSummary>> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/football/live/lineups").addParam("race_id", race_id);
        builder.execute(callback);
    }

    /**
     * Requests api/live/event with "race_id"; the reply type differs from fetchNewLiveEvents.
     */
    public static void fetchDetail(String race_id, HttpCallback<MatchDetail> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/live/event").addParam("race_id", race_id);
        builder.execute(callback);
    }

    /**
     * The only method here that wraps the caller's callback. It passes new
     * CollectCallback(callback) to execute, so the reply goes through that wrapper before the
     * caller sees it. Passing callback directly would skip whatever CollectCallback does with the
     * reply.
     */
    public static void collectRace(String raceId, HttpCallback<RaceStatus> callback){
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("api/collect/race")
                .addParam("race_id", raceId);
        builder.execute(new CollectCallback(callback));
    }

    /**
     * Posts with no parameters. listCollectedRaces reads the collection with a get builder on
     * "/api/collect/race", which is collectRace's path plus a leading slash.
     */
    public static void clearCollectedRaces(HttpCallback<?> callback){
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("api/collect/race/clear");
        builder.execute(callback);
    }

    /**
     * Posts the id as "analystPredictionId". collectAnalystPrediction and getPredictionDetail use
     * the same key.
     */
    public static void orderAnalystPrediction(String predictionId, HttpCallback<?> callback){
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("v1/business/analyst/prediction/order")
                .addParam("analystPredictionId", predictionId);
        builder.execute(callback);
    }

    /**
     * Same key as orderAnalystPrediction on the collect path. listCollectedPredictions is the get
     * side of this path.
     */
    public static void collectAnalystPrediction(String analystPredictionId, HttpCallback<?> callback){
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("/v1/business/analyst/prediction/collect").addParam("analystPredictionId", analystPredictionId);
        builder.execute(callback);
    }

    /**
     * Sends the date string as "startAt" beside page and limit. listHome and listVipRecommend send
     * startAt as a long instead, so its type depends on the endpoint.
     */
    public static void listRollballHistory(int page, int limit, String today, HttpCallback<List<MatchInfo3>> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/rollball/recommend/history")
                .addParam("page", page)
                .addParam("limit", limit)
                .addParam("startAt", today);
        builder.execute(callback);
    }

    /**
     * Renames most arguments on the way out: bettype goes as "type" and the int isStartPan as
     * "isstartpan", while race_id, distance, vote, number and reason keep their names. The reply
     * is delivered as an Integer.
     */
    public static void upRecommend(String bettype, int isStartPan, String race_id, String distance, String vote, String number, String reason, HttpCallback<Integer> callback){
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("api/recommend/up")
                .addParam("type", bettype)
                .addParam("isstartpan", isStartPan)
                .addParam("race_id", race_id)
                .addParam("distance", distance)
                .addParam("vote", vote)
                .addParam("number", number)
                .addParam("reason", reason);
        builder.execute(callback);
    }

    /**
     * "type" is an int, "user_id" a string and "page" an int. Key order does not follow the
     * signature.
     */
    public static void listMyRecommend(int page, int type, String userId, HttpCallback<List<RaceItem>> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/recommend/myRecommend")
                .addParam("type", type)
                .addParam("user_id", userId)
                .addParam("page", page);
        builder.execute(callback);
    }

    /**
     * Turns page into a string by concatenation, so page 3 becomes "3", and fixes limit at 30. st,
     * country_id and league_id are always sent empty, so only team_id and begintime carry caller
     * values.
     */
    public static void listTeamRaces(int page, String team_id, String startAt, HttpCallback<List<LeagueInfo2>> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/data/teamrace")
                .addParam("st", "")
                .addParam("begintime", startAt)
                .addParam("page", "" + page)
                .addParam("limit", 30)
                .addParam("country_id", "")
                .addParam("league_id", "")
                .addParam("team_id", team_id);
        builder.execute(callback);
    }

    /**
     * Parameterless get request on a path with a leading slash.
     */
    public static void getAnalystConfig(HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("/v1/business/analyst/config");
        builder.execute(callback);
    }

    /**
     * Sends limit as the string "20" and team_id always empty. The parameter spelled leage_id goes
     * out as "league_id".
     */
    public static void listRaces(int page, String leage_id, HttpCallback<List<RaceResponse>> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/data/race")
                .addParam("league_id", leage_id)
                .addParam("team_id", "")
                .addParam("limit", "20")
                .addParam("page", page);
        builder.execute(callback);
    }


    /**
     * Uses the same four camelCase keys as getHistoryAnalysis, on the basic analysis path.
     */
    public static void getBasicAnalysis(String raceId, String leagueId, String homeId, String guestId, HttpCallback<List<MatchInfo4>> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/football/analysis/basic")
                .addParam("raceId", raceId)
                .addParam("leagueId", leagueId)
                .addParam("homeTeamId", homeId)
                .addParam("guestTeamId", guestId);
        builder.execute(callback);
    }

    /**
     * Gets one prediction by "analystPredictionId", the same key used to order or collect it.
     */
    public static void getPredictionDetail(String predictionId, HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("v1/business/analyst/prediction/detail")
                .addParam("analystPredictionId", predictionId);
        builder.execute(callback);
    }

    /**
     * Posts both passwords as plain parameters named old_pwd and new_pwd. Nothing here compares
     * them or checks them for emptiness.
     */
    public static void changePassword(String old_pwd,  String new_pwd,  HttpCallback<PasswordResult> callback) {
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("api/secure/passwd")
                .addParam("old_pwd", old_pwd)
                .addParam("new_pwd", new_pwd);
        builder.execute(callback);
    }

    /**
     * Sends analystUserId as a string here. listAnalystHomepagePredictions sends the same key as
     * an int.
     */
    public static void getHomepageDetail(String analystUserId, HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("/v1/business/analyst/homepage/detail")
                .addParam("analystUserId", analystUserId);
        builder.execute(callback);
    }

    /**
     * Get request on the profile path. updateAvatar, updateIntro and bindPhone post to this same
     * path with one field each, so the builder choice alone separates reading the profile from
     * writing it.
     */
    public static void getProfile(HttpCallback<AuthToken> callback) {
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/center/profile");
        builder.execute(callback);
    }

    /**
     * Sends "league_id". getLiveLeague sends the same key to api/live/league and uses the same
     * LeagueInfo callback type.
     */
    public static void getRanking(String league_id, HttpCallback<LeagueInfo> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/data/ranking").addParam("league_id", league_id);
        builder.execute(callback);
    }

    /**
     * Each of the four strings goes out under its own name. Here identifier and password are
     * separate keys, unlike bindMail, where the password argument fills "identifier".
     */
    public static void resetPassword(String email, String code, String password, String identifier, HttpCallback<String> callback) {
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("api/forget")
                .addParam("email", email)
                .addParam("password", password)
                .addParam("identifier", identifier)
                .addParam("code", code);
        builder.execute(callback);
    }

    /**
     * Fills most register keys from device state rather than arguments. phone_num is the device
     * brand and model joined by a hyphen, ali_id is DeviceUtils' id for the App instance, and
     * version is the app version name. imei goes as "access" and uuid as "token"; username,
     * identify and equ_source are empty, and type is "1". These lookups run before the builder is
     * created, so App.getInstance() must be ready.
     */
    public static void registerPhone(String platformName, String imei, String uuid, HttpCallback<AuthToken> callback) {
        String phoneNum = AppInfo.getDeviceBrand() + "-" + AppInfo.getDeviceModel();
        String deviceId = DeviceUtils.getDeviceId(App.getInstance());
        String version = AppInfo.getVersionName();
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("api/register")
                .addParam("platform", platformName)
                .addParam("username", "")
                .addParam("access", imei)
                .addParam("identify", "")
                .addParam("token", uuid)
                .addParam("equ_source", "")
                .addParam("type", "1")
                .addParam("ali_id", deviceId)
                .addParam("version", version)
                .addParam("phone_num", phoneNum);
        builder.execute(callback);
    }

    /**
     * Maps openid to "access", nickname to "identify" and avatar to "token". Posts to the login
     * path that loginSp also uses, with the caller's platform value.
     */
    public static void loginThirdParty(String platform, String openid, String nickname, String avatar, HttpCallback<AuthToken> callback) {
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("api/login")
                .addParam("platform", platform)
                .addParam("access", openid)
                .addParam("identify", nickname)
                .addParam("token", avatar);
        builder.execute(callback);
    }

    /**
     * Uses platform "sp" and puts the user name in "access", the password in "identify" and an
     * empty "token". It takes a ResponseCallback, while loginThirdParty takes an HttpCallback.
     */
    public static void loginSp(String spuser, String sppassword, ResponseCallback<?> callback){
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("api/login")
                .addParam("platform", "sp")
                .addParam("access", spuser)
                .addParam("identify", sppassword)
                .addParam("token", "");
        builder.execute(callback);
    }

    /**
     * Posts only the avatar source string to the profile path. The reply type AvatarResult2
     * differs from uploadAvatar's AvatarResult.
     */
    public static void updateAvatar(String src, HttpCallback<AvatarResult2> callback) {
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("api/center/profile").addParam("avatar", src);
        builder.execute(callback);
    }

    /**
     * Posts only "intro" to the profile path. A caller changing several profile fields makes one
     * call per field.
     */
    public static void updateIntro(String intro, HttpCallback<?> callback){
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("api/center/profile").addParam("intro", intro);
        builder.execute(callback);
    }

    /**
     * Posts only "phone" to the profile path; the reply is delivered as UserProfile.
     */
    public static void bindPhone(String phone, HttpCallback<UserProfile> callback) {
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("api/center/profile").addParam("phone", phone);
        builder.execute(callback);
    }

    /**
     * The captcha goes out as "code" and the password argument as "identifier", the same key names
     * resetPassword and register use for their identifier and code.
     */
    public static void bindMail(String email, String captcha, String password, HttpCallback<Object> callback) {
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("api/center/bindmail")
                .addParam("email", email)
                .addParam("identifier", password)
                .addParam("code", captcha);
        builder.execute(callback);
    }



    /**
     * Every value comes from the caller except "token", which is always empty. The mapping is
     * openid to access, nickname to username, password to identify, equSource to equ_source, aliId
     * to ali_id and phoneNum to phone_num; type, version, identifier and code keep their names.
     * registerPhone posts to the same path with device-derived values instead.
     */
    public static void register(String openid, String nickname, String password, String code, String identifier, String platform, String type, String equSource, String aliId, String version, String phoneNum, HttpCallback<String> callback){
        HttpRequestBuilder builder = newPublicRequest();

        builder.setUrl("api/register")
                .addParam("platform", platform)
                .addParam("access", openid)
                .addParam("username", nickname)
                .addParam("identify", password)
                .addParam("type", type)
                .addParam("token", "")
                .addParam("equ_source", equSource)
                .addParam("ali_id", aliId)
                .addParam("version", version)
                .addParam("phone_num", phoneNum)
                .addParam("identifier", identifier)
                .addParam("code", code);

        builder.execute(callback);
    }

    /**
     * Sends id as "higher_id" and fixes comment_type at "0". Like several methods below, it calls
     * build() before execute instead of calling execute on the builder. listNewsComments reads the
     * same path with the get builder.
     */
    public static void newsComment(String content, String newsId, String id, HttpCallback<?> callback){
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("api/news/comment")
                .addParam("content", content)
                .addParam("news_id", newsId)
                .addParam("higher_id", id)
                .addParam("comment_type", "0");
        builder.build().execute(callback);
    }

    /**
     * Sends user_id as a string. getExpertDetail sends it as an int to the neighbouring detail
     * path.
     */
    public static void getExpertUserDetail(String user_id, HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/experts/userdetail")
                .addParam("user_id", user_id);
        builder.build().execute(callback);
    }

    /**
     * Sends "race_id" and, like the news methods, executes through build().
     */
    public static void getLiveHandicap(String raceId, HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/live/handicup")
                .addParam("race_id", raceId);
        builder.build().execute(callback);
    }

    /**
     * The argument named raceId is sent under the key "news_id".
     */
    public static void getNewsDetails(String raceId, HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/news/details")
                .addParam("news_id", raceId);
        builder.build().execute(callback);
    }

    /**
     * Get builder on the same path that newsComment posts to. It differs from it only in sending
     * "page" instead of the comment fields.
     */
    public static void listNewsComments(String newsId, int page, HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/news/comment")
                .addParam("news_id", newsId)
                .addParam("page", page);
        builder.build().execute(callback);
    }

    /**
     * The four livefour methods share one shape: race id as "race_id", the sport argument as
     * "type", and only the last path segment changes. All four execute through build().
     */
    public static void listLetball(String raceId, String sport, HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/livefour/letball")
                .addParam("race_id", raceId)
                .addParam("type", sport);
        builder.build().execute(callback);
    }

    /**
     * Same pair of keys as listLetball, on the spf path.
     */
    public static void listSpf(String raceId, String sport, HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/livefour/spf")
                .addParam("race_id", raceId)
                .addParam("type", sport);
        builder.build().execute(callback);
    }

    /**
     * Same pair of keys as listLetball, on the corner path.
     */
    public static void listCorners(String raceId, String sport, HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/livefour/corner")
                .addParam("race_id", raceId)
                .addParam("type", sport);
        builder.build().execute(callback);
    }

    /**
     * Same pair of keys as listLetball, on the dxball path.
     */
    public static void listDxball(String raceId, String sport, HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/livefour/dxball")
                .addParam("race_id", raceId)
                .addParam("type", sport);
        builder.build().execute(callback);
    }

    /**
     * Parameterless get request whose reply is delivered as a String.
     */
    public static void getShareUrl(HttpCallback<String> callback) {
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/user/profile/share/geturl");
        builder.execute(callback);
    }

    /**
     * Parameterless get request whose reply is delivered as a String, like getShareUrl.
     */
    public static void getShopUrl(HttpCallback<String> callback) {
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/shop/geturl");
        builder.execute(callback);
    }

    /**
     * Uses the post builder even though nothing is sent. The count arrives as a String.
     */
    public static void getNoticeCount(HttpCallback<String> callback){
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("api/notice/count");
        builder.execute(callback);
    }

    /**
     * Posts "nid" alone; the reply type is left as Object.
     */
    public static void getNoticeData(String nid, HttpCallback<Object> callback){
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("api/notice/data").addParam("nid", nid);
        builder.execute(callback);
    }

    /**
     * type is an int, and nid_list is a single string that the caller must already have joined,
     * since no list is accepted. The reply shares listNotices' callback type.
     */
    public static void markNoticeRead(int type, String nid_list, HttpCallback<List<NoticeItem>> callback){
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("api/notice/read")
                .addParam("type", type)
                .addParam("nid_list", nid_list);
        builder.execute(callback);
    }

    /**
     * Uses the post builder for a listing, with only the int type.
     */
    public static void listNotices(int type, HttpCallback<List<NoticeItem>> callback){
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("api/notice/list").addParam("type", type);
        builder.execute(callback);
    }

    /**
     * Sends page without a limit, unlike listRollballHistory in the same recommend section.
     */
    public static void listRecommendStatistics(int page, HttpCallback<List<PredictionSummary>> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/rollball/recommend/statistics")
                .addParam("page", page);
        builder.execute(callback);
    }

    /**
     * Parameterless get request whose reply is delivered as CommissionInfo.
     */
    public static void listSubscriptions(HttpCallback<CommissionInfo> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/user/profile/sub/list");
        builder.execute(callback);
    }

    /**
     * Parameterless get request returning a list of SubNotice.
     */
    public static void listSubNotices(HttpCallback<List<SubNotice>> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/user/profile/sub/notice");
        builder.execute(callback);
    }

    /**
     * Parameterless get request returning a list of ExchangeOrder.
     */
    public static void listExchangeOrders(HttpCallback<List<ExchangeOrder>> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/user/exchange/goods/order/list");
        builder.execute(callback);
    }

    /**
     * Uses the post builder with no parameters. listRollballHistory uses the get builder on the
     * same recommend section.
     */
    public static void listInplayRecommend(HttpCallback<List<MatchInfo3>> callback){
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("api/rollball/recommend/inplay");
        builder.execute(callback);
    }

    /**
     * The week argument is sent as "today" and startAt as a long.
     */
    public static void listVipRecommend(long startAt, String week, HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/home/vipRecommend/list").addParam("today", week)
                .addParam("startAt", startAt);
        builder.execute(callback);
    }

    /**
     * Parameterless get request whose reply is delivered as HomeResponse.
     */
    public static void getHomeHead(HttpCallback<HomeResponse> callback) {
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/home/head");
        builder.execute(callback);
    }

    /**
     * All four values are numeric. startAt is a long and page, limit and type are ints; none is
     * range-checked.
     */
    public static void listHome(long startAt, int page, int limit, int type, HttpCallback<List<HomeItem>> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/home/list").addParam("startAt", startAt)
                .addParam("page", page)
                .addParam("limit", limit)
                .addParam("type", type);
        builder.execute(callback);
    }

    /**
     * The status argument goes out under the key "type".
     */
    public static void listHomeReports(int status, HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/home/report/list").addParam("type", status);
        builder.execute(callback);
    }

    /**
     * Sends a country filter with an empty en_name. searchLeagues uses the same path with
     * country_id empty and a name, so one of the two filters is always blank.
     */
    public static void listLeaguesByCountry(String country_id, HttpCallback<List<TopicInfo>> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/data/league")
                .addParam("country_id", country_id)
                .addParam("en_name", "");
        builder.execute(callback);
    }

    /**
     * Same split as listLeaguesByCountry, on the country path: the continent filter is set and the
     * name is empty.
     */
    public static void listCountriesByContinent(String continent_id, HttpCallback<List<TopicInfo>> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/data/country")
                .addParam("continent_id", continent_id)
                .addParam("en_name", "");
        builder.execute(callback);
    }

    /**
     * Country path with continent_id empty and only the name filled.
     */
    public static void searchCountries(String enName, HttpCallback<List<TopicInfo>> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/data/country")
                .addParam("continent_id", "")
                .addParam("en_name", enName);
        builder.execute(callback);
    }

    /**
     * League path with country_id empty and only the name filled.
     */
    public static void searchLeagues(String enName, HttpCallback<List<TopicInfo>> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/data/league")
                .addParam("country_id", "")
                .addParam("en_name", enName);
        builder.execute(callback);
    }

    /**
     * Sends only "en_name"; the team path takes no second filter here.
     */
    public static void searchTeams(String enName, HttpCallback<List<TopicInfo>> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/data/team")
                .addParam("en_name", enName);
        builder.execute(callback);
    }

    /**
     * Parameterless get request returning a list of ContactResponse.
     */
    public static void listFeedbackAreas(HttpCallback<List<ContactResponse>> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/feedbacks/area");
        builder.execute(callback);
    }

    /**
     * Parameterless get request returning a list of BannerItem.
     */
    public static void listNewTasks(HttpCallback<List<BannerItem>> callback) {
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/tasks/list/new");
        builder.execute(callback);
    }

    /**
     * Parameterless get request returning a list of VipProduct.
     */
    public static void listVipPrices(HttpCallback<List<VipProduct>> callback) {
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/vip/price/list");
        builder.execute(callback);
    }

    /**
     * Parameterless get request with an open reply type.
     */
    public static void getVersionIndex(HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/version/index");
        builder.execute(callback);
    }

    /**
     * The path ends in a fixed "/1", and no argument selects another value.
     */
    public static void getTaskStatus(HttpCallback<RankInfo> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/tasks/status/1");
        builder.execute(callback);
    }

    /**
     * taskId is appended to the path instead of being sent as a parameter, so taskId 7 gives
     * "api/tasks/doTask/7". Uses the get builder.
     */
    public static void doTask(int taskId, HttpCallback<String> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/tasks/doTask/" + taskId);
        builder.execute(callback);
    }

    /**
     * Sends only page.
     */
    public static void listRacePredictions(int page, HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("v1/business/analyst/race/prediction/list")
                .addParam("page", page);
        builder.execute(callback);
    }

    /**
     * Sends "race_id"; the reply is delivered as MatchDetail5.
     */
    public static void getRecommendPan(String race_id, HttpCallback<MatchDetail5> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/recommend/pan")
            .addParam("race_id", race_id);
        builder.execute(callback);
    }

    /**
     * Renames most fields: race_id goes as "raceId", bettype as "betType", number as "coins",
     * countType as "isRefund" and the int selectPan as "isFree". distance, vote and reason keep
     * their names. upRecommend posts similar fields to another path under other keys.
     */
    public static void publishPrediction(String distance, String race_id, String bettype, String vote, String number,
                                         String countType, String reason, int selectPan, HttpCallback<?> callback){
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("v1/business/analyst/prediction")
                .addParam("distance", distance)
                .addParam("raceId", race_id)
                .addParam("betType", bettype)
                .addParam("vote", vote)
                .addParam("coins", number)
                .addParam("isRefund", countType)
                .addParam("reason", reason)
                .addParam("isFree", selectPan);
        builder.execute(callback);
    }


    /**
     * Sends the same request as collectUser. The two differ only in taking an
     * HttpCallback<FollowStatus2> rather than a ResponseCallback.
     */
    public static void collectUserResult(int user_id, HttpCallback<FollowStatus2> callback){
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("api/collect/user")
                .addParam("user_id", user_id);
        builder.execute(callback);
    }

    /**
     * Same path and key as collectUserResult, for callers holding a ResponseCallback.
     */
    public static void collectUser(int user_id, ResponseCallback<?> callback){
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("api/collect/user")
                .addParam("user_id", user_id);
        builder.execute(callback);
    }

    /**
     * Posts an int under "user_id".
     */
    public static void removeComment(int user_id, ResponseCallback<?> callback){
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("api/comments/remove")
                .addParam("user_id", user_id);
        builder.execute(callback);
    }

    // reportType is accepted but not sent
    public static void reportComment(int reUid, String raceId, int commentId, String reportType, String content, ResponseCallback<?> callback){
        // news_id is always "0" here. reUid goes as "re_uid", and the race id and comment id go
        // under their own keys, with content as the free text.
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("api/comments/report")
                .addParam("re_uid", reUid)
                .addParam("race_id", raceId)
                .addParam("news_id", "0")
                .addParam("comment_id", commentId)
                .addParam("content", content);
        builder.execute(callback);
    }

    /**
     * vipPriceId is a string. buyTotal "1", payChannel "google" and deviceType 2 are fixed on
     * every call, whereas coin orders send payChannel as the int 2.
     */
    public static void createVipOrder(String vipPriceId, HttpCallback<?> callback){
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("api/user/vip/order")
                .addParam("vipPriceId", vipPriceId)
                .addParam("buyTotal", "1")
                .addParam("payChannel", "google")
                .addParam("deviceType", 2);
        builder.execute(callback);
    }

    /**
     * The second argument, content, is sent as "refer_id", and the third, outTrade, as "content".
     * comment_type and refer_message_type are both fixed at "text".
     */
    public static void postComment(String raceId, String content, String outTrade, ResponseCallback<?> callback){
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("api/comments")
                .addParam("race_id", raceId)
                .addParam("refer_id", content)
                .addParam("content", outTrade)
                .addParam("comment_type", "text")
                .addParam("refer_message_type", "text");
        builder.execute(callback);
    }

    /**
     * Sends only page, on a path with a leading slash.
     */
    public static void listTodayLeagues(int page, HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("/v1/business/league/today/list")
                .addParam("page", page);
        builder.execute(callback);
    }

    /**
     * Sends only page; the list is the signed-in user's own predictions, identified only through
     * the Authorization header.
     */
    public static void listSelfPredictions(int page, HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("v1/business/analyst/prediction/list/self")
                .addParam("page", page);
        builder.execute(callback);
    }

    /**
     * The messageId argument is sent as "user_id", the same key removeComment uses.
     */
    public static void blockComment(int messageId, ResponseCallback<?> callback){
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("api/comments/block")
                .addParam("user_id", messageId);
        builder.execute(callback);
    }

    /**
     * Get builder that executes through build(), with race id and page.
     */
    public static void listComments(String raceId, int page, HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/commentsv2")
                .addParam("race_id", raceId)
                .addParam("page", page);
        builder.build().execute(callback);
    }

    /**
     * Sends "raceId" in camelCase.
     */
    public static void getBetStatistics(String raceId, HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("/v1/business/race/bet/statistics")
                .addParam("raceId", raceId);
        builder.execute(callback);
    }

    /**
     * analystUserId is an int here, and status goes out under "type".
     */
    public static void listAnalystHomepagePredictions(int analystUserId, int status, int page, HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("/v1/business/analyst/homepage/prediction")
                .addParam("analystUserId", analystUserId)
                .addParam("type", status)
                .addParam("page", page);
        builder.execute(callback);
    }

    /**
     * The three user lists below share one shape: a get request with page only and a
     * ResponseCallback.
     */
    public static void listFollows(int page, ResponseCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("/v1/user/follow/list")
                .addParam("page", page);
        builder.execute(callback);
    }

    /**
     * Same shape as listFollows, on the fans path.
     */
    public static void listFans(int page, ResponseCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("/v1/user/fans/list")
                .addParam("page", page);
        builder.execute(callback);
    }

    /**
     * Same shape as listFollows, on the block path.
     */
    public static void listBlockedUsers(int page, ResponseCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("/v1/user/block/list")
                .addParam("page", page);
        builder.execute(callback);
    }

    /**
     * Parameterless get request with an open reply type.
     */
    public static void getLeagueHome(HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("/v1/business/league/home/data");
        builder.execute(callback);
    }

    /**
     * Sends only page; getHotRanking is the unpaged form.
     */
    public static void listHotRanking(int page, HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("/v1/business/analyst/ranking/hot/list")
                .addParam("page", page);
        builder.execute(callback);
    }

    /**
     * Sends only page; the caller is identified only through the Authorization header.
     */
    public static void listAnalystOrders(int page, HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("v1/business/analyst/prediction/orders/list")
                .addParam("page", page);
        builder.execute(callback);
    }

    /**
     * Sends only page; this is the get side of the collect path that collectAnalystPrediction
     * posts to.
     */
    public static void listCollectedPredictions(int page, HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("/v1/business/analyst/prediction/collect/list")
                .addParam("page", page);
        builder.execute(callback);
    }

    /**
     * Sends "raceId" alone.
     */
    public static void listRaceNews(String raceId, HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("/v1/business/race/news/list")
                .addParam("raceId", raceId);
        builder.execute(callback);
    }

    /**
     * "platform" is fixed at the int 2 on every call.
     */
    public static void listCoinPrices(HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("v1/business/coin/price/list")
                .addParam("platform", 2);
        builder.execute(callback);
    }

    /**
     * Sends raceId and page.
     */
    public static void listPredictionsByRace(String raceId, int page, HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("v1/business/analyst/prediction/race/list")
                .addParam("raceId", raceId)
                .addParam("page", page);
        builder.execute(callback);
    }


    /**
     * Same fixed limit of 10 and reply type as listCurrencies.
     */
    public static void listPointFlows(int page, HttpCallback<List<PointsHistory>> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/points/flows")
                .addParam("page", page)
                .addParam("limit", 10);
        builder.execute(callback);
    }

    /**
     * Get request on collectRace's path with a leading slash added.
     */
    public static void listCollectedRaces(HttpCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("/api/collect/race");
        builder.execute(callback);
    }

    /**
     * Sends exactly the same request as sendEmailCaptchaV2; only the callback type differs. The
     * int i goes out as "type".
     */
    public static void sendEmailCaptcha(String email, int i, HttpCallback<ApiResult> callback) {
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("api/secure/captcha/email")
                .addParam("email", email)
                .addParam("type", i);
        builder.execute(callback);
    }

    /**
     * Same request as sendEmailCaptcha, for callers expecting an ApiResponse.
     */
    public static void sendEmailCaptchaV2(String email, int i, HttpCallback<ApiResponse> callback) {
        HttpRequestBuilder builder = newPublicRequest();
        builder.setUrl("api/secure/captcha/email")
                .addParam("email", email)
                .addParam("type", i);
        builder.execute(callback);
    }

    /**
     * The path ends in "?" and the caller's whole map goes through addParams, so the caller
     * decides every parameter. listAllMatch does the same on the test path.
     */
    public static void listLive(Map<String, Object> params, ResponseCallback<?> callback) {
        final HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/livelist/list?")
                .addParams(params);
        builder.execute(callback);
    }

    /**
     * Sends three filter strings. listLiveCondition and listLiveSpan send the same three keys to
     * their own paths.
     */
    public static void listCountries(String st, String begintime, String recently, ResponseCallback<?> callback) {
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/livelist/countries")
                .addParam("st", st)
                .addParam("begintime", begintime)
                .addParam("recently", recently);
        builder.execute(callback);
    }

    /**
     * Parameterless get request.
     */
    public static void listStartTimes(ResponseCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/livelist/stime");
        builder.execute(callback);
    }


    /**
     * Same pattern as listLive: a path ending in "?" and every parameter taken from the caller's
     * map.
     */
    public static void listAllMatch(Map<String, Object> params, ResponseCallback<?> callback) {
        final HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/livelist/test?").addParams(params);
        builder.execute(callback);
    }

    /**
     * The path ends in "?", page is the caller's value and limit is fixed at 30.
     */
    public static void listLivePage(int page, ResponseCallback<?> callback) {
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/livelist/listpage?")
                .addParam("page", page)
                .addParam("limit", 30);
        builder.execute(callback);
    }

    /**
     * Sends "race_id" alone.
     */
    public static void listLiveEventAd(String raceId, ResponseCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/live/eventad").addParam("race_id", raceId);
        builder.execute(callback);
    }

    /**
     * Same three filters as listCountries, on the condition path.
     */
    public static void listLiveCondition(String st, String begintime, String recently, ResponseCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/livelist/condition")
                .addParam("st", st)
                .addParam("begintime", begintime)
                .addParam("recently", recently);
        builder.execute(callback);
    }

    /**
     * Same three filters as listCountries, on the span path.
     */
    public static void listLiveSpan(String st, String begintime, String recently, ResponseCallback<?> callback){
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/livelist/span")
                .addParam("st", st)
                .addParam("begintime", begintime)
                .addParam("recently", recently);
        builder.execute(callback);
    }

    /**
     * Sends "league_id" and shares getRanking's LeagueInfo callback type.
     */
    public static void getLiveLeague(String league_id, HttpCallback<LeagueInfo> callback) {
        HttpRequestBuilder builder = newRequest();
        builder.setUrl("api/live/league").addParam("league_id", league_id);
        builder.execute(callback);
    }

    /**
     * Builder factory behind every get-style endpoint here: it takes the builder from Http.get()
     * and passes it through addAuthHeader before returning it.
     */
    public static HttpRequestBuilder newRequest() {
        return addAuthHeader(Http.get());
    }

    /**
     * Same as newRequest but starts from Http.post(). Which factory a method calls is the only
     * thing that picks its builder.
     */
    public static HttpRequestBuilder newPublicRequest() {
        return addAuthHeader(Http.post());
    }

    /**
     * Reads the session value on every call, so each new request carries the latest login state.
     * TextUtils.isEmpty is true for null and for "", so with no session the request has no
     * Authorization header at all rather than an empty one. The same builder is returned so
     * callers can keep chaining.
     */
    public static HttpRequestBuilder addAuthHeader(HttpRequestBuilder builder) {
        String authorization = UserSession.getAuthorization();
        if (!TextUtils.isEmpty(authorization)) {
            builder.addHeader("Authorization", authorization);
        }
        return builder;
    }
}
