/*
 * Fetches a match's prediction through ApiService and publishes it as a PredictionDetail to
 * observers such as the fragment. The response JSON is unwrapped by hand. A code of 200 with a
 * non-empty data string is taken apart section by section, each section read as a string and
 * mapped with Gson, and the assembled detail is posted. Every other outcome, including a missing
 * key or malformed JSON, posts null, which observers treat as no data. It also formats fraction
 * strings as truncated percentages through the count_format resource.
 */
package match.prediction;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;

import app.api.ApiService;
import app.api.HttpCallback;
import app.http.ParseResult;
import app.sports.model.PredictionDetail;
import app.ui.ObservableViewModel;
import app.ui2.LogUtils;
import app.util.NumberParser;

import pridavex.com.flygamble.App;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import pridavex.com.flygamble.R;

public class MatchPredictionViewModel extends ObservableViewModel<PredictionDetail> {

    /**
     * postEmpty goes through postValue, while the other four helpers use postData. Each helper
     * takes the view model explicitly so the anonymous callback can pass
     * MatchPredictionViewModel.this.
     */
    public static void postEmpty(MatchPredictionViewModel viewModel, PredictionDetail data) {
        viewModel.postValue(data);
    }

    public static void postSuccess(MatchPredictionViewModel viewModel, PredictionDetail data) {
        viewModel.postData(data);
    }

    public static void postFailure(MatchPredictionViewModel viewModel, PredictionDetail data) {
        viewModel.postData(data);
    }

    public static void postJsonError(MatchPredictionViewModel viewModel, PredictionDetail data) {
        viewModel.postData(data);
    }

    public static void postGsonError(MatchPredictionViewModel viewModel, PredictionDetail data) {
        viewModel.postData(data);
    }

    /**
     * raceId is passed through unchanged, including null, and is later copied into the detail
     * rather than read from the response.
     */
    public void loadPrediction(String raceId) {
        ApiService.getAnalysisPrediction(raceId, new HttpCallback<PredictionDetail>() {
            @Override
            public ParseResult<PredictionDetail> parse(String json) {
                try {
                    JSONObject root = new JSONObject(json);
                    if (root.getInt("code") == 200) {
                        // getString throws JSONException when data is absent; the catch below then
                        // posts null, as for any other failure.
                        String data = root.getString("data");
                        if (TextUtils.isEmpty(data)) {
                            postEmpty(MatchPredictionViewModel.this, null);
                        } else {
                            JSONObject jsonObject = new JSONObject(data);
                            // All ten keys must be present, since getString throws JSONException
                            // for a missing key; a single absent section makes the whole response
                            // post null. big_ball and data_from are stored as strings, and _id
                            // goes through toIntSafe.
                            String goalProbStr = jsonObject.getString("goalProb");
                            String goalProbTop3 = jsonObject.getString("goalProbTop3");
                            String timedPred = jsonObject.getString("prediction3");
                            String cornerGoals = jsonObject.getString("result2");
                            String result = jsonObject.getString("result");
                            String bigBall = jsonObject.getString("big_ball");
                            String dataFrom = jsonObject.getString("data_from");
                            String predictionStr2 = jsonObject.getString("prediction2");
                            String predictionStr1 = jsonObject.getString("prediction1");
                            String _id = jsonObject.getString("_id");
                        PredictionDetail detail = new PredictionDetail();
                        detail.set_id(NumberParser.toIntSafe(_id));
                        detail.setBig_ball(bigBall);
                        detail.setData_from(dataFrom);
                        // An empty section string leaves that field null, and the fragment's
                        // binders skip null sections.
                        if (TextUtils.isEmpty(goalProbStr)) {
                            detail.setGoalProb(null);
                        } else {
                            detail.setGoalProb(new com.google.gson.Gson().fromJson(goalProbStr, PredictionDetail.GoalProb.class));
                        }
                        if (TextUtils.isEmpty(goalProbTop3)) {
                            detail.setGoalProbTop3(null);
                        } else {
                            detail.setGoalProbTop3(new com.google.gson.Gson().fromJson(goalProbTop3, PredictionDetail.GoalProbTop3.class));
                        }
                        if (TextUtils.isEmpty(timedPred)) {
                            detail.setPrediction3(null);
                        } else {
                            detail.setPrediction3(new com.google.gson.Gson().fromJson(timedPred, PredictionDetail.TimedPrediction.class));
                        }
                        if (TextUtils.isEmpty(predictionStr2)) {
                            detail.setPrediction2(null);
                        } else {
                            detail.setPrediction2(new com.google.gson.Gson().fromJson(predictionStr2, PredictionDetail.PredictionSummary.class));
                        }
                        if (TextUtils.isEmpty(predictionStr1)) {
                            detail.setPrediction1(null);
                        } else {
                            // prediction1 is parsed as an array and each element is mapped
                            // separately, keeping the server's order. The fragment binds its odds
                            // rows by list position, so this order matters.
                            JSONArray jsonArray1 = new JSONArray(predictionStr1);
                            List<PredictionDetail.PredictionEntry> list = new ArrayList<>();
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                String itemStr = jsonArray1.getString(i);
                                PredictionDetail.PredictionEntry entry = new com.google.gson.Gson().fromJson(itemStr, PredictionDetail.PredictionEntry.class);
                                list.add(entry);
                            }
                            detail.setPrediction1(list);
                        }
                        if (TextUtils.isEmpty(result)) {
                            detail.setResult(null);
                        } else {
                            detail.setResult(new com.google.gson.Gson().fromJson(result, PredictionDetail.ResultStats.class));
                        }
                        if (TextUtils.isEmpty(cornerGoals)) {
                            detail.setResult2(null);
                        } else {
                            detail.setResult2(new com.google.gson.Gson().fromJson(cornerGoals, PredictionDetail.CornerGoals.class));
                        }
                        // An empty caller-supplied id is stored as null.
                        if (TextUtils.isEmpty(raceId)) {
                            detail.setRace_id(null);
                        } else {
                            detail.setRace_id(raceId);
                        }
                        postSuccess(MatchPredictionViewModel.this, detail);
                        }
                    } else {
                        postFailure(MatchPredictionViewModel.this, null);
                    }
                } catch (JSONException e) {
                    // Both JSON failure types post null before logging, so the fragment still
                    // moves to its empty state.
                    postJsonError(MatchPredictionViewModel.this, null);
                    LogUtils.logException(e);
                } catch (JsonSyntaxException e) {
                    postGsonError(MatchPredictionViewModel.this, null);
                    LogUtils.logException(e);
                }
                return null;
            }

            @Override
            public boolean isStringBody() {
                return true;
            }
        });
    }

    /**
     * Truncates rather than rounds: "0,456" becomes "0.456", then 45.6 and 45, which is inserted
     * into count_format. Empty or null input gives "0%", as does a NumberFormatException, which is
     * also logged.
     */
    public String formatPercent(String str) {
        if (TextUtils.isEmpty(str)) {
            return "0%";
        }
        try {
            if (str.contains(",")) str = str.replace(",", ".");
            double value = NumberParser.toDoubleSafe(str) * 100;
            return formatCount((int) value);
        } catch (NumberFormatException e) {
            LogUtils.logException(e);
            return "0%";
        }
    }

    /**
     * Reads the format through the application instance's resources, so it does not depend on a
     * fragment being attached.
     */
    public final String formatCount(int count) {
        return String.format(App.getInstance().getResources().getString(R.string.count_format), String.valueOf(count));
    }
}
