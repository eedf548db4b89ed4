/*
 * Supplies a new PathMeasure when invoked, as the Kotlin lazy factory for the drawable's path
 * measure.
 */
package app.widget.action;

import android.graphics.PathMeasure;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PathMeasureFactory extends Lambda implements Function0 {

    public final static PathMeasureFactory INSTANCE = new PathMeasureFactory();

    public PathMeasureFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new PathMeasure();
    }

}
