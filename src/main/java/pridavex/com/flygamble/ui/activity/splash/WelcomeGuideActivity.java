/*
 * Three-page intro shown on first run. It sets the "welcome" flag at once, so SplashActivity skips
 * it next time. Pages are inflated from layoutIds into a ViewPager. Indicator images inside
 * R.id.indicator mark the current page by their enabled state, tracked in currentIndex. Swiping
 * updates the indicator through PageChangeListener. Tapping an indicator moves the pager, or
 * enters the app if it is the third one. Tapping the last page also enters the app, and enterApp
 * opens AdActivity with no extras.
 */
package pridavex.com.flygamble.ui.activity.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.base.BaseActivity;
import app.ui.home.BannerPagerAdapter;

import pridavex.com.flygamble.R;

import app.ui2.SharedPrefs;
import app.ui2.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class WelcomeGuideActivity extends BaseActivity implements View.OnClickListener {

    public ViewPager viewPager;
    public static final int[] layoutIds = new int[]{R.layout.welcome_guide1, R.layout.welcome_guide2, R.layout.welcome_guide3};
    public ImageView[] indicators;

    public int currentIndex;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome_guide;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        StatusBarUtils.setTransparentStatusBar(this);

        // Setting the flag before the pages are shown means even leaving the guide early counts as
        // seen.
        SharedPrefs.getDefault().putBoolean2("welcome", true);

        List<View> guideList = new ArrayList<>();
        for (int i = 0; i < layoutIds.length; i++) {
            View v = LayoutInflater.from(this).inflate(layoutIds[i], null);
            // Only the last page gets a click handler.
            if (i == layoutIds.length - 1) {
                // tapping the last guide page enters the app
                v.setOnClickListener(v1 -> enterApp());
            }
            guideList.add(v);
        }
        viewPager = findViewById(R.id.vp);
        BannerPagerAdapter adapter = new BannerPagerAdapter(guideList);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new PageChangeListener());

        initIndicators();
    }

    @Override
    public void onClick(View v) {
        // The tag set in initIndicators holds the indicator's page index.
        int position = (Integer) v.getTag();
        // Index 2 is the last of the three pages.
        if (position == 2) {
            enterApp();
        } else {
            // setCurrentItem also fires onPageSelected when the page changes, so the following
            // updateIndicator usually finds currentIndex already equal and does nothing.
            setCurrentPage(position);
            updateIndicator(position);
        }
    }

    public final void enterApp() {
        startActivity(new Intent(this, AdActivity.class));
        finish();
    }

    public final void initIndicators() {
        LinearLayout indicator = (LinearLayout) findViewById(R.id.indicator);
        indicators = new ImageView[layoutIds.length];
        for (int i = 0; i < layoutIds.length; i++) {
            // Expects one ImageView child per page, in page order, inside the indicator layout.
            indicators[i] = (ImageView) indicator.getChildAt(i);
            indicators[i].setEnabled(false);
            indicators[i].setOnClickListener(this);
            indicators[i].setTag(i);
        }

        currentIndex = 0;
        // Page 0 is the starting page, so only its dot starts enabled.
        indicators[currentIndex].setEnabled(true);
    }

    public final void updateIndicator(int position) {

        // Acts only when the page differs from currentIndex. It enables the new dot before
        // disabling the old one, then records the new index.
        if (position >= 0 && position <= layoutIds.length && currentIndex != position) {
            indicators[position].setEnabled(true);
            indicators[currentIndex].setEnabled(false);

            currentIndex = position;
        }
    }

    public final void setCurrentPage(int position) {
        // Out-of-range positions are ignored, so the pager only receives indexes 0 to 2.
        if (position < 0 || position >= layoutIds.length) {
            return;
        }
        viewPager.setCurrentItem(position);
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            updateIndicator(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
