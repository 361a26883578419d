/*
 * Shows the platform rules: the layout supplies the content, and initViews only sets the title and
 * makes the back control finish the screen.
 */
package pridavex.com.flygamble.ui.activity.mathches.rcommendbet;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.BaseActivity;

import pridavex.com.flygamble.R;

public class RulesActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_match_rules;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();
    }

    public final void initViews(){
        RelativeLayout rlBack = findViewById(R.id.rl_back);
        TextView tvTitle = findViewById(R.id.tv_title);

        // Back is handled by a lambda, so this class needs no click listener of its own.
        rlBack.setOnClickListener(view -> finish());
        tvTitle.setText(R.string.rules_of_the_platform);
    }
}
