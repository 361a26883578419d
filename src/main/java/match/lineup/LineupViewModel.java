/*
 * Fetches the match summaries for a race id and posts them to the observing fragment. A response
 * with error code 200 posts the received list as it is, and that list may itself be null or empty.
 * Any other code and any request failure post null, which LineupFragment shows as the empty view.
 */
package match.lineup;

import app.api.ApiService;
import app.api.HttpCallback;

import app.http.HttpResult;

import app.sports.model.MatchSummary;
import app.ui.ObservableViewModel;

import java.util.List;

public class LineupViewModel extends ObservableViewModel<List<MatchSummary>>
{
  public void loadLineup(String raceId)
  {
    ApiService.getMatchSummary(raceId, new HttpCallback<List<MatchSummary>>()
    {
      @Override
      public void onResponse(List<MatchSummary> lineups, int error, String msg)
      {
        super.onResponse(lineups, error, msg);
        if (error == 200)
        {
          deliverLineup(lineups);
        }
        else
        {
          deliverEmpty(null);
        }
      }

      @Override
      public void onError(Throwable throwable, int error, String msg)
      {
        super.onError(throwable, error, msg);
        deliverError(null);
      }

      @Override
      public HttpResult<?> parse(String json)
      {
        return null;
      }

      @Override
      public boolean isStringBody()
      {
        return false;
      }
    });
  }

  private void deliverEmpty(List<MatchSummary> o)
  {
    postValue(o);
  }

  private void deliverError(List<MatchSummary> o)
  {
    postValue(o);
  }

  private void deliverLineup(List<MatchSummary> o)
  {
    postValue(o);
  }
}
