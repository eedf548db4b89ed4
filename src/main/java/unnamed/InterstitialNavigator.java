package unnamed;

import com.dratetia.rentaria.activity.InterstitialActivity;

public final class InterstitialNavigator extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final int caseId;
    public final Object target;

    public InterstitialNavigator(int caseId, Object target) {
        super(0);
        this.caseId = caseId;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final kotlin.Unit invoke() {
        int kind = this.caseId;
        if (kind != 0) {
            if (kind == 1) {
                InterstitialActivity.skipAd((InterstitialActivity) this.target);
            } else {
                throw null;
            }
        } else {
            InterstitialActivity.skipAd((InterstitialActivity) this.target);
        }
        return kotlin.Unit.INSTANCE;
    }
}
