/*
 * Hosts the league picker. After a lazy load it asks LeagueViewModel for leagues and flattens the
 * hot group and the other group into one list of header and league rows. A bottom bar holds
 * select-all, a count and a done button. Row taps flip a league's flag and report it to the view
 * model, which posts a SelectionState for the count. The select-all button asks the view model to
 * echo its flag, and onSelectAllChanged flips it. Done joins the selected league ids and hands
 * them to the host activity under the "leaugeId" extra before finishing it.
 */
package app.filter.leagues;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import app.sports.model.GridItem;
import app.sports.model.HeaderItem;
import app.sports.model.HotGridItem;
import app.sports.model.LeagueItem;
import app.sports.model.ResultSummary;
import app.sports.model.SelectionState;
import app.base.BaseFragment;
import app.util.AppUtils2;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.FiltrateActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class LeagueFragment extends BaseFragment implements View.OnClickListener {
    public RecyclerView recyclerView;
    public LeagueAdapter adapter;
    public LeagueViewModel viewModel;
    public TextView countText;
    public View selectAllView;
    public ImageView selectAllIcon;
    public List<GridItem> items = new ArrayList<>();
    /**
     * Sum string of the last result, sent with each row tap and shown as the count when everything
     * is selected.
     */
    public String sum = "";
    public String selectedIds = "";
    public RelativeLayout emptyLayout;
    public Group contentGroup;
    public String filterValue = "";
    public String extraFirst = "";
    public String extraSecond = "";

    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_position;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        recyclerView = (RecyclerView) findView(R.id.rv_hi_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        countText = (TextView) findView(R.id.tv_hi_bottom_select_count);
        selectAllIcon = (ImageView) findView(R.id.iv_hi_bottom_select);
        selectAllView = findView(R.id.ll_hi_bottom_select);
        selectAllView.setOnClickListener(this);
        contentGroup = (Group) findView(R.id.group_hi_content);
        emptyLayout = (RelativeLayout) findView(R.id.rl_hi_default);
        findView(R.id.tv_hi_bottom_done).setOnClickListener(this);
        adapter = new LeagueAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(LeagueViewModel.class);
        viewModel.observe(this, this::showLeagues);
        // The host must be a FiltrateActivity. For any index other than "1", its last date and
        // begin time are also sent; otherwise both extras stay empty.
        filterValue = ((FiltrateActivity) getActivity()).getFragmentIndex();
        if (!"1".equals(filterValue)) {
            extraFirst = ((FiltrateActivity) getActivity()).getLastDate();
            extraSecond = ((FiltrateActivity) getActivity()).getBeginTime();
        }
        viewModel.loadLeagues(filterValue, extraSecond, extraFirst);
        viewModel.observeSelection(this, this::onSelectionChanged);
        viewModel.observeSelectAll(this, this::onSelectAllChanged);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_hi_bottom_select) {
            viewModel.postSelectAll();
        }
        if (v.getId() == R.id.tv_hi_bottom_done) {
            // As in the country picker, ids come out in HashMap order and selectedIds is rebuilt
            // from "" each time. The trailing comma is then cut, so "5,9," becomes "5,9".
            HashMap<Integer, String> map = viewModel.getSelectedPositions();
            selectedIds = "";
            Iterator<Integer> keys = map.keySet().iterator();
            while (keys.hasNext()) {
                String value = map.get(keys.next());
                selectedIds = selectedIds + value + ",";
            }
            if (selectedIds.endsWith(",")) {
                selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
            }
            String finalSelectLeagueIds = selectedIds;
            Intent intent = new Intent();
            intent.putExtra("leaugeId", finalSelectLeagueIds);
            if (getActivity() != null) {
                // -1 is Activity.RESULT_OK. With nothing selected the extra is an empty string.
                getActivity().setResult(-1, intent);
                getActivity().finish();
            }

        }
    }

    public void onSelectAllChanged(Boolean selectAll) {
        // The value is the view model's flag before this tap. False checks every league row and
        // shows the full sum; true clears them and shows zero. The flipped flag is then stored,
        // and setSelectAll zeroes the running count.
        if (!selectAll) {
            adapter.setAllChecked(true);
            selectAllIcon.setImageResource(R.mipmap.selected_icon);
            countText.setText(AppUtils2.formatWithResource(sum));
            selectedIds = "";
        } else {
            adapter.setAllChecked(false);
            selectAllIcon.setImageResource(R.drawable.normal_icon);
            countText.setText(AppUtils2.formatWithResource("0"));
        }
        viewModel.setItemsChecked(items, !selectAll);
        viewModel.setSelectAll(!selectAll);
    }

    public final void onSelectionChanged(SelectionState selectionState) {
        // Unchecking a row in select-all mode ends that mode, so the icon goes back to normal. The
        // count always shows the posted number.
        if (!selectionState.isSelectAll()) {
            selectAllIcon.setImageResource(R.drawable.normal_icon);
        }
        countText.setText(AppUtils2.formatWithResource(String.valueOf(selectionState.getNumber())));

    }

    public void showLeagues(ResultSummary data) {
        if (data == null) {
            emptyLayout.setVisibility(View.VISIBLE);
            // A null result is posted on request errors, non-200 codes and parse failures, and
            // shows only the empty layout. INVISIBLE hides the list but keeps its space in the
            // layout.
            recyclerView.setVisibility(View.INVISIBLE);
            contentGroup.setVisibility(View.GONE);
            return;
        }
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        contentGroup.setVisibility(View.VISIBLE);
        List<GridItem> items1 = new ArrayList<>();

        // Entry 0 of getRes() is read as the hot group and entry 1 as the rest, so the result
        // needs at least two HotGridItem entries whose contents are LeagueItem objects. Each
        // non-empty group adds a header row titled with its flag, followed by its leagues marked
        // as type 1. With two hot leagues and three others, the list is header, 2 leagues, header,
        // 3 leagues, so the first of the other leagues sits at position 4.
        if ("y".equals(((HotGridItem) data.getRes().get(0)).getHot()) && ((HotGridItem) data.getRes().get(0)).getContent().size() != 0) {
            HeaderItem headerItem = new HeaderItem();
            headerItem.setViewType(0);
            headerItem.setTitle("y");
            items1.add(headerItem);
            for (int i = 0; i < ((HotGridItem) data.getRes().get(0)).getContent().size(); i++) {
                LeagueItem item = (LeagueItem) ((HotGridItem) data.getRes().get(0)).getContent().get(i);
                item.setViewType(1);
                items1.add(item);
            }
        }
        if ("n".equals(((HotGridItem) data.getRes().get(1)).getHot()) && ((HotGridItem) data.getRes().get(1)).getContent().size() != 0) {
            HeaderItem headerItem = new HeaderItem();
            headerItem.setViewType(0);
            headerItem.setTitle("n");
            items1.add(headerItem);
            for (int i = 0; i < ((HotGridItem) data.getRes().get(1)).getContent().size(); i++) {
                LeagueItem item = (LeagueItem) ((HotGridItem) data.getRes().get(1)).getContent().get(i);
                item.setViewType(1);
                items1.add(item);
            }
        }
        // items is the list that select-all marks. Its indices are the positions the adapter
        // reports on taps, header rows included, so selection keys count the headers too.
        items = items1;
        if (data.getRes().size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            contentGroup.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            adapter.setData(items);
            sum = data.getSum();
            // A new result resets the shown count and replaces the tap listener, which reads the
            // sum field at tap time.
            countText.setText(AppUtils2.formatWithResource("0"));
            adapter.setItemActionListener((data1, pos) -> {
                LeagueItem item = (LeagueItem) adapter.getItem(pos);
                // The flag flips before onItemChecked runs, so the view model sees the new state.
                item.setCheck(!item.isCheck());
                adapter.notifyItemChanged(pos);
                viewModel.onItemChecked(sum, item, pos);
            });
        } else {
            recyclerView.setVisibility(View.INVISIBLE);
            contentGroup.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
