/*
 * A checkable price option that inflates a layout with duration, price and description labels and
 * fills them from XML attributes. It also carries a caller-supplied string that no view displays.
 * Its toggle is one-way, so a tap can check the item but repeated toggles never clear it.
 */
package pridavex.com.flygamble.ui.fragment.me.vip.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import pridavex.com.flygamble.R;

import lib.agile.widget.CheckableFrameLayout;

public class VipRightPriceItem  extends CheckableFrameLayout
{

    public TextView timeView;
    public TextView priceView;
    public TextView decView;
    /**
     * Free-form value held for callers through getContent and setContent; nothing here writes it
     * into a view.
     */
    public String content;

    public VipRightPriceItem(Context context)
    {
        this(context, (AttributeSet) null);
    }

    public VipRightPriceItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        inflate(context, R.layout.vip_right_price_item, this);
        timeView = findViewById(R.id.tv_vip_time);
        priceView = findViewById(R.id.tv_vip_price);
        decView = findViewById(R.id.tv_dec);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VipRightPrice);

        // Positions in the VipRightPrice styleable: 0 is the description, 1 the price and 2 the
        // duration.
        setVipDec(ta.getString(0));
        setVipPrice(ta.getString(1));
        setVipTime(ta.getString(2));

        ta.recycle();
    }

    public void setVipDec(String vip)
    {
        decView.setText(vip);
    }

    public void setVipPrice(String vip)
    {
        priceView.setText(vip);
    }

    public void setVipTime(String time)
    {
        timeView.setText(time);
    }

    /**
     * 不同于 {@link android.widget.Checkable#toggle()}, 只在处于未选择时才进行选择
     */
    @Override
    public void toggle()
    {
        if (!isChecked())
            super.toggle();
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }
}
