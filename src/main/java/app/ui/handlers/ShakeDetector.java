/*
 * Shake counter for the key exchange screen. shakeListener compares each sensor reading with the
 * previous one. When the change goes past shakeThreshold and enough time has passed, it moves the
 * screen's progress wheel forward by 20 degrees. Once the wheel is full, the next counted shake
 * puts any stored activationCode into its field and swaps the progress part for the code part. The
 * threshold, the interval and host are static and shared by every user of the class.
 */
package app.ui.handlers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.KeyExchangeActivity;
import com.lorredex.mbs.ghavamin.widget.ProgressWheel;

public class ShakeDetector {

    public static SensorManager sensorManager;

    public static Sensor sensor;

    public static boolean isShaking;

    /**
     * Smallest absolute change in x+y+z between two readings, in the units of event.values, that
     * counts as shake motion.
     */
    public static float shakeThreshold = 15f;

    /**
     * Compared with nanosecond event timestamps after dividing them by 1,000,000.
     */
    public static int shakeIntervalMs = 200;

    public static Context context;

    /**
     * Cast to KeyExchangeActivity on each counted shake, so it must be that screen before strong
     * readings arrive.
     */
    public static ActivityHost host;

    public static SensorEventListener shakeListener = new SensorEventListener() {

        public long lastTimestamp = 0;
        public long timeDelta = 0;
        public long previousTimestamp = 0;
        public long lastShakeTimestamp = 0;
        public float currentX = 0;
        public float currentY = 0;
        public float currentZ = 0;
        public float previousX = 0;
        public float previousY = 0;
        public float previousZ = 0;
        public float shakeForce = 0;

        @Override
        public void onSensorChanged(SensorEvent event) {
            lastTimestamp = event.timestamp;
            currentX = event.values[0];
            currentY = event.values[1];
            currentZ = event.values[2];
            // The first reading only records the previous values and the shake clock; a
            // previousTimestamp of 0 means no reading has been seen yet.
            if (previousTimestamp == 0) {
                previousTimestamp = lastTimestamp;
                lastShakeTimestamp = lastTimestamp;
                previousX = currentX;
                previousY = currentY;
                previousZ = currentZ;
                return;
            }
            timeDelta = lastTimestamp - previousTimestamp;
            // A reading whose timestamp is not later than the previous one is ignored and does not
            // replace the stored values.
            if (timeDelta > 0) {
                // Example: previous (0, 9.8, 0) and current (12, 15, 3) give |30 − 9.8| = 20.2,
                // which is above 15. Changes in opposite directions cancel out, so (+10, −10, 0)
                // gives 0.
                shakeForce = Math.abs(currentX + currentY + currentZ - previousX - previousY - previousZ);
                if (Float.compare(shakeForce, shakeThreshold) > 0) {
                    // There is a shake event
                    if ((lastTimestamp - lastShakeTimestamp) / 1000000L >= shakeIntervalMs) {
                        KeyExchangeActivity activity = (KeyExchangeActivity) host;
                        if (activity.progressWheel.getPercentage() < activity.progressWheel.getMax()) {
                            // Each shake advances the progress wheel by 20 degrees
                            ProgressWheel progressWheel = activity.progressWheel;
                            progressWheel.spinning = false;
                            // progress holds degrees; 20 degrees gives 20/360·100 = 5.56, which
                            // rounds to 6 percent. After 18 counted shakes it reaches 360 degrees,
                            // which is 100 percent.
                            progressWheel.setPercentage(Math.round((progressWheel.progress += 20) / 360.0F * 100.0F));
                            StringBuilder label = new StringBuilder();
                            if (progressWheel.getPercentage() < progressWheel.getMax()) {
                                label.append(progressWheel.getPercentage());
                            } else {
                                label.append(progressWheel.getMax());
                            }
                            progressWheel.setText(label.append("%").toString());
                            progressWheel.postInvalidate();
                            // Stores the force of each counted shake, with its fraction cut off,
                            // in the screen's timestamps list.
                            activity.timestamps.add(Long.valueOf((long) shakeForce));
                        } else {
                            // Progress is complete: reveal the activation code part
                            activity.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                            // "****" is the default for a missing code and is treated as no code.
                            // The code is removed from preferences once shown, so later shakes
                            // leave the field as it is.
                            String activationCode = activity.preferences.getString("activationCode", "****");
                            if (activationCode != null && !"****".equals(activationCode)) {
                                activity.preferences.edit().remove("activationCode").apply();
                                ((EditText) activity.findViewById(R.id.activationCode)).setText(activationCode);
                            }
                            ((LinearLayout) activity.findViewById(R.id.progressBarPart))
                                    .setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0));
                            ((LinearLayout) activity.findViewById(R.id.activationCodePart))
                                    .setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        }
                    }
                    // Updated on every strong reading, even one too soon to count, so the next
                    // shake counts only after a gap of shakeIntervalMs between strong readings.
                    lastShakeTimestamp = lastTimestamp;
                }
                // The previous values always move to the latest reading, so the force is the
                // change between consecutive samples rather than from a resting state.
                previousX = currentX;
                previousY = currentY;
                previousZ = currentZ;
                previousTimestamp = lastTimestamp;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public static Boolean shakeFlag;

}
