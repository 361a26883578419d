/*
 * Shows a full-screen ad for about three seconds, then moves on to MainActivity. The ad comes
 * either as a serialized BannerList extra passed through start or, when that extra is missing,
 * from BannerViewModel through showAd. A null result there goes straight to the main screen.
 * countdownRunnable ticks once a second and sends message 0 to timerHandler, which redraws the
 * skip label. When the count reaches zero it navigates and finishes. Tapping the image opens its
 * link in WebActivity and tapping skip goes to main. Both taps and onDestroy call stopCountdown.
 */
package pridavex.com.flygamble.ui.activity.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.sports.model.BannerList;
import app.base.BaseActivity;
import app.ui.home.BannerViewModel;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import pridavex.com.flygamble.ui.fragment.home.WebActivity;

import app.image.Images;

public class AdActivity extends BaseActivity implements View.OnClickListener {

    public ImageView adImage;
    public TextView skipText;
    public BannerViewModel viewModel;
    public String link;
    public String title;
    /**
     * Seconds left. From 3, the first tick after one second shows "2s", the next shows "1s", and
     * the third reaches 0 and navigates.
     */
    public int countdown = 3;
    @SuppressLint("HandlerLeak")
    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                skipText.setText(String.format("%ss", countdown));
                skipText.setVisibility(View.VISIBLE);
            }
        }
    };

    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (--countdown == 0) {
                stopCountdown();
                navigateTo(MainActivity.class);
                finish();
                return;
            }
            timerHandler.sendEmptyMessage(0);
            // Removing any queued copy before reposting keeps a single pending tick.
            timerHandler.removeCallbacks(this);
            timerHandler.postDelayed(countdownRunnable, 1000);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ad:
                WebActivity.start(title, link);
                stopCountdown();
                finish();
                break;
            case R.id.tv_skip:
                navigateTo(MainActivity.class);
                stopCountdown();
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopCountdown();
    }

    /**
     * Removes the pending tick and drops the runnable, so no navigation fires after the user has
     * left by tap or the activity is destroyed.
     */
    public final void stopCountdown() {
        if (timerHandler != null) {
            timerHandler.removeCallbacks(countdownRunnable);
            countdownRunnable = null;
        }
    }

    public static void start(Context context, BannerList adData) {

        Intent intent = new Intent(context, AdActivity.class);
        // A non-activity context has no task to start into, so NEW_TASK is added.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("adData", adData);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        setLightStatusBar(true);

        adImage = findViewById(R.id.iv_ad);
        skipText = findViewById(R.id.tv_skip);
        skipText.setOnClickListener(this);
        adImage.setOnClickListener(this);

        viewModel = ViewModelProviders.of(this).get(BannerViewModel.class);
        viewModel.observe(this, this::showAd);

        Intent intent = getIntent();

        BannerList adData = (BannerList) intent.getSerializableExtra("adData");
        // With no extra, as when WelcomeGuideActivity opens this screen, the ad is fetched and
        // shown by showAd.
        if (adData == null) {
            viewModel.loadBanners();
        } else {
            // The skip label is shown at once here. On the showAd path it only appears with the
            // first tick's message.
            skipText.setVisibility(View.VISIBLE);
            timerHandler.postDelayed(countdownRunnable, 1000);
            link = adData.getLink();
            title = adData.getTitle();
            Images.load(adImage, adData.getBanner());
        }
    }

    public final void showAd(BannerList adData) {

        // A null banner means there is no ad, so the countdown is cancelled and the user goes
        // straight to the main screen.
        if (adData == null) {
            stopCountdown();
            navigateTo(MainActivity.class);
            finish();
        } else {
            timerHandler.postDelayed(countdownRunnable, 1000);
            link = adData.getLink();
            title = adData.getTitle();
            Images.load(adImage, adData.getBanner());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad;
    }
}
