/*
 * Shows a list of income entries filled with twenty generated sample items instead of loaded data;
 * the title is set and the button_togglebg image closes the activity.
 */
package pridavex.com.flygamble.ui.activity.income;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.IncomeItem;
import app.base.BaseActivity;
import app.income.list.IncomeAdapter;

import pridavex.com.flygamble.R;

import java.util.ArrayList;
import java.util.List;

public class IncomeDetailActivity extends BaseActivity {
    public IncomeAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        TextView textView = findViewById(R.id.text_title);
        ImageView imageView = findViewById(R.id.button_togglebg);
        RecyclerView recyclerView = findViewById(R.id.recycler_income);
        RelativeLayout layoutEmpty = findViewById(R.id.include_empty);
        textView.setText(R.string.income_red_packet_detail);
        // The button_togglebg image serves as the back control here.
        imageView.setOnClickListener(v -> finish());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new IncomeAdapter());
        // Twenty sample entries with the same source, amount and user name.
        adapter.setData(buildItems(20));
        adapter.notifyChanged();
    }

    // Builds a fixed list of sample entries
    public final List<IncomeItem> buildItems(int amount) {
        // An amount of zero or less gives an empty list; each call makes new item objects.
        List<IncomeItem> items = new ArrayList<>();
        for (int index = 0; index < amount; index++) {
            IncomeItem item = new IncomeItem();
            // Start time is in seconds since the epoch, read again for each item, so the values
            // differ only if the clock ticks in the loop.
            item.setStartAt(System.currentTimeMillis() / 1000);
            item.setIncomeSource("Selling prediction");
            item.setIncomeAmount("+300.00$");
            item.setFromUserName("sample user");
            items.add(item);
        }
        return items;
    }
}
