/*
 * Displays a car's yearly inspection card and fills it from an InspectionInfo. Construction
 * inflates the layout into this FrameLayout and then reads the saved car numbers from the
 * AppCourierClient service, obtained through CourierRouter. The click listeners on the add button
 * and the plate text are attached only at that point, so a list obtained later never enables them.
 * setDataToView can be called repeatedly and sets the plate, the countdown text, the button label,
 * the action text and the status badge. A caller registers a SelectListener through
 * setSelectListener, and both click listeners are built with this view.
 */
package com.dratetia.module.carservice.ui.activity.new_yearly_inspection.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dratetia.rentaria.R;
import com.dratetia.support.courier.AppCourierClient;

import app.carservice.model.InspectionInfo;
import app.inspection.widget.ChangeCarClickListener;
import app.inspection.widget.InfoClickListener;
import app.router.CourierRouter;
import app.support.base.update.AppUtils;

import java.util.List;

import kotlin.text.StringsKt;

public class CLCSInspectionInfoView extends FrameLayout {
    public TextView carNumberView;
    public TextView introView;
    public TextView dayView;
    public TextView addButton;
    public TextView actionView;
    public TextView statusView;

    /**
     * Stays null when the courier service is unavailable, and then no click listener is attached.
     */
    public List<String> carNumbers = null;
    public int state = 0;

    /**
     * Only set through setSelectListener; nothing in this class calls it directly.
     */
    public SelectListener listener;

    public CLCSInspectionInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Returning here leaves every view field null, so a later setCarn or setDataToView reaches
        // null fields.
        if (inflater == null) {
            return;
        }
        // attachToRoot is true, so the inflated children become children of this view, which is
        // what lets the findViewById calls below resolve on this.
        inflater.inflate(R.layout.clcs_widget_carinfo_new, this, true);
        carNumberView = findViewById(R.id.tv_carn);
        introView = findViewById(R.id.tv_text_intro);
        dayView = findViewById(R.id.tv_text_day);
        addButton = findViewById(R.id.tv_add);
        actionView = findViewById(R.id.tv_action);
        statusView = findViewById(R.id.tv_status);
        AppCourierClient appCourierClient = CourierRouter.instance.getService(AppCourierClient.class);
        if (appCourierClient != null) {
            carNumbers = appCourierClient.getCarNumber();
        }

        // the click actions are only offered when the user has saved cars
        if (carNumbers != null && !carNumbers.isEmpty()) {
            addButton.setOnClickListener(new InfoClickListener(this));
            carNumberView.setOnClickListener(new ChangeCarClickListener(this));
        }
    }

    public void setCarn(String carn) {
        carNumberView.setText(carn);
    }

    public void setDataToView(InspectionInfo inspectionInfo) {
        // A null info leaves whatever the card showed before.
        if (inspectionInfo == null) return;
        // longer plate numbers get their middle characters masked
        carNumberView.setText(inspectionInfo.carno == null ? "" : (inspectionInfo.carno.length() > 6 ? StringsKt.replaceRange(inspectionInfo.carno, 3, 5, "**").toString() : inspectionInfo.carno));
        // Only an inspection_state of exactly "0" picks the first text; null or any other value
        // picks the second.
        introView.setText(TextUtils.equals("0", inspectionInfo.inspection_state) ? "距年检可办理还有" : "距离年检到期还有");
        dayView.setText(!TextUtils.isEmpty(inspectionInfo.day) ? inspectionInfo.day : "-");

        // A missing registdate or one equal to "0" gives the add-information label; any other
        // value gives the edit label.
        addButton.setText(TextUtils.isEmpty(inspectionInfo.registdate) || TextUtils.equals("0",inspectionInfo.registdate)? "补充信息" : "编辑信息");

        // New drawables are built on every call; both use a 4dp corner radius converted to pixels.
        GradientDrawable main = new GradientDrawable();
        main.setColor(Color.parseColor("#FCF3F2"));
        main.setCornerRadius(AppUtils.dpToPxSystemInt(4.0F));
        actionView.setBackground(main);

        GradientDrawable side = new GradientDrawable();
        side.setColor(Color.parseColor("#F2F7FC"));
        side.setCornerRadius(AppUtils.dpToPxSystemInt(4.0F));
        statusView.setBackground(side);

        // Either flag selects the not-yet-due status and ends the method early, so the available
        // status below is only reached when is_appointment is not "1" and isShowEx is false.
        if (TextUtils.equals("1", inspectionInfo.is_appointment) || inspectionInfo.isShowEx) {
            statusView.setVisibility(VISIBLE);
            statusView.setText("未到办理日期");
            // Type "0" hides the status badge in both branches; a type other than "0", "1" or "2"
            // leaves actionView with its previous text.
            if (TextUtils.equals("0", inspectionInfo.inspection_type)) {
                actionView.setText("缺少行驶证注册日期");
                statusView.setVisibility(GONE);
            } else if (TextUtils.equals("1", inspectionInfo.inspection_type)) {
                actionView.setText("免检盖章");
            } else if (TextUtils.equals("2", inspectionInfo.inspection_type)) {
                actionView.setText("上线验车");
            }
            return;
        }

        statusView.setVisibility(VISIBLE);
        statusView.setText("可办理");

        //0车辆信息不完成 1免检 2上线
        if (TextUtils.equals("0", inspectionInfo.inspection_type)) {
            actionView.setText("缺少行驶证注册日期");
            statusView.setVisibility(GONE);
        } else if (TextUtils.equals("1", inspectionInfo.inspection_type)) {
            actionView.setText("免检盖章");
        } else if (TextUtils.equals("2", inspectionInfo.inspection_type)) {
            actionView.setText("上线验车");
        }
    }


    public void setSelectListener(SelectListener selectListener) {
        this.listener = selectListener;
    }

    public interface SelectListener {

        void onInfoClick(View v, String carNo);

        void onChangeCarClick(String carno);
    }
}
