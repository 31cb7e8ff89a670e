package app.account;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.util.function.BooleanSupplier;

/** Steps on the screens of this part: a touch on a list row, waiting for a list's filter. */
final class Steps {

    /** Lets the main looper run until the condition holds (list filters work on their own thread). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // The loop tries at most 200 times with 10 ms sleeps, about two seconds, before giving up.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the loop, so a condition that becomes true on
        // the last idle still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** A finger down and up on the middle of a view shown in the list (a row's text). */
    static void tap(ListView list, View target) {
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // The point is given in the list's own coordinates. Example: a 80×40 target at window
        // position (100, 300) inside a list at (0, 200) gives x = 140, y = 120.
        float x = at[0] - origin[0] + target.getWidth() / 2f;
        float y = at[1] - origin[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the click the up event posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
