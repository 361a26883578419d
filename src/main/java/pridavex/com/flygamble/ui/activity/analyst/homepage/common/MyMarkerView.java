package pridavex.com.flygamble.ui.activity.analyst.homepage.common;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;

import f.h.a.a.f.d_2;
import f.h.a.a.k.f_2;
import f.h.a.a.k.j_2;

import pridavex.com.flygamble.R;

/**
 * Custom implementation of the MarkerView.
 */
public class MyMarkerView extends MarkerView {

    public final TextView content = (TextView) findViewById(R.id.tvContent);

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void a(Entry e, d_2 highlight) {

        // A CandleEntry shows its high value followed by "%". Every other entry
        // shows its own value.
        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;
            content.setText(j_2.e(ce.getHigh(), 0, true) + "%");
        } else {

            content.setText(j_2.e(e.a(), 0, true) + "%");
        }
        super.a(e, highlight);
    }

    @Override
    public f_2 getOffset() {
        // Centres the marker horizontally and lifts it above the point by its height plus
        // dimen_10. For example, width 100, height 40 and a 10px dimen give (-50, -50).
        return new f_2(-(getWidth() / 2), -getHeight()
                - getResources().getDimensionPixelOffset(R.dimen.dimen_10));
    }
}
