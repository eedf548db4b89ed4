/*
 * Two-button tips dialog built from clcs_dialog_ticket. The confirm button only dismisses it
 * through DialogDismissListener, while the leave button finishes the host screen through
 * ActivityFinishClickListener without dismissing the dialog first. It keeps the constructor's
 * context so that listener can cast it to Activity.
 */
package app.carservice.checkout.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dratetia.rentaria.R;

public class TicketDialog extends Dialog {

    public Context context;

    public Button leaveButton;

    public Button confirmButton;

    public TextView contentView;

    public TicketDialog(@NonNull Context context) {
        super(context, R.style.clui_dialogTipsTheme);

        this.context = context;

        this.setContentView(R.layout.clcs_dialog_ticket);

        leaveButton = (Button) this.findViewById(R.id.btLeave);
        confirmButton = (Button) this.findViewById(R.id.btConfirm);
        contentView = (TextView) this.findViewById(R.id.tvContent);

        var confirmClickListener = new DialogDismissListener(this);
        confirmButton.setOnClickListener(confirmClickListener);

        var leaveClickListener = new ActivityFinishClickListener(this);
        leaveButton.setOnClickListener(leaveClickListener);

    }
}
