// Stand-in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView 4.1.x): date/time wheels (NumberPickers)
// for the wheels PickerOptions.type asks for, kept inside startDate..endDate; shown in PickerOptions.decorView (or a
// dialog); returnData hands the picked time to the time select listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final PickerOptions options;
    private final Calendar selected = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final LinearLayout contentView;
    private Dialog dialog;
    private View clickView;
    private boolean keyBackCancelable;
    private OnDismissListener onDismissListener;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;
        if (options.date != null) {
            selected.setTimeInMillis(options.date.getTimeInMillis());
        }
        clampToRange();
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);
        contentView.setClickable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && keyBackCancelable
                        && isShowing()) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, contentView, false);
            contentView.addView(custom);
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        } else {
            contentView.addView(buildButtonBar(context));
        }
        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setGravity(Gravity.CENTER);
        String[] labels = {options.label_year, options.label_month, options.label_day, options.label_hours,
                options.label_minutes, options.label_seconds};
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type != null && i < options.type.length && options.type[i]) {
                wheels[i] = buildWheel(context, labels[i] == null ? "" : labels[i]);
                wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        contentView.addView(wheelRow);
        updateWheels();
    }

    private View buildButtonBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        TextView confirm = new TextView(context);
        confirm.setText(android.R.string.ok);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        cancel.setPadding(padding, padding, padding, padding);
        confirm.setPadding(padding, padding, padding, padding);
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (options.cancelListener != null) {
                    options.cancelListener.onClick(v);
                }
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        return bar;
    }

    private NumberPicker buildWheel(Context context, final String label) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return value + label;
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(options.textColorCenter);
            wheel.setTextSize(options.textSizeContent * context.getResources().getDisplayMetrics().scaledDensity);
        }
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
                clampToRange();
                updateWheels();
            }
        });
        return wheel;
    }

    private void readWheels() {
        int year = wheels[0] != null ? wheels[0].getValue() : selected.get(Calendar.YEAR);
        int month = wheels[1] != null ? wheels[1].getValue() - 1 : selected.get(Calendar.MONTH);
        Calendar firstOfMonth = Calendar.getInstance();
        firstOfMonth.clear();
        firstOfMonth.set(year, month, 1);
        int day = wheels[2] != null ? wheels[2].getValue() : selected.get(Calendar.DAY_OF_MONTH);
        day = Math.min(day, firstOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH));
        selected.set(year, month, day);
        for (int i = 3; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                selected.set(FIELDS[i], wheels[i].getValue());
            }
        }
    }

    private void clampToRange() {
        if (options.startDate != null && selected.before(options.startDate)) {
            selected.setTimeInMillis(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null && selected.after(options.endDate)) {
            selected.setTimeInMillis(options.endDate.getTimeInMillis());
        }
    }

    private void updateWheels() {
        int startYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        int endYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        int[] min = {startYear, 1, 1, 0, 0, 0};
        int[] max = {endYear, 12, selected.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        int[] value = {selected.get(Calendar.YEAR), selected.get(Calendar.MONTH) + 1,
                selected.get(Calendar.DAY_OF_MONTH), selected.get(Calendar.HOUR_OF_DAY), selected.get(Calendar.MINUTE),
                selected.get(Calendar.SECOND)};
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            wheel.setMinValue(min[i]);
            wheel.setMaxValue(max[i]);
            wheel.setValue(value[i]);
            wheel.setWrapSelectorWheel(options.cyclic);
        }
    }

    /** Hands the picked time, and the view the picker was shown for, to the time select listener. */
    public void returnData() {
        if (options.timeSelectListener != null) {
            readWheels();
            clampToRange();
            options.timeSelectListener.onTimeSelect(new Date(selected.getTimeInMillis()), clickView);
        }
    }

    /** Whether the back key dismisses the picker. */
    public void setKeyBackCancelable(boolean cancelable) {
        keyBackCancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public TimePickerView setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : contentView.getParent() != null;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        if (options.decorView != null) {
            options.decorView.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            contentView.requestFocus();
        } else {
            if (dialog == null) {
                dialog = new Dialog(options.context);
                dialog.setContentView(contentView);
                dialog.setCancelable(keyBackCancelable);
                dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(android.content.DialogInterface d) {
                        if (onDismissListener != null) {
                            onDismissListener.onDismiss(TimePickerView.this);
                        }
                    }
                });
            }
            dialog.show();
        }
    }

    /** v is handed back with the picked time; withAnim is accepted, and the stand-in shows without animation. */
    public void show(View v, boolean withAnim) {
        clickView = v;
        show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            return;
        }
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
            if (onDismissListener != null) {
                onDismissListener.onDismiss(this);
            }
        }
    }
}
