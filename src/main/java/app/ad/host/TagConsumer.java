/*
 * A one-argument function that puts the received string under "tag" in the JavaScript result and
 * dispatches it through the manager. With a null result object the string is dropped and nothing
 * is sent.
 */
package app.ad.host;

import app.web.bridge.JsCallbackResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TagConsumer extends Lambda<Unit> implements Function1<String, Unit> {
    public final JsCallbackResult params;
    public final FragmentAdManager manager;

    public TagConsumer(FragmentAdManager fragmentAdManager, JsCallbackResult jsCallbackResult) {
        // Arity 1 matches Function1<String, Unit>.
        super(1);
        this.manager = fragmentAdManager;
        this.params = jsCallbackResult;
    }

    @Override
    public Unit invoke(String str) {
        if (this.params != null) {
            // A repeated call overwrites the previous tag and dispatches the same result object
            // again.
            this.params.data.put("tag", str);
            this.manager.dispatchCallback(this.params);
        }
        return Unit.INSTANCE;
    }
}
