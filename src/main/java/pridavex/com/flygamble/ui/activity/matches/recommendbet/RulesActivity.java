/*
 * Shows the recommended-bet rules screen: a back button, a fixed title and two rule texts whose
 * format strings are filled with values looked up by key while the views are set up.
 */
package pridavex.com.flygamble.ui.activity.matches.recommendbet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.main.core.ui.screen.matches.rules.BackClickListener;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.BaseActivity;

/**
 * ClassName: RulesActivity<br>
 * Description: 推荐投注规则<br>
 */
public class RulesActivity extends BaseActivity {

    /**
     * Any Context can start this screen; an Activity keeps it in its own task, but a non-Activity
     * context needs FLAG_ACTIVITY_NEW_TASK, and Android refuses the start without it.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, RulesActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rules;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        ImageView backBtn = findViewById(R.id.main_back);
        TextView titleTxt = findViewById(R.id.main_title);
        TextView rule1Txt = findViewById(R.id.rule1_txt);
        TextView rule2Txt = findViewById(R.id.rule2_txt);

        backBtn.setOnClickListener(new BackClickListener(this));

        titleTxt.setText(R.string.main_rules);

        // The min and max values fill the two placeholders of rule1 in that order, so swapping
        // these lines swaps the bounds shown.
        String minVolume=f.i.a.e.g.b.a_2.i("bet_point_min");
        String maxVolume=f.i.a.e.g.b.a_2.i("bet_point_max");
        rule1Txt.setText(String.format(getString(R.string.rule1), minVolume, maxVolume));

        String odds = f.i.a.e.g.b.a_2.i("bet_odds_min");
        rule2Txt.setText(String.format(getString(R.string.rule2), odds));
    }

}
