/*
 * Supplies a looping banner pager with one rounded, center-cropped image page per URL, each page
 * built fresh in getView. setUrls swaps the array and notifies the pager, getRealCount gives the
 * array length as the loop's real page count, and a tap on a page passes that page's index to the
 * optional listener.
 */
package app.home.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.image.Images;
import app.ui.dialog.RoundImageView;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import com.jude.rollviewpager.RollPagerView;

public class BannerAdapter extends LoopPagerAdapter {

    public interface OnBannerClickListener {
        void onBannerClick(int index);
    }

    /**
     * Starts as an empty array so getRealCount returns 0 before setUrls is called.
     */
    public String[] urls = {};
    public OnBannerClickListener listener;

    public BannerAdapter(RollPagerView rollPagerView, Context context) {
        super(rollPagerView);
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
        // refresh the pager with the new urls
        notifyDataSetChanged();
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        ImageView iv = new RoundImageView(container.getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String url = urls[position];
        // A null or empty URL leaves the page as a blank image view, but it still reports clicks.
        if (!TextUtils.isEmpty(url)) {
            Images.load(iv, url);
        }
        iv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBannerClick(position);
            }
        });
        return iv;
    }

    @Override
    public int getRealCount() {
        return urls.length;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }
}
