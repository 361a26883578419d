/*
 * Displays an exclusive VIP screen from its layout. The title text comes from a string resource,
 * and the back control finishes the activity.
 */
package pridavex.com.flygamble.ui.fragment.me.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.BaseActivity;

import pridavex.com.flygamble.R;

public class ExclusiveRightActivity extends BaseActivity implements View.OnClickListener {
    public RelativeLayout backButton;
    public TextView titleView;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_exclusive_vip;
    }

    public final void initViews() {
        backButton=findViewById(R.id.title_back);
        titleView=findViewById(R.id.title_text);
        backButton.setOnClickListener(this);
        // The title is set in code from R.string.exclusive_vip, whatever text the layout's
        // title_text may hold.
        titleView.setText(getResources().getString(R.string.exclusive_vip));
    }

    @Override
    public void onClick(View view) {
        // Only title_back is handled; clicks from any other view are ignored.
        switch (view.getId()){
            case R.id.title_back:
                finish();
                break;
        }
    }
}
