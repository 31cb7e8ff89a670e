package app.util;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * Started when a dynamic password has been sent: the view that asked for it stays disabled and,
 * when it shows text, counts the seconds down until another one may be asked for.
 */
public class OtpCountdown extends CountDownTimer {

    public static final long DURATION_MS = 60000L;

    public final View view;
    public final CharSequence label;

    /**
     * Starts at once; a null view (a screen without one) is ignored.
     */
    public OtpCountdown(View view) {
        // The timer runs 60 seconds and ticks once a second.
        super(DURATION_MS, 1000L);
        this.view = view;
        // The text is saved before the ticks replace it, so onFinish can restore it.
        this.label = view instanceof TextView ? ((TextView) view).getText() : null;
        if (view != null) {
            view.setEnabled(false);
            start();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (view instanceof TextView) {
            // Rounding up shows 0:01 in the last second rather than 0:00. For example, 59,400 ms
            // shows 1:00.
            long seconds = (millisUntilFinished + 999) / 1000;
            ((TextView) view).setText(String.format(java.util.Locale.US, "%d:%02d", seconds / 60, seconds % 60));
        }
    }

    @Override
    public void onFinish() {
        if (view instanceof TextView) {
            ((TextView) view).setText(label);
        }
        // view is non-null here only as long as the timer is started by the constructor alone.
        view.setEnabled(true);
    }
}
