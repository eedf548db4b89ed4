/*
 * Task-selection callback for the dialog built by ViolationTaskObserver. Like PayCallback, it
 * forwards the chosen string and an ad key to the owner's showLoginDialog.
 */
package app.violation.guardian;

import app.statistic.agent.AdStatisticUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class ViolationCallback extends Lambda<Unit> implements Function1<Object, Unit> {
    public final ViolationTaskObserver this$0;

    public ViolationCallback(ViolationTaskObserver violationTaskObserver) {
        super(1);
        this.this$0 = violationTaskObserver;
    }

    @Override
    public Unit invoke(Object obj) {
        String str = (String) obj;
        MainFragment mainFragment = this.this$0.owner;
        String keyValue = AdStatisticUtils.INSTANCE.getKeyValue("android_jlsp");
        // The fixed key "5108" is used whenever the configured key is blank.
        if (StringsKt.isBlank(keyValue)) {
            keyValue = "5108";
        }
        mainFragment.showLoginDialog(str, keyValue);
        return Unit.INSTANCE;
    }
}
