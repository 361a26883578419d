/*
 * Builds a dialog with a grid of share targets: the Builder inflates the share layout and attaches
 * a ShareAdapter, which pairs fixed icon resources with localized labels by position and binds
 * them into recycled grid cells through ViewHolder tags. No click handling is set on the grid
 * here.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils2;
import pridavex.com.flygamble.R;

/**
 * 原生 Dialog 使用
 */

public class ShareDialog extends Dialog {

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    //静态内部类调用
    public static class Builder {
        public Context context;

        public Builder(Context ctx) {
            this.context = ctx;
        }

        public ShareDialog build() {
            // Same DialogStyle_Date theme and fill-width, wrap-height layout as the other builders
            // in this package.
            final ShareDialog dialog = new ShareDialog(context, R.style.DialogStyle_Date);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.layout_share_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            GridView gridView = (GridView) layout.findViewById(R.id.gv_share);
            gridView.setAdapter(new ShareAdapter(context));
            // A transparent selector removes the grid's press highlight.
            gridView.setSelector(new ColorDrawable(0));//点击效果去掉
            /**
             * 将布局设置给Dialog
             */
            dialog.setContentView(layout);
            return dialog;
        }
    }

    //适配器
    public static class ShareAdapter extends BaseAdapter {
        /**
         * Used to inflate each new cell.
         */
        public final Context context;
        /**
         * Built in the constructor from string resources in the same order as iconIds; position i
         * of both arrays describes one target.
         */
        public String[] labels;//字符串数组
        /**
         * Eleven icons matching the eleven labels; a new target has to be added to both arrays at
         * the same position, since getCount uses labels and getView indexes iconIds with the same
         * position.
         */
        public int[] iconIds = new int[]{R.drawable.ic_live_share_quote, R.drawable.ic_live_share_news, R.drawable.ic_live_share_text_news,
                R.drawable.ic_live_share_blog, R.drawable.ic_live_share_twitter, R.drawable.ic_live_share_engagement,
                R.drawable.ic_live_share_mail, R.drawable.ic_live_share_discord, R.drawable.ic_live_share_reddit,
                R.drawable.ic_live_share_bluesky, R.drawable.ic_live_share_donown};//id

        public ShareAdapter(Context context) {
            this.context = context;
            labels = new String[]{context.getResources().getString(R.string.text_quotes), context.getResources().getString(R.string.text_news),
                    context.getResources().getString(R.string.text_text_version_news), context.getResources().getString(R.string.text_blogs),
                    context.getResources().getString(R.string.text_twitter), context.getResources().getString(R.string.text_engagement),
                    context.getResources().getString(R.string.text_mail), context.getResources().getString(R.string.text_discord),
                    context.getResources().getString(R.string.text_reddit), context.getResources().getString(R.string.text_bluesky),
                    context.getResources().getString(R.string.text_forum)};//字符串数组
        }

        @Override
        public int getCount() {
            // The count comes from labels alone; a shorter iconIds would throw in getView.
            return labels.length;
        }

        @Override
        public Object getItem(int position) {
            return labels[position];
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0, so ids cannot tell items apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New cells are inflated and tagged with a holder; recycled ones take the holder from
            // the tag and skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_share_grid_list, null);
                holder = new ViewHolder();
                holder.iconView = (ImageView) convertView.findViewById(R.id.image);
                holder.labelView = (TextView) convertView.findViewById(R.id.txt_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.iconView.setImageResource(iconIds[position]);
            holder.labelView.setText(labels[position]);
            // The text colour is set on every bind, so recycled cells look the same as new ones.
            holder.labelView.setTextColor(AppUtils2.getColor(R.color.blue));
            return convertView;
        }
    }

    //---------------------------------ViewHolder-------------------------------------------------
    public static class ViewHolder {
        /**
         * Caches the two child views of one grid cell.
         */
        public ImageView iconView;//图标
        public TextView labelView;//文本
    }
}
