package app.base.scan.decode;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.dratetia.support.clsan.CompoundBarcodeView;
import com.google.zxing.ResultPoint;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.result.ScanResult;
import app.scan.decode.DecodeResult;
import app.scan.decode.ResultCallback;

/**
 * Runs the scanner of one activity: keeps the screen on, keeps the orientation lock across
 * recreation, beeps on a found code, turns the torch off on pause and closes the activity after
 * five idle minutes.
 */
public class CaptureManager {
    public static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    public final Activity activity;
    public final CompoundBarcodeView barcodeView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Timer timer = new Timer();
    public TimerTask inactivityTimer;
    public final LightManager lightManager = new LightManager();
    public final BeepManager beepManager = new BeepManager();
    public int orientationLock = -1;
    public boolean destroyed;

    public CaptureManager(Activity activity, CompoundBarcodeView barcodeView) {
        this.activity = activity;
        this.barcodeView = barcodeView;
    }

    public void initFromIntent(Intent intent, Bundle savedInstanceState) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (savedInstanceState != null) {
            orientationLock = savedInstanceState.getInt("SAVED_ORIENTATION_LOCK", -1);
        }
        if (orientationLock != -1) {
            activity.setRequestedOrientation(orientationLock);
        }
    }

    /** Results reach the callback through the view's forwarder, with a beep for found codes. */
    public void setResultCallback(final ResultCallback callback) {
        barcodeView.barcodeView.callback = barcodeView.new ResultForwarder(new ResultCallback() {
            @Override
            public void onBarcodeFound(DecodeResult message) {
                if (!destroyed) {
                    beepManager.playBeep();
                    callback.onBarcodeFound(message);
                }
            }

            @Override
            public void onRawFrame(byte[] jpeg) {
                if (!destroyed) callback.onRawFrame(jpeg);
            }

            @Override
            public void onTextResult(ScanResult message) {
                if (!destroyed) callback.onTextResult(message);
            }

            @Override
            public void onResultPoints(List<ResultPoint> points) {
                if (!destroyed) callback.onResultPoints(points);
            }
        });
    }

    public void onResume() {
        barcodeView.barcodeView.resume();
        if (inactivityTimer != null) {
            inactivityTimer.cancel();
        }
        inactivityTimer = new TimerTask() {
            @Override
            public void run() {
                handler.post(activity::finish);
            }
        };
        timer.schedule(inactivityTimer, INACTIVITY_DELAY_MS);
    }

    /** Switches the torch off when scanning pauses. */
    public class LightManager {
        public void stop() {
            barcodeView.turnTorchOff();
        }
    }

    /** The short tone played for each found code. */
    public static class BeepManager {
        public ToneGenerator toneGenerator;

        public void playBeep() {
            try {
                if (toneGenerator == null) {
                    toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
                }
                toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            } catch (RuntimeException e) {
                // no audio output: scan without the beep
            }
        }

        public void close() {
            if (toneGenerator != null) {
                toneGenerator.release();
                toneGenerator = null;
            }
        }
    }
}
