/*
 * Loads one page of race predictions, publishes it to observers, and reshapes a page into adapter
 * rows. loadPredictions posts the data only when the server code equals 100000; any other code and
 * any transport error post null, which the fragment treats as an empty page. toListItems turns
 * each race that has predictions into a title row of type 1 followed by its prediction rows, where
 * a race with more than five shows the first five and keeps the rest inside a collapsed type 4
 * toggle row instead of the list.
 */
package app.analyst.list;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.GridItem;
import app.sports.model.RaceDetail;
import app.sports.model.RaceList;
import app.ui.ObservableViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事规划(榜单分析师)
 */
public class PredictionViewModel extends ObservableViewModel<RaceList> {

    /**
     * All three helpers simply post the value given; success passes the response data and both
     * failure paths pass null.
     */
    public static void postResult(PredictionViewModel viewModel, RaceList value) {
        viewModel.postValue(value);
    }

    public static void postFailure(PredictionViewModel viewModel, RaceList value) {
        viewModel.postValue(value);
    }

    public static void postError(PredictionViewModel viewModel, RaceList value) {
        viewModel.postValue(value);
    }

    public void loadPredictions(int page) {
        ApiService.listRacePredictions(page, new HttpCallback<RaceList>() {
            @Override
            public void onResponse(RaceList data, int code, String message) {
                super.onResponse(data, code, message);
                if (code == 100000) {
                    postResult(PredictionViewModel.this, data);
                } else {
                    postFailure(PredictionViewModel.this, null);
                }
            }

            @Override
            public void onError(Throwable e, int errorCode, String message) {
                super.onError(e, errorCode, message);
                postError(PredictionViewModel.this, null);
            }
        });
    }

    /**
     * 组合接口，将一维数据转成层次结构，用于展示
     *
     * @param array plain arrays
     * @return list items, level by level
     */
    public List<GridItem> toListItems(List<RaceList.RaceItem> array) {
        List<GridItem> items = new ArrayList<>();
        // Null or empty input gives an empty list, which the fragment handles like an empty page.
        if (null == array || array.size() <= 0) {
            return items;
        }
        for (RaceList.RaceItem item : array) {
            if (null == item) {
                continue;
            }
            List<RaceList.RaceItem.AnalystPrediction> analystPrediction = item.getAnalystPrediction();
            // A race without predictions is skipped whole, with no title row.
            if (null == analystPrediction || analystPrediction.size() <= 0) {
                continue;
            }
            // Level ONE
            RaceDetail oneItem = new RaceDetail();

            //赛事信息
            oneItem.setRaceId(item.getRaceId());
            oneItem.setLeague(item.getLeague());
            oneItem.setCountryIcon(item.getCountryIcon());
            oneItem.setHome(item.getHome());
            oneItem.setGuest(item.getGuest());
            oneItem.setRaceTime(item.getRaceTime());
            oneItem.setViewType(1);
            //赛事归类
            items.add(oneItem);

            // Level ONE-TWO
            if (analystPrediction.size() > 5) {
                List<RaceList.RaceItem.AnalystPrediction> topData = analystPrediction.subList(0, 5);
                List<RaceList.RaceItem.AnalystPrediction> bottomData = analystPrediction.subList(5, analystPrediction.size());

                for (RaceList.RaceItem.AnalystPrediction top : topData) {
                    // Null entries are skipped, so fewer than five rows may appear above the
                    // toggle.
                    if (null == top)
                        continue;
                    //赛事 - 1
                    RaceDetail towItem = new RaceDetail();
                    towItem.setPredictionBean(top);
                    towItem.setViewType(2);
                    //第二层级归属（子）
                    items.add(towItem);
                }

                List<RaceDetail> bottomList = new ArrayList<>();
                for (RaceList.RaceItem.AnalystPrediction bottom : bottomData) {
                    if (null == bottom)
                        continue;
                    //赛事 - 2
                    RaceDetail twoItem = new RaceDetail();
                    twoItem.setPredictionBean(bottom);
                    // Held rows are type 2 as well, so none of them carries the closing style when
                    // spliced in.
                    twoItem.setViewType(2);
                    //第二层级归属（组合）
                    bottomList.add(twoItem);
                }
                // Level TWO
                ExpandableItem expandableItem = new ExpandableItem();
                expandableItem.setItems(bottomList);
                expandableItem.setViewType(4);
                items.add(expandableItem);
            } else {
                int size = analystPrediction.size();
                int i = 0;
                RaceDetail lastItem = null;
                for (RaceList.RaceItem.AnalystPrediction ap : analystPrediction) {
                    // Null entries still count toward i, so the last added row is given type 3
                    // after the loop.
                    if (null == ap) {
                        i++;
                        continue;
                    }
                    //赛事
                    RaceDetail towItem = new RaceDetail();
                    towItem.setPredictionBean(ap);
                    // With 4 predictions, index 3 gets type 3 at once; if that entry is null, the
                    // step after the loop still marks the last row actually added.
                    if (size == 1 || i == size - 1) {
                        towItem.setViewType(3);
                    } else {
                        towItem.setViewType(2);
                    }
                    //第二层级归属（子）
                    items.add(towItem);
                    lastItem = towItem;
                    i++;
                }
                // When every entry is null, lastItem stays null and the race keeps its title row
                // with no predictions under it.
                if (lastItem != null) {
                    lastItem.setViewType(3);
                }
            }
        }
        return items;
    }
}
