package unnamed;

import com.dratetia.rentaria.activity.SplashActivity;

public final class SplashNavigator extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int caseId;
    public final Object target;

    public SplashNavigator(int caseId, Object target) {
        super(0);
        this.caseId = caseId;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.caseId;
        if (kind != 0) {
            if (kind == 1) {
                SplashActivity.skipAd((SplashActivity) this.target);
            } else {
                throw null;
            }
        } else if (!((SplashActivity) this.target).adDisplayed) {
            SplashActivity.skipAd((SplashActivity) this.target);
        }
        return kotlin.Unit.INSTANCE;
    }
}
