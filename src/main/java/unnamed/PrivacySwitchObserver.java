package unnamed;

import androidx.lifecycle.Observer;

import com.dratetia.rentaria.activity.setting.PrivacyActivity;

public final class PrivacySwitchObserver implements Observer {
    public final int caseId;
    public final Object target;

    public PrivacySwitchObserver(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        int kind = this.caseId;
        if (kind != 0) {
            if (kind == 1) {
                Boolean checked = (Boolean) value;
                if (checked != null) {
                    PrivacyActivity.getSaveViolationsSwitcher((PrivacyActivity) this.target).setChecked(checked);
                    return;
                }
                return;
            }
            throw null;
        }
        Boolean checked = (Boolean) value;
        if (checked != null) {
            PrivacyActivity.getSaveViolationsSwitcher((PrivacyActivity) this.target).setChecked(checked);
        }
    }
}
