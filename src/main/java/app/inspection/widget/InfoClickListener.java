/*
 * On click, logs an analytics event through the clicked view's context. When a listener is set, it
 * passes that listener the clicked view and the car number text currently shown.
 */
package app.inspection.widget;

import android.view.View;

import app.common.util.AppUtils;

import com.dratetia.module.carservice.ui.activity.new_yearly_inspection.widget.CLCSInspectionInfoView;

public final class InfoClickListener implements View.OnClickListener {
    public final CLCSInspectionInfoView infoView;

    @Override
    public final void onClick(View v) {
        CLCSInspectionInfoView view = this.infoView;
        AppUtils.logEvent(v.getContext(), "708_nianjian3.0", "顶部卡片右下角_补充车辆信息总点击");
        CLCSInspectionInfoView.SelectListener onInspectionActionListener = view.listener;
        if (onInspectionActionListener != null) {
            // The number is read from carNumberView at click time, so it reflects whatever text
            // the view shows then, which may be empty.
            onInspectionActionListener.onInfoClick(v, view.carNumberView.getText().toString());
        }
    }

    public InfoClickListener(CLCSInspectionInfoView clcsInspectionInfoView) {
        this.infoView = clcsInspectionInfoView;
    }
}
