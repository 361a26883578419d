/*
 * Opens a screen whose layout holds a VipBoutiqueFragment and steers that fragment to the tab
 * named by the "tabType" intent extra. start() packs the extra, initViews forwards it once the
 * fragment is found by its id, and onNewIntent forwards the value from any later intent delivered
 * to the same instance.
 */
package pridavex.com.flygamble.ui.activity.home.bouqitue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import base.app.core.ui.user.UserSession;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.BaseActivity;

public class VipBoutiqueActivity extends BaseActivity {

    public VipBoutiqueFragment boutiqueFragment;

    @Override
    public int getLayoutId() {
        return R.layout.page_vip_reb_container;
    }

    public static void start(Context context, String tabType) {
        UserSession.isLoggedIn();

        Intent intent = new Intent(context, VipBoutiqueActivity.class);
        // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK; from an
        // Activity, CLEAR_TOP instead drops any screens stacked above an existing instance of this
        // screen.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra("tabType", tabType);
        context.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        boutiqueFragment = (VipBoutiqueFragment) getSupportFragmentManager().findFragmentById(R.id.boutique_fragment);
        if (null != boutiqueFragment) {
            boutiqueFragment.updateTabType(getIntent().getStringExtra("tabType"));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != boutiqueFragment) {
            boutiqueFragment.updateTabType(intent.getStringExtra("tabType"));
        }
    }
}
