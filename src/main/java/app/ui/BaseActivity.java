/*
 * Base activity that can hide the soft keyboard when a touch-down lands outside the focused
 * EditText, and can set the status bar color and icon tone on API 23 and up. dispatchTouchEvent
 * runs the keyboard check only when shouldHideInput returns true for the event. The base
 * shouldHideInput returns false, so a subclass turns the check on by overriding it.
 * setLightStatusBar calls setStatusBar with white as the color and impactViews set to true.
 */
package app.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import app.ui2.LogUtils;
import app.ui2.StatusBarUtils;
import app.ui2.ViewUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 类作用描述：基类activity
 */
public class BaseActivity extends AppCompatActivity {


    /**
     * 设置白色状态栏及黑色字体图标，
     * android 6.0以上可用，
     *
     * @param dark 是否把状态栏文字及图标颜色设置为黑色
     */
    public void setLightStatusBar(boolean dark) {
        setStatusBar(dark, Color.parseColor("#ffffffff"), true);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (shouldHideInput(ev)) {
                View v = getCurrentFocus();
                if (v instanceof EditText) {
                    // mk receives the EditText's top-left corner in window coordinates, and the
                    // event's x and y are compared with the box that corner spans. Example: a
                    // corner at (100, 200) and a size of 300x80 give x 100..400 and y 200..280. A
                    // tap at (50, 220) hides the keyboard; one at (150, 250) does not.
                    int[] mk = new int[2];
                    ((EditText) v).getLocationInWindow(mk);
                    // 点击位置在输入框之外时隐藏键盘
                    if (ev.getX() < mk[0]
                            || ev.getY() < mk[1]
                            || ev.getX() > (mk[0] + v.getWidth())
                            || ev.getY() > (mk[1] + v.getHeight())) {
                        View hiddenDecorView = v;
                        ViewUtils.hideKeyboard(this, hiddenDecorView);
                    }

                }
            }
        }

        // An IndexOutOfBoundsException thrown while the event is dispatched down the view tree is
        // logged, not propagated, and the event is then reported as not consumed.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.logException(e);
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 设置状态栏（6.0以上才生效），文字图标颜色都使用一种
     *
     * @param dark        设置文字及图标颜色是否为深色
     * @param color       指定状态栏颜色
     * @param impactViews 是否同时把状态栏文字及图标设置为深色
     */
    public void setStatusBar(boolean dark, int color, boolean impactViews) {
        // 只有在6.0以上才能设置状态栏颜色和黑色图标
        if (Build.VERSION.SDK_INT >= 23) {
            // When dark is true, only StatusBarUtils.setDarkStatusBarIcon runs and color is not
            // applied; color and impactViews take effect only on the false branch.
            if (dark) {
                StatusBarUtils.setDarkStatusBarIcon(this, true);
            } else {
                StatusBarUtils.setStatusBarColor(this, color);
                if (impactViews) {
                    // setSystemUiVisibility replaces the decor view's whole flag set, so any
                    // system UI flags set earlier are cleared here.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置黑色字体图标
                    // 小米
                    Class clazz = getWindow().getClass();
                    // Vendor-specific dark-icon flags are looked up by reflection; where the
                    // class, field or method is absent, the exception is logged and the step is
                    // skipped. Each lookup has its own try, so a failure in the first still lets
                    // the second run.
                    try {
                        Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                        Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                        int darkModeFlag = field.getInt(layoutParams);
                        Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                        extraFlagField.invoke(getWindow(), darkModeFlag, darkModeFlag);
                    } catch (Exception e) {
                        LogUtils.logException(e);
                    }
                    // 魅族
                    try {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        Field darkFlag = WindowManager.LayoutParams.class
                                .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                        Field meizuFlags = WindowManager.LayoutParams.class
                                .getDeclaredField("meizuFlags");
                        darkFlag.setAccessible(true);
                        meizuFlags.setAccessible(true);
                        // The flag constant is static, hence getInt(null). OR-ing it into the
                        // current value keeps bits already set, and setAttributes pushes the
                        // changed params back to the window.
                        int bit = darkFlag.getInt(null);
                        int value = meizuFlags.getInt(lp);
                        value |= bit;
                        meizuFlags.setInt(lp, value);
                        getWindow().setAttributes(lp);
                    } catch (Exception e) {
                        LogUtils.logException(e);
                    }
                }
            }

        }

    }

    /**
     * Hook for subclasses; returning true for an ACTION_DOWN event enables the outside-tap
     * keyboard check in dispatchTouchEvent.
     */
    public boolean shouldHideInput(MotionEvent ev) {
        return false;
    }
}
