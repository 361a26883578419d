/*
 * Shows the user's level with a badge chosen by level range, followed by a ranking list, both
 * taken from one LevelRanking result of ProfileViewModel2. initData binds views before observing
 * and starting loadProfile. showLevelInfo then fills the header and either attaches a RankAdapter
 * or falls back to the empty layout.
 */
package pridavex.com.flygamble.ui.activity.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.LevelRanking;
import app.base.BaseActivity;
import app.exchange.point.view.RankAdapter;
import app.ui.user.ProfileViewModel2;
import app.util.AppUtils2;
import app.util.NumberParser;

import app.ui.adapter.BaseRecyclerAdapter;

import pridavex.com.flygamble.R;

import java.util.List;

public class LevelActivity extends BaseActivity {

    private RecyclerView levelList;

    private ImageView levelBadge;
    private TextView levelTitleText;
    private TextView levelText;
    private RelativeLayout emptyLayout;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        bindViews();

        ProfileViewModel2 profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel2.class);
        profileViewModel.observe(this, this::showLevelInfo);

        profileViewModel.loadProfile();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_level;
    }

    private void bindViews() {
        RelativeLayout barBack = findViewById(R.id.activity_back);
        TextView barTitle = findViewById(R.id.tv_activity_bar_title);
        levelBadge = findViewById(R.id.img_level_badge);
        levelTitleText = findViewById(R.id.level_title);
        levelText = findViewById(R.id.level_text);
        emptyLayout = findViewById(R.id.layout_empty);
        levelList = findViewById(R.id.recycler_view_common);
        // The empty placeholder uses the text_type_1 colour as its background.
        emptyLayout.setBackgroundColor(AppUtils2.getColor(R.color.text_type_1));
        
        barTitle.setText(R.string.daily_rank);
        barBack.setOnClickListener((v) -> {
            finish();
        });

        levelList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }
    
    /**
     * A null result hides the list and shows the empty layout without touching the header views.
     */
    private void showLevelInfo(LevelRanking data) {
        if (data == null) {
            levelList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }

        levelList.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);

        String levelStr = data.getLevel();
        if (!TextUtils.isEmpty(levelStr)) {
            levelText.setText(levelStr);
            levelTitleText.setText(levelStr);

            // Badge ranges are 0 to 10 for badge_b, 11 to 20 for badge_s, 21 to 30 for badge_g and
            // above 30 for badge_p; "15" parses to 15 and picks badge_s. A negative value matches
            // no branch and leaves the current badge image.
            int level = NumberParser.toIntSafe(levelStr);
            if (level >= 0 && level <= 10) {
                levelBadge.setImageResource(R.drawable.badge_b);
            } else if ((level > 10 && level <= 20)) {
                levelBadge.setImageResource(R.drawable.badge_s);
            } else if (level > 20 && level <= 30) {
                levelBadge.setImageResource(R.drawable.badge_g);
            } else if (level > 30 ) {
                levelBadge.setImageResource(R.drawable.badge_p);
            }

        } else {
            // An empty level string shows 0 in both text views together with the default badge.
            levelText.setText("0");
            levelTitleText.setText("0");
            levelBadge.setImageResource(R.drawable.badge_default);
        }

        // The header is filled before this check, so a result with a level but no entries still
        // shows the level while the list area falls back to the empty layout.
        List<LevelRanking.RankEntry> rankEntryList = data.getList();
        if (rankEntryList == null || rankEntryList.isEmpty()) {
            levelList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }

        BaseRecyclerAdapter<LevelRanking.RankEntry> adapter = new RankAdapter();
        adapter.setData(rankEntryList);
        levelList.setAdapter(adapter);
    }
}
