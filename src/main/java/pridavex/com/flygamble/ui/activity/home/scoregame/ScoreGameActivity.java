/*
 * Shows a titled screen that only displays the empty-state layout with its image and message; it
 * loads no data, and the back control closes the activity.
 */
package pridavex.com.flygamble.ui.activity.home.scoregame;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.BaseActivity;

import pridavex.com.flygamble.R;

public class ScoreGameActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        // The layout has to contain the back, title and empty-state views looked up below.
        return R.layout.activity_prediction;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();
    }

    public final void initViews() {
        findViewById(R.id.layout_goback).setOnClickListener(v -> finish());

        TextView text_title = findViewById(R.id.text_title);
        RelativeLayout include_empty = findViewById(R.id.include_empty);
        ImageView image_empty = findViewById(R.id.image_empty);
        TextView text_empty = findViewById(R.id.text_empty);

        text_title.setText(R.string.score_game);

        image_empty.setImageResource(R.mipmap.ic_empty_inplay);
        text_empty.setText(R.string.empty_player_des);
        // The empty state is shown every time, with no condition.
        include_empty.setVisibility(View.VISIBLE);
    }
}
