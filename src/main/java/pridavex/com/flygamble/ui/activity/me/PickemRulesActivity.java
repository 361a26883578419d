/*
 * Shows the how-to-play screen with a back button. The rule group is revealed only when the
 * launching intent passes the extra "type" equal to "visible".
 */
package pridavex.com.flygamble.ui.activity.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.base.BaseActivity;

import pridavex.com.flygamble.R;

public class PickemRulesActivity extends BaseActivity {
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pickem_rules;
    }


    public final void initViews() {
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        Group group = (Group) findViewById(R.id.group_rules);

        titleText.setText(R.string.lang_how_to_play);
        backLayout.setOnClickListener(v -> finish());
        String type = getIntent().getStringExtra("type");
        // TextUtils.equals returns false when the extra is missing, so the group then keeps the
        // visibility set in the layout.
        if(TextUtils.equals("visible", type)) {
            group.setVisibility(View.VISIBLE);
        }
    }
}
