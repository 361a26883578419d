/*
 * Loads a league's standings and groups them into titled sections for the stats screen. loadStats
 * parses the raw response body itself and posts either a LeagueInfo or null. The fragment then
 * calls groupByTitle on the posted value.
 */
package match.stats;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.api.ApiService;
import app.api.HttpCallback;

import app.http.HttpResult;

import app.sports.model.LeagueInfo;
import app.sports.model.TitledSection;
import app.ui.ObservableViewModel;
import app.ui2.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 ***********************************************************************
 *
 * @desc  统计页面viewModel
 * ***********************************************************************
 */
public class MatchStatsViewModel extends ObservableViewModel<LeagueInfo>
{
  public void loadStats(String raceId)
  {
    ApiService.getLiveLeague(raceId, new HttpCallback<LeagueInfo>()
    {
      @Override
      public HttpResult<LeagueInfo> parse(String json)
      {
        try
        {
          JSONObject jo = new JSONObject(json);
          int code = jo.getInt("code");
          if (code == 200)
          {
            String data = jo.getString("data");
            if (TextUtils.isEmpty(data))
            {
              deliverEmpty(null);
            }
            else
            {
              Gson gson = new Gson();
              LeagueInfo content = gson.fromJson(data, LeagueInfo.class);
              deliverStats(content);
            }
          }
          else
          {
            deliverFailure(null);
          }
        }
        catch (JSONException e)
        {
          // An org.json error, such as a missing "code" or "data" key, and a Gson syntax error
          // both post null before being logged, so the fragment shows its empty layout.
          deliverJsonError(null);
          LogUtils.logException(e);
        }
        catch (JsonSyntaxException exception)
        {
          deliverParseError(null);
          LogUtils.logException(exception);
        }
        return null;
      }

      @Override
      public boolean isStringBody()
      {
        return true;
      }
    });
  }

  private void deliverParseError(LeagueInfo o)
  {
    postValue(o);
  }

  private void deliverJsonError(LeagueInfo o)
  {
    postValue(o);
  }

  private void deliverFailure(LeagueInfo o)
  {
    postValue(o);
  }

  private void deliverStats(LeagueInfo o)
  {
    postValue(o);
  }

  private void deliverEmpty(LeagueInfo o)
  {
    postValue(o);
  }

  /**
   * Builds one section per title. An item is skipped when res already contains a section equal to
   * its new one. Otherwise a second pass over the whole list collects every item with that title
   * in list order, so for titles A, B, A the first section built holds items 1 and 3. Null or
   * empty content yields an empty list, which the fragment shows as empty.
   */
  public List<TitledSection> groupByTitle(LeagueInfo info)
  {
    List<LeagueInfo.StandingItem> list = info.getContent();
    List<TitledSection> res = new ArrayList<>();
    if (list == null || list.isEmpty())
    {
      return res;
    }
    for (LeagueInfo.StandingItem item : list)
    {
      TitledSection sec = new TitledSection();
      String title = item.getTitle();
      sec.setTitle(title);
      if (res.contains(sec))
      {
        continue;
      }
      List<LeagueInfo.StandingItem> data = new ArrayList<>();
      for (LeagueInfo.StandingItem o : list)
      {
        if (title.equals(o.getTitle()))
        {
          data.add(o);
        }
      }
      sec.setData(data);
      res.add(sec);
    }
    return res;
  }
}
