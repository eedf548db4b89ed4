package unnamed;

import com.dratetia.rentaria.activity.SplashActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SplashNavigator extends Lambda<Unit> implements Function0<Unit> {
    public final int caseId;
    public final Object target;

    public SplashNavigator(int caseId, Object target) {
        super(0);
        this.caseId = caseId;
        this.target = target;
    }

    @Override // Function0
    public final Unit invoke() {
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
        return Unit.INSTANCE;
    }
}
