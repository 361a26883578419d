/*
 * Lists competitions for a date picked from a week strip, loading them through a CompetitionLoader
 * view model whose results arrive in updateList. initViewModel builds the date range and records
 * the preselected date as both the initial and the selected date. It then issues the first
 * request. Each date tap updates dateMatches and selectedDate and requests again, and returning to
 * the screen also reloads. For the initially selected date, a non-empty result is shown to non-VIP
 * users as loadingGroup instead of the list.
 */
package pridavex.com.flygamble.ui.fragment.home.bouqitue;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.DateItem;
import app.sports.model.MatchDetail4;
import app.base.BaseActivity;
import app.competition.list2.CompetitionListAdapter;
import app.competition.list2.CompetitionLoader;
import app.config.UserSession;
import app.util.DateUtils;
import app.util.PickerCache;

import androidx.lifecycle.ViewModelProviders;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.fragment.me.vip.VipRightActivity;
import pridavex.com.flygamble.widget.DateWeekViewTwo;

import app.ui2.StatusBarUtils;

import java.util.List;

public class BoutiqueActivity extends BaseActivity implements View.OnClickListener {
    public ImageView backButton;
    public DateWeekViewTwo dateWeekView;
    public CompetitionListAdapter adapter;
    public CompetitionLoader viewModel;
    public RecyclerView recyclerView;
    public RelativeLayout vipEntry;
    /**
     * Timestamp of the date item that was preselected when the range was built; it stays 0 if no
     * item was selected.
     */
    public long initialDate;
    public long selectedDate;
    public Group loadingGroup;
    /**
     * True while the selected date equals initialDate. It starts true because selectedDate begins
     * equal to initialDate.
     */
    public boolean dateMatches=true;
    public RelativeLayout emptyLayout;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        StatusBarUtils.setTransparentStatusBar(this);
        getResources();
        // Views must exist before initViewModel, because it fills dateWeekView and its observer
        // changes the list and layout visibility.
        initViews();
        initViewModel();
        backButton.setOnClickListener(this);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_special;
    }

    public final void initViews() {
        backButton=findViewById(R.id.iv_back);//返回按钮
        dateWeekView=findViewById(R.id.weekly_calendar);//日期周
        recyclerView=findViewById(R.id.special_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CompetitionListAdapter();
        recyclerView.setAdapter(adapter);
        loadingGroup=findViewById(R.id.loading_group2);
        TextView yesVip=findViewById(R.id.yes_vip);
        vipEntry=findViewById(R.id.need_vip);
        emptyLayout=findViewById(R.id.no_data);
        vipEntry.setOnClickListener(this);
    }

    public final void initViewModel() {
        viewModel=ViewModelProviders.of(this).get(CompetitionLoader.class);
        viewModel.observe(this,this::updateList);
        // If several items report isSelected, the last one wins. If none does, selectedDate and
        // initialDate both remain 0.
        List<DateItem> dateItems = DateUtils.buildDateRangeWithToday(6, 0);
        for (DateItem dateItem : dateItems){
            if (dateItem.isSelected()){
                selectedDate=dateItem.getTimeStampDate();
                initialDate=dateItem.getTimeStampDate();
            }
        }
        dateWeekView.setData(dateItems, PickerCache.maxSelectCount);
        dateWeekView.setOnDateWeekClickListener(dateItem -> {
            if (dateItem==null) return;
            // Timestamps are compared exactly, so only the preselected item sets dateMatches back
            // to true.
            if (dateItem.getTimeStampDate()==initialDate){
                dateMatches=true;
            }else{
                dateMatches=false;
            }
            selectedDate=dateItem.getTimeStampDate();
            // The request is made after selectedDate is updated, so it loads the date that was
            // just tapped.
            requestData();
        });
        requestData();
    }
    public final void updateList(List<MatchDetail4> matchDetail4s){
        // An empty or null result always shows the empty layout, whatever the date or VIP state.
        if (matchDetail4s==null|| matchDetail4s.isEmpty()){
            loadingGroup.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }

        // The list is withheld only when both conditions hold: the initial date is selected and
        // the user is not VIP. Any other date, or a VIP user, falls through and sees the list.
        if (dateMatches&&!UserSession.isVip()){
            loadingGroup.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        loadingGroup.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setItems(matchDetail4s);
        adapter.refresh();
    }

    public final void requestData() {
        // The second argument is "1" for the initial date and "0" otherwise. For example, tapping
        // the next day sends that day's timestamp with "0".
        viewModel.loadCompetitions(selectedDate, dateMatches ? "1" : "0");
    }
    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads on return, for example from VipRightActivity. Because updateList checks isVip on
        // every result, a changed VIP state shows on the next load.
        requestData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.need_vip:
                navigateTo(VipRightActivity.class);
                break;
        }
    }
}
