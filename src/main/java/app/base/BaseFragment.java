/*
 * Adds Umeng page tracking to LazyFragment for subclasses that implement PageNameProvider. The
 * page start is sent after the lazy load, on fragment resume and when the fragment is shown. The
 * page end is sent when it is hidden, or on pause while visible. The navigation helpers build
 * intents from the inherited context.
 */
package app.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.analytics.PageNameProvider;
import app.analytics.UmengAnalytics;
import app.ui.LazyFragment;

public class BaseFragment extends LazyFragment
{

    @Override
    public void onPause() {
        // A page end is recorded only when isVisible() is true, and before the superclass runs.
        if (isVisible()) {
            trackPage(false);
        }

        super.onPause();
    }

    public void navigateTo(Class<?> cls) {
        // context is the field inherited from LazyFragment.
        Intent intent = new Intent(context, cls);
        startActivity(intent);
    }


    /**
     * true sends onPageStart and false sends onPageEnd. Fragments without PageNameProvider, or
     * with an empty name, report nothing.
     */
    public void trackPage(boolean onHiddenChanged) {
        if (!(this instanceof PageNameProvider)) {
            return;
        }

        String pageName = ((PageNameProvider) this).getPageName();
        if (TextUtils.isEmpty(pageName)) {
            return;
        }

        if (onHiddenChanged) {
            UmengAnalytics.onPageStart(pageName);
        } else {
            UmengAnalytics.onPageEnd(pageName);
        }
    }

    @Override
    protected void onLazyLoad(@Nullable Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        // The first page start is sent only once the deferred load has run.
        trackPage(true);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        trackPage(true);
    }

    public void navigateWithExtras(Class<?> cls, Bundle extras) {
        if (extras != null) {
            Intent intent = new Intent(context, cls);
            intent.putExtras(extras);

            startActivity(intent);
        }
    }

    public void navigateForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent(context, cls);

        // Delegates to the Intent overload, so both result paths share one call.
        navigateForResult(intent, requestCode);
    }

    public void navigateForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Before the lazy load has run, hide and show changes send nothing. Showing the fragment
        // sends a start and hiding it sends an end.
        if (isLoaded) {
            trackPage(!hidden);
        }
    }
}
