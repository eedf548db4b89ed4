package miremex.result;

import android.util.Log;

public class PayLog {

    public static boolean debugEnabled = false;

    public static void error(Object msg) {
        log(Log.ERROR, null, msg);
    }

    public static void log(int level, Throwable tr, Object msg) {
        if (level != Log.ERROR && !debugEnabled) {
            return;
        }

        // The fixed index assumes the call arrives through error(); a direct log() call is one
        // frame shallower, so the prefix then names the frame one level further out.
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[4];
        String fullClassName = stackTraceElement.getClassName();
        String className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
        int lineNumber = stackTraceElement.getLineNumber();
        String methodName = stackTraceElement.getMethodName();
        StringBuilder sb = new StringBuilder();
        sb.append("(")
                .append(lineNumber)
                .append(")")
                .append(className)
                .append(".")
                .append(methodName)
                .append("(): ");
        if (msg != null) {
            sb.append(msg.toString());
        }

        String rs = String.valueOf(sb.toString());
        // A level outside the five handled here builds the message but writes nothing.
        switch (level) {
            case Log.VERBOSE:
                Log.v("MIREMEX-LOG", rs);
                break;
            case Log.DEBUG:
                Log.d("MIREMEX-LOG", rs);
                break;
            case Log.INFO:
                Log.i("MIREMEX-LOG", rs);
                break;
            case Log.WARN:
                Log.w("MIREMEX-LOG", rs);
                break;
            case Log.ERROR:
                Log.e("MIREMEX-LOG", rs);
                break;
        }
    }
}
