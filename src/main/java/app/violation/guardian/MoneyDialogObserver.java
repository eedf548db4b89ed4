/*
 * Reacts to the new-user packet value. A non-null model shows the red-packet dialog with its money
 * amount and its open and close actions. It also clears the owner's firstLoad flag, so
 * CashObserver stops updating the cash view. A null model with no selected car instead fires the
 * main view model's delete trigger, unless that view model is disabled.
 */
package app.violation.guardian;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.dratetia.rentaria.model.NewPeoplePacketModel;

import app.ui.reward.NewPeopleRedPacketDialog;
import app.violation.viewmodel.ViolationViewModel5;

import kotlin.Unit;

import unnamed.PacketDialogAction;

public final class MoneyDialogObserver implements Observer<Object> {
    public final MainFragment owner;

    public MoneyDialogObserver(MainFragment mainFragment) {
        this.owner = mainFragment;
    }

    @Override
    public void onChanged(Object t) {
        NewPeoplePacketModel newPeoplePacketModel = (NewPeoplePacketModel) t;
        if (newPeoplePacketModel != null) {
            this.owner.firstLoad = false;
            String money = newPeoplePacketModel.getMoney();
            // A missing amount is shown as "0" rather than passing null to the dialog.
            if (money == null) {
                money = "0";
            }
            NewPeopleRedPacketDialog newPeopleRedPacketDialog = new NewPeopleRedPacketDialog();
            Bundle bundle = new Bundle();
            bundle.putString("money", money);
            newPeopleRedPacketDialog.setArguments(bundle);
            // PacketDialogAction is built with 0 for the open callback and 1 for the close
            // callback, and both are bound to this observer.
            newPeopleRedPacketDialog.setOnOpenCallback(new PacketDialogAction(0, this));
            newPeopleRedPacketDialog.setOnCloseCallback(new PacketDialogAction(1, this));
            newPeopleRedPacketDialog.show(this.owner.getChildFragmentManager(), NewPeopleRedPacketDialog.class.getCanonicalName());
            return;
        }
        MainFragment mainFragment = this.owner;
        if (mainFragment.selectedCar == null) {
            ViolationViewModel5 mainViewModel = mainFragment.getMainViewModel();
            if (!mainViewModel.isDisabled()) {
                mainViewModel.getDeleteTrigger().setValue(Unit.INSTANCE);
            }
        }
    }
}
