/*
 * Finish action for one keyed CountDown. It tells the owning CountDownManager's listener that the
 * key ended, then drops that timer from the map so a later start creates a new one.
 */
package ad.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CountDownFinishAction extends Lambda implements Function0 {
    public final CountDownManager owner;

    public final String key;

    @Override
    public Object invoke() {
        owner.onCountDownOver.invoke(this.key);
        owner.timers.remove(key);
        return Unit.INSTANCE;
    }

    public CountDownFinishAction(final CountDownManager manager, final String key) {
        super(0);
        this.owner = manager;
        this.key = key;
    }
}
