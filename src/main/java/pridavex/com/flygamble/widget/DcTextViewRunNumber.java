/*
 * Counts a number up from zero to a target by posting runTask on the view every RUN_INTERVAL ms;
 * each step shows target × step / runCount cut to pointNum decimals, and the last step shows the
 * exact target. setShowNum and setRunCount only store values and do not restart a run in progress;
 * startRun begins from zero.
 */
package pridavex.com.flygamble.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字滚动的TextView：从0分若干步跑到目标数字。
 */
public class DcTextViewRunNumber extends AppCompatTextView {

    /** Time between two steps of the run, in ms. */
    public static final int RUN_INTERVAL = 30;

    /**
     * Kept as plain decimal text so that each step can rebuild an exact BigDecimal from it.
     */
    public String showNum = "0";
    public int pointNum;
    public int runCount = 20;
    public int runStep;

    public Runnable runTask = new Runnable() {
        @Override
        public void run() {
            // Incremented before use, so the first frame after the zero shown by startRun is step
            // 1.
            runStep++;
            if (runStep >= runCount) {
                setText(format(new BigDecimal(showNum)));
                return;
            }
            // Example with target 100, runCount 20, pointNum 0: step 1 shows 5, step 19 shows 95,
            // and step 20 shows 100 through the branch above. Rounding DOWN truncates toward zero,
            // so no intermediate value passes the target.
            BigDecimal value = new BigDecimal(showNum).multiply(BigDecimal.valueOf(runStep))
                    .divide(BigDecimal.valueOf(runCount), pointNum, RoundingMode.DOWN);
            setText(format(value));
            postDelayed(this, RUN_INTERVAL);
        }
    };

    public DcTextViewRunNumber(Context context) {
        super(context);
    }

    public DcTextViewRunNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置目标数字及小数位数；不是数字时按0处理。
     */
    public void setShowNum(String num, int pointNum) {
        this.pointNum = Math.max(0, pointNum);
        try {
            // A null num throws NullPointerException on trim, which the catch also turns into 0;
            // input such as "1e3" is stored as "1000".
            showNum = new BigDecimal(num.trim()).toPlainString();
        } catch (RuntimeException e) {
            showNum = "0";
        }
    }

    /** 跑完需要的步数，至少一步。 */
    public void setRunCount(int runCount) {
        this.runCount = Math.max(1, runCount);
    }

    /** 从0开始跑到目标数字；再次调用会重新开始。 */
    public void startRun() {
        // Dropping any queued step first keeps two runs from interleaving when startRun is called
        // again.
        removeCallbacks(runTask);
        runStep = 0;
        setText(format(BigDecimal.ZERO));
        post(runTask);
    }

    public String format(BigDecimal value) {
        return value.setScale(pointNum, RoundingMode.DOWN).toPlainString();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so no step keeps posting itself on a view that has left the window.
        removeCallbacks(runTask);
        super.onDetachedFromWindow();
    }
}
