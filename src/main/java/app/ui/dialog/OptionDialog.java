/*
 * Builds a dialog of reminder options in which tapping certain rows reports an index to a callback
 * and closes the dialog. The Builder inflates the layout, finds the option views and attaches one
 * click handler per reported row.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pridavex.com.flygamble.R;

public class OptionDialog extends Dialog {

    public OptionDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        public final Context context;
        public final OnSelectListener callback;

        /**
         * The callback is called on every handled tap, so it must be non-null before a row is
         * tapped.
         */
        public Builder(Context context, boolean cancelable, OnSelectListener callback) {
            this.context = context;
            this.callback = callback;
        }

        public OptionDialog build() {
            final OptionDialog dialog = new OptionDialog(context, R.style.DialogStyle_Picker);
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View layout = inflater.inflate(R.layout.dialog_option_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            final TextView everyDay = layout.findViewById(R.id.everyDay);
            final TextView everyWeek = layout.findViewById(R.id.everyWeek);
            final TextView everyMonth = layout.findViewById(R.id.everyMonth);
            final TextView onlyOnce = layout.findViewById(R.id.onlyOnce);
            final TextView doNotNotify = layout.findViewById(R.id.doNotNotify);
            final TextView oneDayEarly = layout.findViewById(R.id.oneDayEarly);
            final TextView twoDayEarly = layout.findViewById(R.id.twoDayEarly);
            final TextView threeDayEarly = layout.findViewById(R.id.threeDayEarly);
            final View clearLayout = layout.findViewById(R.id.clear_reminder_layout);
            // The index reported for each row is its place in this array, not its order on screen:
            // everyDay 0, oneDayEarly 1, threeDayEarly 2, onlyOnce 3, twoDayEarly 4.
            TextView[] textViews = new TextView[]{everyDay, oneDayEarly, threeDayEarly, onlyOnce, twoDayEarly};
            for (int i = 0; i < textViews.length; i++) {
                // The lambda needs an effectively final copy of the loop counter, so each handler
                // keeps its own index.
                final int index = i;
                textViews[i].setOnClickListener(v -> {
                    // The callback runs before dismiss, so it sees the dialog while it is still
                    // showing.
                    callback.onSelected(index);
                    dialog.dismiss();
                });
            }
            return dialog;
        }
    }
}
