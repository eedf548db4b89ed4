package unnamed;

import android.view.View;

import app.annual.order.RemoteTakeCarView;
import app.carservice.model.InspectionInfo;

import com.dratetia.rentaria.R;

import kotlin.jvm.internal.Ref;

/**
 * A tap on one of the remote inspection's two handle-type rows (index 0 or 1): that row's check is
 * marked, the other's cleared, and the view prices the chosen type.
 */
public final class HandleTypeClickListener implements View.OnClickListener {
    public final int index;
    public final InspectionInfo.InspectionMode handleType;
    public final RemoteTakeCarView remoteView;
    public final Ref.BooleanRef checked;

    public HandleTypeClickListener(int index, InspectionInfo.InspectionMode handleType, RemoteTakeCarView remoteView,
                                   Ref.BooleanRef checked) {
        this.index = index;
        this.handleType = handleType;
        this.remoteView = remoteView;
        this.checked = checked;
    }

    @Override
    public void onClick(View v) {
        remoteView.findViewById(R.id.clcs_inspection_remote_handle_type_left_check).setSelected(index == 0);
        remoteView.findViewById(R.id.clcs_inspection_remote_handle_type_right_check).setSelected(index == 1);
        checked.element = true;
        remoteView.updateSelection(handleType);
    }
}
