/*
 * Runs the activation-code step of a key exchange and, while visible, drives a shared static
 * ShakeDetector from the accelerometer. onResume registers the shake listener and records this
 * activity as the current one and as the detector's host; onStop and onDestroy unregister it.
 * exchange validates a four-digit code and sends a command built with the code and the timestamps
 * list.
 */
package com.lorredex.mbs.ghavamin.activity;

import app.util.FormatUtils;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.command.KeyExchangeCommand;
import app.ui.handlers.ActivityHost;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.ShakeDetector;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.common.GlobalContext;
import com.lorredex.mbs.ghavamin.widget.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

public class KeyExchangeActivity extends BaseActivity implements ActivityHost {
    /**
     * Handed to KeyExchangeCommand by reference, so the command sees this same list.
     */
    public List<Long> timestamps = new ArrayList<>();
    public ProgressWheel progressWheel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_exchange);

        progressWheel = (ProgressWheel) findViewById(R.id.progressBar);
        // The wheel starts empty on a 0 to 100 scale.
        progressWheel.setProgress(0);
        progressWheel.setMax(100);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stop listening for shakes
        if (ShakeDetector.isShaking) {
            // Cleared before unregistering, so once onStop has done this, the check in onDestroy
            // finds it false and skips the unregister.
            ShakeDetector.isShaking = false;
            try {
                if (ShakeDetector.sensorManager != null) {
                    ShakeDetector.sensorManager.unregisterListener(ShakeDetector.shakeListener);
                }
            } catch (Exception e) {
                // ignored
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final GlobalContext global = (GlobalContext) getApplicationContext();
        global.currentActivity = this;

        // start listening for shakes when an accelerometer is present
        ShakeDetector.context = this;
        // A null flag means the accelerometer has not been looked for yet; the answer is then kept
        // in the static field, so later resumes skip the lookup.
        if (ShakeDetector.shakeFlag == null) {
            ShakeDetector.sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            boolean hasAccelerometer = ShakeDetector.sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() > 0;
            ShakeDetector.shakeFlag = Boolean.valueOf(hasAccelerometer);
        }
        if (ShakeDetector.shakeFlag) {
            // Threshold 5 and interval 200 ms are reset on every resume where an accelerometer
            // exists.
            ShakeDetector.shakeThreshold = 5;
            ShakeDetector.shakeIntervalMs = 200;
            ShakeDetector.sensorManager = (SensorManager) ShakeDetector.context.getSystemService(Context.SENSOR_SERVICE);
            List<Sensor> sensorList = ShakeDetector.sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
            if (sensorList.size() > 0) {
                Sensor sensor = ShakeDetector.sensor = sensorList.get(0);
                // Registers with the first accelerometer found; isShaking becomes true if
                // registration succeeds and stays true if it already was.
                ShakeDetector.isShaking = ShakeDetector.sensorManager.registerListener(ShakeDetector.shakeListener, sensor, SensorManager.SENSOR_DELAY_GAME) || ShakeDetector.isShaking;
                ShakeDetector.host = this;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // stop listening for shakes
        if (ShakeDetector.isShaking) {
            ShakeDetector.isShaking = false;
            try {
                if (ShakeDetector.sensorManager != null) {
                    ShakeDetector.sensorManager.unregisterListener(ShakeDetector.shakeListener);
                }
            } catch (Exception e) {
                // ignored
            }
        }
    }

    public void exchange(View view) {
        showProgress();
        String activationCode = ((EditText) findViewById(R.id.activationCode)).getText().toString();
        // The code must fit the four-digit pattern; on failure the progress started above is
        // hidden and nothing is sent.
        if (!FormatUtils.validatePattern(this, activationCode, "^[0-9]{4}", getString(R.string.msg_invalid_activation_code))) {
            hideProgress();
        } else {
            KeyExchangeCommand registrationCommand = new KeyExchangeCommand(this, activationCode, timestamps);
            sendRequest(registrationCommand.buildRequest(this), this);
        }
    }

    public void resendCode(View view) {
        Intent intent = new Intent(this, RegistrationActivity.class);
        // This activity finishes after starting registration, so back from there does not return
        // here.
        startActivity(intent);
        finish();
    }


}
