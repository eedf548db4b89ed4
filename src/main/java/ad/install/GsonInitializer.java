/*
 * Factory lambda for GsonHolder's lazy delegate. Each invoke builds a new default Gson, but the
 * lazy delegate calls it only once.
 */
package ad.install;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GsonInitializer extends Lambda implements Function0 {
    public static final GsonInitializer INSTANCE = new GsonInitializer();

    public GsonInitializer() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new Gson();
    }
}
