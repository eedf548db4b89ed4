/*
 * Callback for a task chosen in the task-complete dialog from CashTaskObserver. It passes the
 * chosen string and an ad key to the owner's showLoginDialog.
 */
package app.violation.guardian;

import app.statistic.agent.AdStatisticUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class PayCallback extends Lambda<Unit> implements Function1<Object, Unit> {
    public final CashTaskObserver this$0;

    public PayCallback(CashTaskObserver cashTaskObserver) {
        super(1);
        this.this$0 = cashTaskObserver;
    }

    @Override
    public Unit invoke(Object obj) {
        String str = (String) obj;
        MainFragment mainFragment = this.this$0.owner;
        String keyValue = AdStatisticUtils.INSTANCE.getKeyValue("android_jlsp");
        // A blank configured key falls back to the fixed key "5108".
        if (StringsKt.isBlank(keyValue)) {
            keyValue = "5108";
        }
        mainFragment.showLoginDialog(str, keyValue);
        return Unit.INSTANCE;
    }
}
