/*
 * Detects the soft keyboard by tracking the height of the window's visible frame on each global
 * layout of the activity's decor view. The first layout only records a baseline. After that, a
 * drop of more than 200 px reports shown and a rise of more than 200 px reports hidden, each with
 * the pixel difference. Smaller changes are ignored and leave the baseline unchanged. observe
 * creates an observer and attaches the listener in one call.
 */
package app.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightObserver {
    public KeyboardListener listener;
    public View decorView;
    /**
     * 0 means no baseline has been recorded yet.
     */
    public int previousHeight;


    public KeyboardHeightObserver(Activity activity) {
        decorView = activity.getWindow().getDecorView();

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);

                int currentHeight = rect.height();

                System.out.println("" + currentHeight);

                if (previousHeight != 0) {
                    if (previousHeight != currentHeight) {

                        // For example, with a previous height of 1800 and a current height of 1000
                        // the drop is 800 > 200, so onKeyboardShown(800) fires and 1000 becomes
                        // the new baseline.
                        if ((previousHeight - currentHeight) > 200) {
                            if (listener != null) {
                                listener.onKeyboardShown((previousHeight - currentHeight));
                            }

                            previousHeight = currentHeight;
                        } else if ((currentHeight - previousHeight) > 200) {
                            if (listener != null) {
                                listener.onKeyboardHidden((currentHeight - previousHeight));
                            }

                            previousHeight = currentHeight;
                        }
                    }
                } else {
                    previousHeight = currentHeight;
                }
            }
        });
    }

    public final void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * The observer isn't returned. The layout listener registered on the decor view keeps it
     * reachable.
     */
    public static void observe(Activity activity, KeyboardListener listener) {
        KeyboardHeightObserver observer = new KeyboardHeightObserver(activity);
        observer.setListener(listener);
    }

    public interface KeyboardListener {
        void onKeyboardShown(int height);
        void onKeyboardHidden(int height);
    }
}
