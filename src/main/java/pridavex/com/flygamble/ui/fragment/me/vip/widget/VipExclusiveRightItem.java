/*
 * A compound view that inflates a layout with an icon, a title and a description line into itself.
 * It fills all three from XML attributes when built and exposes setters that take either values or
 * resource ids.
 */
package pridavex.com.flygamble.ui.fragment.me.vip.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pridavex.com.flygamble.R;

public class VipExclusiveRightItem extends RelativeLayout
{
    public ImageView iconView;
    public TextView titleView;
    public TextView decView;

    public VipExclusiveRightItem(Context context)
    {
        this(context,null);
    }

    public VipExclusiveRightItem(Context context, AttributeSet attrs)
    {
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors end here; with null attributes every styled value is absent, so
     * the icon is cleared and both texts start empty.
     */
    public VipExclusiveRightItem(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.vip_right_item, this);
        iconView = findViewById(R.id.vip_right_icon);
        titleView = findViewById(R.id.tv_title);
        decView = findViewById(R.id.tv_dec);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VipRightItem);

        // The VipRightItem styleable is read by position, not in the order the views are set:
        // index 1 is the icon, 2 the title and 0 the description. Reordering its declared
        // attributes would swap these values.
        setIcon(ta.getDrawable(1));
        setTitle(ta.getString(2));
        setDec(ta.getString(0));

        ta.recycle();
    }

    public void setIcon(Drawable drawable)
    {
        iconView.setImageDrawable(drawable);
    }

    public void setIcon(int res)
    {
        iconView.setImageResource(res);
    }

    public void setTitle(String title)
    {
        titleView.setText(title);
    }

    public void setTitle(int res)
    {
        titleView.setText(res);
    }

    public void setDec(String title)
    {
        decView.setText(title);
    }

    public void setDec(int res)
    {
        decView.setText(res);
    }
}
