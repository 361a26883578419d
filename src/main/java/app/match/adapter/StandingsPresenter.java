package app.match.adapter;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.Section;
import app.ui.ObservableViewModel;

/**
 * Publishes the standings Section. A non-200 code and a failed request both publish null, so
 * observers cannot tell them apart by the value.
 */
public class StandingsPresenter extends ObservableViewModel<Section> {
    public void loadStandings(String category) {
        ApiService.getRanking(category, new HttpCallback<Section>() {
            @Override
            public void onResponse(Section response, int code, String msg) {
                super.onResponse(response, code, msg);
                if (code == 200) {
                    notifySuccess(StandingsPresenter.this, response);
                } else {
                    notifyEmpty(StandingsPresenter.this, null);
                }
            }

            @Override
            public void onError(Throwable t, int code, String msg) {
                super.onError(t, code, msg);
                notifyError(StandingsPresenter.this, null);
            }
        });
    }

    /**
     * The three notify helpers behave the same way. Only the argument decides what observers
     * receive.
     */
    public static void notifyEmpty(StandingsPresenter p, Object o) {
        p.setValue((Section) o);
    }

    public static void notifyError(StandingsPresenter p, Object o) {
        p.setValue((Section) o);
    }

    public static void notifySuccess(StandingsPresenter p, Object o) {
        p.setValue((Section) o);
    }
}
