/*
 * SensorEventListener that detects one shake and reports it to the page. Events less than 100 ms
 * after the last handled one are skipped. Each handled event compares the three axis values with
 * the previous ones. A large enough rate of change vibrates, fills the result with code 1, invokes
 * the callback on the BridgeWebView and unregisters. Without a shake, the listener also
 * unregisters after more than 260 handled events.
 */
package app.web.bridge;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.webkit.WebView;

public class ShakeListener implements SensorEventListener {
    public float lastX;
    public float lastY;
    public float lastZ;
    public long lastTime;
    public BridgeWebView webView;
    public SensorManager sensorManager;
    public Vibrator vibrator;
    public int shakeCount = 0;
    public JsCallbackResult result;

    public ShakeListener(WebView view, SensorManager sensorManager, Vibrator vibrator, JsCallbackResult result) {
        this.sensorManager = sensorManager;
        this.result = result;
        this.vibrator = vibrator;
        if (view != null && (view instanceof BridgeWebView)) {
            this.webView = (BridgeWebView) view;
        }
    }

    @Override // android.hardware.SensorEventListener
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override // android.hardware.SensorEventListener
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        // lastTime starts at 0, so the first event always passes the gap check; its huge gap keeps
        // its score near zero even though it is compared against zero axis values.
        long timeDiff = now - this.lastTime;
        if (timeDiff < 100) {
            return;
        }
        this.shakeCount++;
        this.lastTime = now;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - this.lastX;
        float deltaY = y - this.lastY;
        float deltaZ = z - this.lastZ;
        this.lastX = x;
        this.lastY = y;
        this.lastZ = z;
        // The score is the size of the change per millisecond, times 10000. A change of (3, 4, 0)
        // over 100 ms scores 5 / 100 * 10000 = 500, below the threshold, while a change of 30 over
        // 100 ms scores exactly 3000 and counts.
        double delta = (Math.sqrt((deltaX * deltaX) + (deltaY * deltaY) + (deltaZ * deltaZ)) / timeDiff) * 10000.0d;
        if (delta >= 3000.0d) {
            if (this.vibrator != null) {
                // The pattern waits 0 ms and then vibrates for 200 ms; -1 means it does not
                // repeat.
                this.vibrator.vibrate(new long[]{0, 200}, -1);
            }
            this.result.data.put("code", 1);
            this.result.resultCode = 1;
            if (this.webView != null) {
                // Without a BridgeWebView the shake still ends detection, but no callback runs.
                this.webView.invokeCallback(this.result);
            }
            this.sensorManager.unregisterListener(this);
        }
        // At least 100 ms lies between handled events, so this cutoff comes no sooner than about
        // 26 seconds after registration.
        if (this.shakeCount > 260) {
            this.sensorManager.unregisterListener(this);
        }
    }
}
