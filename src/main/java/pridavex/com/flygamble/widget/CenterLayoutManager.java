/*
 * A LinearLayoutManager with no added behavior, exposing only the context constructor and the
 * four-argument constructor RecyclerView uses when XML names a layout manager.
 */
package pridavex.com.flygamble.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CenterLayoutManager extends LinearLayoutManager
{
    public CenterLayoutManager(Context context)
    {
        super(context);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
