/*
 * Turns device sensor readings into orientation angles and sends them to a WebView page as a
 * custom event. Magnetic-field events only store the latest reading. Each accelerometer event
 * combines its values with the last magnetic reading into a rotation matrix and derives azimuth,
 * pitch and roll in whole degrees. The angles are serialised with Gson and dispatched in the page
 * through the WebViewEventSender template.
 */
package app.bridge;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.webkit.WebView;

import com.google.gson.Gson;

import app.ad.model.WebOrientationModel;

public class SensorBridge implements SensorEventListener {

    public Gson gson = new Gson();
    public WebViewEventSender webEventSender;
    public float[] accelerometerValues;
    public float[] magneticValues;
    public float[] rotationMatrix;
    public float[] orientationAngles;
    public SensorManager sensorManager;

    public SensorBridge(WebView webView, SensorManager sensorManager) {
        this.sensorManager = sensorManager;
        webEventSender = new WebViewEventSender(webView);

        // Sized for getRotationMatrix, which fills 9 entries, and getOrientation, which fills 3
        // angles. The magnetic array holds zeros until the first magnetic reading arrives.
        accelerometerValues = new float[3];
        rotationMatrix = new float[9];
        magneticValues = new float[3];
        orientationAngles = new float[3];
    }

    @Override public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magneticValues = sensorEvent.values;
        }
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            accelerometerValues = sensorEvent.values;
            SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues,
                    magneticValues);
            SensorManager.getOrientation(rotationMatrix, orientationAngles);
            // getOrientation gives radians; the int casts truncate toward zero, so 1.0 rad becomes
            // 57.29° and then 57.
            double azimuth = Math.toDegrees(orientationAngles[0]);
            double pitch = Math.toDegrees(orientationAngles[1]);
            double roll = Math.toDegrees(orientationAngles[2]);
            String json = gson.toJson(new WebOrientationModel(
                    new WebOrientationModel.OrientationInfo((int) azimuth, (int) pitch, (int) roll)));

            String script = String.format(webEventSender.scriptTemplate, json);
            webEventSender.webView.evaluateJavascript(script, null);
        }
    }

    @Override public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
