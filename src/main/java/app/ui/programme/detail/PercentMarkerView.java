/*
 * Chart marker that shows the highlighted value as a whole-number percentage in its text view and
 * places itself centred above the touched point. The chart calls refreshContent to fill in the
 * text, then getOffset to position the marker.
 */
package app.ui.programme.detail;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import pridavex.com.flygamble.R;

public class PercentMarkerView extends MarkerView {

    private final TextView percentText;

    public PercentMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        percentText = findViewById(R.id.percentText);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            // Candle entries show their high, not their Y value. The number is formatted with zero
            // decimals and thousands separators, then a percent sign is added.
            percentText.setText(Utils.formatNumber(ce.getHigh(), 0, true) + "%");
        } else {
            percentText.setText(Utils.formatNumber(e.getY(), 0, true) + "%");
        }
        // This runs after the text is set, so the marker is measured and laid out with the new
        // text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        int width = getWidth();
        int height = getHeight();
        // Shifts left by half the width and up by the full height plus an 8dp gap. For example, a
        // width of 120 and a height of 40 give x -60 and y -40 minus the gap.
        return new MPPointF(
                -(width / 2),
                -height - getResources().getDimensionPixelOffset(R.dimen.dp_8)
        );
    }
}
