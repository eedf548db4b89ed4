/*
 * Menu handler on the edit-car screen that asks for confirmation before deleting a car. It shows a
 * titled dialog whose confirm button runs ConfirmDeleteListener and whose cancel button only
 * dismisses the dialog.
 */
package app.garage.carlist;

import android.view.MenuItem;

import app.ui.dialog2.TitleDialogBuilder;

import com.dratetia.module.garage.ui.CLGarageEditCarActivity;

public final class DeleteCarMenuListener implements MenuItem.OnMenuItemClickListener {

    public final CLGarageEditCarActivity activity;

    public DeleteCarMenuListener(CLGarageEditCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        CLGarageEditCarActivity activity = this.activity;
        int i = CLGarageEditCarActivity.NONE_VALUE;
        new TitleDialogBuilder(activity)
                .setTitle("提示")
                .setMessage("确定要删除该车辆?")
                .setPositiveButton("确定", new ConfirmDeleteListener(activity))
                .setNegativeButton("取消", DismissListener.INSTANCE)
                .show();
        // Returning true marks the menu click as handled.
        return true;
    }
}
