/*
 * Supplies a new PorterDuff SRC_ATOP xfermode when invoked, as the Kotlin lazy factory for the
 * drawable's mask blending.
 */
package app.widget.action;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class XfermodeFactory extends Lambda implements Function0 {

    public final static XfermodeFactory INSTANCE = new XfermodeFactory();

    public XfermodeFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
    }

}
