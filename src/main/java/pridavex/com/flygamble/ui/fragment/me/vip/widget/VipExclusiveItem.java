/*
 * A compound view that inflates an icon-and-caption layout into itself, fills both child views
 * from XML attributes when built, and lets callers replace either later through drawable, string
 * or resource-id setters.
 */
package pridavex.com.flygamble.ui.fragment.me.vip.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import pridavex.com.flygamble.R;

public class VipExclusiveItem extends ConstraintLayout
{
    public ImageView iconView;
    public TextView titleView;

    public VipExclusiveItem(Context context)
    {
        this(context,null);
    }

    public VipExclusiveItem(Context context, AttributeSet attrs)
    {
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors chain here with null attributes and style 0; then each styled
     * value reads as absent, so the icon is cleared and the caption starts empty.
     */
    public VipExclusiveItem(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.vip_exclusive_item, this);
        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_dec);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VipExclusiveItem);

        // In the VipExclusiveItem styleable, index 0 (by declaration order) supplies the icon and
        // index 1 the caption.
        setIcon(ta.getDrawable(0));
        setTitle(ta.getString(1));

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

}
