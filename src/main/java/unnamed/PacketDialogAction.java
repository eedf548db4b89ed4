package unnamed;

import app.violation.guardian.MainFragment;
import app.violation.guardian.MoneyDialogObserver;
import app.violation.viewmodel.ViolationViewModel5;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * New-user red packet dialog actions: 0 after the packet is opened, 1 after the dialog is closed.
 * Either way the cash view takes updates again and the cash is reloaded; closing without a car
 * also runs the car check that shows the no-car alert.
 */
public final class PacketDialogAction extends Lambda<Unit> implements Function0<Unit> {
    public final int kind;
    public final MoneyDialogObserver observer;

    public PacketDialogAction(int kind, MoneyDialogObserver observer) {
        super(0);
        this.kind = kind;
        this.observer = observer;
    }

    @Override
    public Unit invoke() {
        MainFragment fragment = this.observer.owner;
        fragment.firstLoad = true;
        ViolationViewModel5 viewModel = fragment.getMainViewModel();
        if (!viewModel.isDisabled()) {
            viewModel.requestRefresh();
            if (this.kind == 1 && fragment.selectedCar == null) {
                viewModel.getDeleteTrigger().setValue(Unit.INSTANCE);
            }
        }
        return Unit.INSTANCE;
    }
}
