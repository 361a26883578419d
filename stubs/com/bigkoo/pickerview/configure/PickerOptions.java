// Stand-in for com.bigkoo.pickerview.configure.PickerOptions (Android-PickerView 4.1.x): the settings a
// TimePickerView is built from, as public fields (the app fills them in directly).
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public static final int TYPE_PICKER_TIME = 2;

    public Context context;
    public OnTimeSelectListener timeSelectListener;
    /** Called by the built-in cancel button (there is none when layoutRes is set). */
    public View.OnClickListener cancelListener;
    /** 0: the built-in cancel/confirm bar; else a layout shown above the wheels and given to customListener. */
    public int layoutRes;
    public CustomListener customListener;
    /** Which wheels show: year, month, day, hours, minutes, seconds. */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    /** Text after each value of a wheel. */
    public String label_year;
    public String label_month;
    public String label_day;
    public String label_hours;
    public String label_minutes;
    public String label_seconds;
    /** The time shown first; null means now. */
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    /** Where the picker is added when shown; null shows it in a dialog. */
    public ViewGroup decorView;
    /** Whether a wheel goes round from its last value to its first. */
    public boolean cyclic;
    /** In sp; applied on Android 10 and later (NumberPicker). */
    public int textSizeContent = 18;
    /** Applied on Android 10 and later (NumberPicker). */
    public int textColorCenter = 0xFF2A2A2A;
    /**
     * The look of the library's own wheels: colour of the values off centre, one label in the centre only, rows shown,
     * row spacing. This stand-in's wheels are NumberPickers, which show three rows in one colour, so these stay unused.
     */
    public int textColorOut = 0xFFA8A8A8;
    public boolean isCenterLabel;
    public int itemsVisibleCount = 9;
    public float lineSpacingMultiplier = 1.6f;

    /** buildType: TYPE_PICKER_TIME, the only picker this stand-in has. */
    public PickerOptions(int buildType) {
    }
}
