package mediation.log;

import android.util.Log;

/** Writes mediation events to the Android log under one tag. */
public class MediationLogger {
    public void log(String label, String msg) {
        Log.d("Mediation", label + " " + msg);
    }
}
