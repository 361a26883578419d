/*
 * Shows a search screen whose layout embeds a leagues fragment, and gives that fragment a "title"
 * argument read from a string resource.
 */
package pridavex.com.flygamble.ui.activity.mathches;

import android.os.Bundle;

import app.base.BaseActivity;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.fragment.LeaguesFragment;

public class SearchActivity extends BaseActivity {
    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        LeaguesFragment leaguesFragment = (LeaguesFragment) getSupportFragmentManager().findFragmentById(R.id.fl_leagues_fragment);
        // The fragment comes from the layout by container id; if it is not found, no argument is
        // set.
        if (leaguesFragment != null) {
            Bundle args = new Bundle();
            args.putString("title", getResources().getString(R.string.title_favorite));
            leaguesFragment.setArguments(args);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ls_activity_search;
    }
}
