package unnamed;

import com.dratetia.rentaria.activity.SplashActivity;

public final class SplashNavigator extends o1.x.c.k implements o1.x.b.a {
    public final int caseId;
    public final Object target;

    public SplashNavigator(int caseId, Object target) {
        super(0);
        this.caseId = caseId;
        this.target = target;
    }

    @Override // o1.x.b.a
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
        return o1.p.a;
    }
}
