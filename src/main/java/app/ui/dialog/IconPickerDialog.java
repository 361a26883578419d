/*
 * Builds a dialog that shows a grid of icons, each with a text label. The Builder inflates the
 * dialog layout, finds its GridView and attaches an adapter. The adapter draws each cell from two
 * parallel arrays, drawable ids and label strings, matched by position.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import pridavex.com.flygamble.R;

public class IconPickerDialog extends Dialog {

    public IconPickerDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds the Context that build() and the inner adapter use for inflating views and reading
     * string resources.
     */
    public static class Builder {
        public Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call creates a new dialog, layout and adapter, so the dialogs a Builder returns
         * share no views.
         */
        public IconPickerDialog build() {
            IconPickerDialog dialog = new IconPickerDialog(context, R.style.DialogStyle_Picker);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent; the width and height come from the LayoutParams passed
            // to addContentView below.
            final View layout = inflater.inflate(R.layout.dialog_icon_picker_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            IconAdapter adapter = new IconAdapter();
            GridView gridView = layout.findViewById(R.id.gridview);
            gridView.setAdapter(adapter);
            // A transparent selector hides the grid's default pressed and selected highlight on
            // cells.
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(layout);
            return dialog;
        }

        public class ViewHolder {
            public ImageView icon;
            public TextView label;
        }

        public class IconAdapter extends BaseAdapter {
            /**
             * The icon at each index pairs with the label at the same index in labels, so both
             * arrays must keep the same order and length: 20 entries each.
             */
            public int[] icons = new int[]{R.drawable.ic_anchor, R.drawable.ic_3dd, R.drawable.ic_sun_hat, R.drawable.ic_royal_flush,
                    R.drawable.ic_icon_28, R.drawable.ic_icon_23, R.drawable.ic_icon_30, R.drawable.ic_icon_26, R.drawable.ic_icon_29,
                    R.drawable.ic_icon_24, R.drawable.ic_icon_31, R.drawable.ic_icon_27, R.drawable.ic_jackpot, R.drawable.ic_ankylosing_spondylitis,
                    R.drawable.ic_high_five, R.drawable.ic_karaoke, R.drawable.ic_vacation, R.drawable.ic_whale, R.drawable.ic_zzz, R.drawable.ic_poop
            };

            /**
             * Resolved once, when the adapter is created, from the Builder's context, so the
             * labels follow that context's locale and resources.
             */
            public String[] labels = new String[]{context.getResources().getString(R.string.anchor), context.getResources().getString(R.string.vip),
                    context.getResources().getString(R.string.crown), context.getResources().getString(R.string.royel_flush),
                    context.getResources().getString(R.string.football), context.getResources().getString(R.string.billiards),
                    context.getResources().getString(R.string.ping_pang_bat), context.getResources().getString(R.string.baseball),
                    context.getResources().getString(R.string.tennis_bat), context.getResources().getString(R.string.basketball),
                    context.getResources().getString(R.string.volleyball), context.getResources().getString(R.string.rugby),
                    context.getResources().getString(R.string.jackpot), context.getResources().getString(R.string.ankylosing_spondylitis),
                    context.getResources().getString(R.string.high_five), context.getResources().getString(R.string.karaoke),
                    context.getResources().getString(R.string.vacation), context.getResources().getString(R.string.whale),
                    context.getResources().getString(R.string.zz), context.getResources().getString(R.string.poop)
            };

            @Override
            public int getCount() {
                // The cell count comes from labels; if icons were shorter, getView would throw
                // ArrayIndexOutOfBoundsException for the extra positions.
                return labels.length;
            }

            @Override
            public Object getItem(int position) {
                return labels[position];
            }

            @Override
            public long getItemId(int position) {
                // Every item reports id 0, so ids cannot tell cells apart.
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder = null;
                // A new cell layout is inflated only when there is no recycled view; its child
                // views are looked up once and cached in the tag.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_icon_picker_layout, null);
                    holder = new ViewHolder();
                    holder.icon = convertView.findViewById(R.id.icon);
                    holder.label = convertView.findViewById(R.id.label);
                    convertView.setTag(holder);
                } else {
                    // A recycled cell reuses the holder stored in its tag, so no findViewById call
                    // is needed.
                    holder = (ViewHolder) convertView.getTag();
                }
                // Both fields are set on every bind, so a recycled cell never keeps the icon or
                // label of its earlier position.
                holder.icon.setImageResource(icons[position]);
                holder.label.setText(labels[position]);
                return convertView;
            }
        }
    }
}
