/*
 * Logger that prefixes each message with the caller's line number, simple class name and method
 * name, then writes it to android.util.Log under a fixed tag. All public methods funnel into
 * log(int, Throwable, Object), which does nothing while enabled is false.
 */
package app.common;

import android.util.Log;

/**
 * @description: Log的工具类
 */
public final class Logger2 {


    /**
     * False by default, so nothing is logged until it is set to true.
     */
    public static boolean enabled;

    public static void log(int level, Throwable throwable, Object info) {
        if (!enabled) {
            return;
        }

        final StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        if (traceElements.length < 5) {
            return;
        }

        // On Android, frames 0 and 1 are the VM and Thread.getStackTrace, 2 is this method and 3
        // the public wrapper, so 4 is the code that called the wrapper. Code that calls this
        // three-argument method directly gets its own caller reported as frame 4.
        final StackTraceElement caller = traceElements[4];
        final String stackClz = caller.getClassName();
        final int pos = stackClz.lastIndexOf(".");
        // lastIndexOf returns -1 when there is no package, so substring(0) keeps the whole name;
        // app.common.Foo gives Foo.
        final String clz = stackClz.substring(pos + 1);
        final int lineNumber = caller.getLineNumber();
        final String methodName = caller.getMethodName();

        final StringBuilder line = new StringBuilder();
        // Produces, for example, "(42)Foo.bar(): " followed by the message text.
        line.append("(").append(lineNumber).append(")").append(clz).append(".").append(methodName).append("(): ");
        //拼接上真正的打印内容
        if (info != null) {
            line.append(info.toString());
        }

        //设置log的tag
        String tag = "BRANONEX-LOG";
        // Levels other than these five, such as Log.ASSERT, log nothing.
        switch (level) {
            case Log.INFO:
                if (throwable != null)
                    Log.i(tag, line.toString(), throwable);
                else
                    Log.i(tag, line.toString());
                break;

            case Log.ERROR:
                if (throwable != null)
                    Log.e(tag, line.toString(), throwable);
                else
                    Log.e(tag, line.toString());
                break;

            case Log.DEBUG:
                if (throwable != null)
                    Log.d(tag, line.toString(), throwable);
                else
                    Log.d(tag, line.toString());
                break;

            case Log.VERBOSE:
                if (throwable != null)
                    Log.v(tag, line.toString(), throwable);
                else
                    Log.v(tag, line.toString());
                break;
            case Log.WARN:
                if (throwable != null)
                    Log.w(tag, line.toString(), throwable);
                else
                    Log.w(tag, line.toString());
                break;
        }

    }

    public static void log(Object info) {
        log(Log.DEBUG, null, info);
    }

    public static void verbose(Object tag) {
        log(Log.VERBOSE, null, tag);
    }

    public static void debug(Object tag) {
        log(Log.DEBUG, null, tag);
    }

    public static void info(Object tag) {
        log(Log.INFO, null, tag);
    }

    public static void warn(Object tag) {
        log(Log.WARN, null, tag);
    }

    public static void error(Object tag) {
        log(Log.ERROR, null, tag);
    }


    public static void errorThrowable(Throwable throwable) {
        log(Log.ERROR, throwable, null);
    }

    public static void errorf(final String format, final Object... args) {
        // With no args the format is used as is, so a literal % in it does not throw.
        final String msg = args.length == 0 ? format : String.format(format, args);
        log(Log.ERROR, null, msg);
    }

    public static void infof(final String format, final Object... args) {
        final String msg = args.length == 0 ? format : String.format(format, args);
        log(Log.INFO, null, msg);
    }


}
