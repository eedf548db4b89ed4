/*
 * Handles four clicks on CLCSRemindSettingActivity, chosen by variant. Variant 0 opens a date
 * picker, limited to dates from 2000 up to now, that reports to a RegisterDateSetListener and
 * tries to hide its day column. Variant 1 shows a full-screen dialog holding one padded image.
 * Variant 2 flips the noAccident switch, and variant 3 logs an analytics event and then submits
 * the subscription. Each case reads the activity from target and keeps no state of its own; any
 * other variant throws NullPointerException.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.dratetia.rentaria.R;
import com.dratetia.libraries.clui.text.CLSwitch;
import com.dratetia.module.carservice.ui.activity.yearly_inspection.start_yearly_inspection_subscribe.CLCSRemindSettingActivity;
import app.support.base.update.AppUtils;
import app.zalrador.remind.DialogDismissListener;
import app.zalrador.remind.RegisterDateSetListener;
import app.analytics2.Analytics;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public final class RemindSettingClickListener implements View.OnClickListener {
    // Selects which of the activity's click actions this instance performs.
    public final int variant;
    public final Object target;

    public RemindSettingClickListener(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                CLCSRemindSettingActivity cLCSRemindSettingActivity = (CLCSRemindSettingActivity) this.target;
                int i = CLCSRemindSettingActivity.DEFAULT_FLAG;
                Objects.requireNonNull(cLCSRemindSettingActivity);
                Calendar calendar = Calendar.getInstance();
                RegisterDateSetListener registerDateSetListener = new RegisterDateSetListener(cLCSRemindSettingActivity);
                Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
                // A registerDateMillis of 0 means no date is set, so the picker opens at the
                // current time; otherwise the stored value is multiplied by 1000, so it is counted
                // in seconds, e.g. 86400 becomes 86,400,000 ms, one day after the epoch.
                if (cLCSRemindSettingActivity.registerDateMillis != 0) {
                    calendar.setTime(new Date(cLCSRemindSettingActivity.registerDateMillis * 1000));
                } else {
                    calendar.setTime(new Date(System.currentTimeMillis()));
                }
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH is
                // zero-based, which matches what DatePickerDialog expects.
                DatePickerDialog datePickerDialog = new DatePickerDialog(cLCSRemindSettingActivity, R.style.clcs_custom_compatibility_dialog_style, registerDateSetListener, calendar.get(1), calendar.get(2), calendar.get(5));
                DatePicker datePicker = datePickerDialog.getDatePicker();
                Calendar c = Calendar.getInstance();
                // Month 0 is January, so c becomes 1 January 2000, keeping the current hour,
                // minute and second because set leaves those fields alone.
                c.set(2000, 0, 1);
                Intrinsics.checkNotNullExpressionValue(datePicker, "datePicker");
                Intrinsics.checkNotNullExpressionValue(c, "c");
                // Subtracting 1000 ms puts the lower bound one second before that instant.
                datePicker.setMinDate(c.getTimeInMillis() - 1000);
                // The upper bound is the present moment, so future dates cannot be picked.
                datePicker.setMaxDate(System.currentTimeMillis());
                // Hide the day column so that only year and month can be picked.
                try {
                    // getIdentifier returns 0 when the system has no such id; then this lookup is
                    // skipped and only the field scan below can hide the day column.
                    int identifier = Resources.getSystem().getIdentifier("day", "id", "android");
                    if (identifier != 0) {
                        View dayView = datePicker.findViewById(identifier);
                        if (dayView != null) {
                            dayView.setVisibility(View.GONE);
                        }
                    }
                    // getDeclaredFields lists only fields declared by the picker's own runtime
                    // class, not its superclasses; any failure in this scan is swallowed by the
                    // catch below.
                    Field[] declaredFields = datePicker.getClass().getDeclaredFields();
                    int length = declaredFields.length;
                    for (int i2 = 0; i2 < length; i2++) {
                        Field field = declaredFields[i2];
                        Intrinsics.checkNotNullExpressionValue(field, "field");
                        if (Intrinsics.areEqual(field.getName(), "mDayPicker") || Intrinsics.areEqual(field.getName(), "mDaySpinner")) {
                            field.setAccessible(true);
                            // The field value is cast to View, so a matching field holding
                            // something else throws, and the catch absorbs that too.
                            Object obj = field.get(datePicker);
                            if (obj != null) {
                                ((View) obj).setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Throwable unused) {
                }
                // The title and show calls follow the try, so the dialog appears whether or not
                // the day column was hidden.
                datePickerDialog.setTitle("选择日期");
                datePickerDialog.show();
                return;
            case 1:
                CLCSRemindSettingActivity cLCSRemindSettingActivity2 = (CLCSRemindSettingActivity) this.target;
                Objects.requireNonNull(cLCSRemindSettingActivity2);
                RelativeLayout relativeLayout = new RelativeLayout(cLCSRemindSettingActivity2);
                ImageView imageView = new ImageView(cLCSRemindSettingActivity2);
                // -1 is MATCH_PARENT, so the image fills the layout in both directions.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                layoutParams.addRule(17);
                // Padding is 50 dp on the left and right and 100 dp on the top and bottom,
                // converted to pixels.
                int dpToPxSystemInt = AppUtils.dpToPxSystemInt(50.0f);
                int dpToPxSystemInt2 = AppUtils.dpToPxSystemInt(100.0f);
                int dpToPxSystemInt3 = AppUtils.dpToPxSystemInt(50.0f);
                int dpToPxSystemInt4 = AppUtils.dpToPxSystemInt(100.0f);
                imageView.setLayoutParams(layoutParams);
                imageView.setImageResource(R.drawable.clcarservice_car_service_driving_back);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setPadding(dpToPxSystemInt, dpToPxSystemInt2, dpToPxSystemInt3, dpToPxSystemInt4);
                relativeLayout.addView(imageView);
                // show() builds and displays the dialog in one step and returns it, so the click
                // listener and window settings below are applied after it is already on screen.
                AlertDialog show = new AlertDialog.Builder(cLCSRemindSettingActivity2, R.style.clcs_shareDialog).setView(relativeLayout).show();
                // The layout's click listener receives the dialog itself, and touches outside the
                // dialog also cancel it.
                relativeLayout.setOnClickListener(new DialogDismissListener(show));
                show.setCanceledOnTouchOutside(true);
                Intrinsics.checkNotNullExpressionValue(show, "dialog");
                // MATCH_PARENT stretches the window over the screen. Without a window the dialog
                // keeps its default size.
                if (show.getWindow() != null) {
                    Window window = show.getWindow();
                    Intrinsics.checkNotNullExpressionValue(window, "dialog.window");
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    // The window is centred before its size is set, and the changed attributes
                    // only take effect once passed back through setAttributes.
                    attributes.gravity = Gravity.CENTER;
                    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                    attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
                    Window window2 = show.getWindow();
                    Intrinsics.checkNotNullExpressionValue(window2, "dialog.window");
                    window2.setAttributes(attributes);
                    return;
                }
                return;
            case 2:
                CLSwitch noAccident = ((CLCSRemindSettingActivity) this.target).noAccident;
                // noAccident must be bound before this click, or Kotlin's uninitialized-property
                // exception is thrown, naming it.
                if (noAccident == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("noAccident");
                    throw null;
                }
                // Each click inverts the current state, so two clicks return the switch to where
                // it started.
                noAccident.setChecked(!noAccident.isChecked());
                return;
            case 3:
                // The event is logged before submitSubscribe runs, so it is recorded even if the
                // submission itself fails.
                Analytics.onEventValue((CLCSRemindSettingActivity) this.target, "708_nianjian3.0", "确定被点击");
                CLCSRemindSettingActivity cLCSRemindSettingActivity3 = (CLCSRemindSettingActivity) this.target;
                int i3 = CLCSRemindSettingActivity.DEFAULT_FLAG;
                cLCSRemindSettingActivity3.submitSubscribe();
                return;
            default:
                // throw null raises NullPointerException for any variant outside 0 to 3.
                throw null;
        }
    }
}
