/*
 * Collects the details needed to pay an illegal-parking ticket and submits them. init binds the
 * form, reads the ticket number from the intent, preselects a car and checks for a potential
 * coupon. onClick handles the car picker, whose answer arrives in onActivityResult, a lazily built
 * date picker, the sample-image toggles and the submit button. Submitting checks login, car, time
 * and amount in that order, puts them into params and sends them. A later FILL_DATA_SUCCESS
 * broadcast replaces params and opens PaymentOrderActivity. violationTime holds milliseconds, and
 * both paths send it divided by 1000.
 */
package com.dratetia.module.carservice.ui.activity.violation_pay;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetia.rentaria.R;
import com.dratetia.support.courier.AppCourierClient;

import app.common.util.AppUtils;
import app.carservice.util.ChezhuApi;
import app.carservice.util.PayTicketApi;
import app.ui.base.BaseActivity;
import app.carservice.violation.pay.IllegalParkingAmountWatcher;
import app.carservice.violation.pay.IllegalParkingSubmitCallback;
import app.carservice.violation.pay.IllegalParkingGiftCallback;
import app.carservice.violation.pay.IllegalParkingDateSetListener;
import app.carservice.checkout.ui.CustomProgressFragment;
import e.a.d.ui.ToolbarMenuUtils;
import app.router.CourierRouter;
import app.converter.ServiceLocator;
import app.account.LoginChecker;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CLCSFillIllegalParkingInfoActivity extends BaseActivity {

    public static final int DEFAULT_REQUEST_TYPE = 0;
    public LinearLayout carNumberLayout;
    public TextView carNumberText;
    public LinearLayout timeLayout;
    public ImageView timeQaIcon;
    public TextView timeText;
    public ImageView moneyQaIcon;
    public EditText moneyEdit;
    public TextView currencySymbolText;
    public ImageView carSampleIcon;
    public TextView nextButton;
    public int pendingFlags;
    public int pendingCount;
    public int pendingStatus;
    public int pendingCode;
    public int pendingIndex;
    /**
     * Null until a car is known; the submit check treats null or empty as no car chosen.
     */
    public String carNumber;
    public String ticketNumber;
    /**
     * Milliseconds; 0 means no time has been picked, which blocks submission.
     */
    public long violationTime;
    public AppCourierClient courierClient;
    public DatePickerDialog datePicker;
    public TimePickerDialog timePicker;
    /**
     * Attribute map for carNumber from getBisCarInfo; its type, ecode and vcode entries become
     * request params when present.
     */
    public Map<String, String> carInfo;
    /**
     * Created in loadCarNumber and filled on submit; onBroadcast swaps it for the map carried by
     * the broadcast.
     */
    public HashMap<String, String> params;
    public CustomProgressFragment loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.clcs_activity_fill_illegal_parking_info;
    }

    @Override
    public void init() {
        AppUtils.logEvent(this, "644_weitingdaijiao", "信息提交页面曝光");

        ticketNumber = getIntent().getStringExtra("ticketNumber");
        carNumberLayout = (LinearLayout) findViewById(R.id.clcs_illegal_parking_car_number_ll);
        carNumberText = (TextView) findViewById(R.id.clcs_illegal_parking_car_number_tv);
        timeLayout = (LinearLayout) findViewById(R.id.clcs_illegal_parking_time_ll);
        timeQaIcon = (ImageView) findViewById(R.id.clcs_illegal_parking_time_qa_iv);
        timeText = (TextView) findViewById(R.id.clcs_illegal_parking_time_tv);
        moneyQaIcon = (ImageView) findViewById(R.id.clcs_illegal_parking_money_qa_iv);
        moneyEdit = (EditText) findViewById(R.id.clcs_illegal_parking_money_et);
        currencySymbolText = (TextView) findViewById(R.id.clcs_illegal_parking_car_money_symbol_tv);
        carSampleIcon = (ImageView) findViewById(R.id.clcs_illegal_parking_car_sample_iv);
        nextButton = (TextView) findViewById(R.id.clcs_illegal_parking_next_tv);

        carNumberLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        timeQaIcon.setOnClickListener(this);
        moneyQaIcon.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        carSampleIcon.setOnClickListener(this);
        moneyEdit.addTextChangedListener(new IllegalParkingAmountWatcher(this));

        loadCarNumber();
        setTitle("提交信息");

        ServiceLocator.getService(ChezhuApi.class).checkPotentialCoupon("23").enqueue(new IllegalParkingGiftCallback(this));
    }

    public final void loadCarNumber() {
        courierClient = CourierRouter.instance.getService(AppCourierClient.class);
        // Only the first car in the list is preselected; the user can switch cars through the car
        // picker.
        List<String> list = courierClient.getCarNumber();
        if (list == null || list.isEmpty()) {
            // carNumber and carInfo stay null here, so submit asks the user to choose a car.
            carNumberText.setText("需先添加车辆");
        } else {
            carNumberText.setText(list.get(0));
            carNumber = list.get(0);
            Map<String, Map<String, String>> map = courierClient.getBisCarInfo();
            // Can be null when the map has no entry for this number, which submit also rejects.
            carInfo = map.get(carNumber);
        }
        params = new HashMap<>();
    }

    @Override
    public void onClick(View v) {
        if (v == carNumberLayout) {
            // Request code 1 is the one onActivityResult checks before reading the chosen car.
            courierClient.enterCarSelect(this, "选择车辆", 1);
        } else if (v == timeLayout) {
            // Built once and then reused, so its date range is fixed when the picker is first
            // opened.
            if (datePicker == null) {
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog.OnDateSetListener dateSetListener = new IllegalParkingDateSetListener(this);
                // Opens on today's date, read from the same Calendar that is then moved to compute
                // the bounds.
                datePicker = new DatePickerDialog(this,
                        R.style.clcs_custom_compatibility_dialog_style,
                        dateSetListener,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
                );

                // 可选范围：一年前至今天结束
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
                // The lower bound is the current moment one year back, keeping today's time of
                // day.
                datePicker.getDatePicker().setMinDate(calendar.getTimeInMillis());
                // Adding the year back returns the Calendar to today. The maxima 23, 59, 59 and
                // 999 then push the bound to the last millisecond of today, so all of today stays
                // selectable.
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
                calendar.set(Calendar.HOUR_OF_DAY, calendar.getMaximum(Calendar.HOUR_OF_DAY));
                calendar.set(Calendar.MINUTE, calendar.getMaximum(Calendar.MINUTE));
                calendar.set(Calendar.SECOND, calendar.getMaximum(Calendar.SECOND));
                calendar.set(Calendar.MILLISECOND, calendar.getMaximum(Calendar.MILLISECOND));
                datePicker.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                datePicker.setTitle("选择违章日期");
            }
            datePicker.show();

        } else if (v == timeQaIcon || v == moneyQaIcon) {
            // Both help icons show the same sample image; tapping the image hides it again.
            AppUtils.showView(carSampleIcon);

        } else if (v == carSampleIcon) {
            AppUtils.dismissView(carSampleIcon);

        } else if (v == nextButton) {
            boolean isJump = true;
            // Login is checked first. If courierClient is null, the login prompt is skipped and
            // the remaining checks still run.
            if (!LoginChecker.isLoggedIn(this) && courierClient != null) {
                courierClient.doLogin(this, "罚单代缴", true, null);
                isJump = false;
            } else if (TextUtils.isEmpty(carNumber) || carInfo == null) {
                isJump = false;
                ToolbarMenuUtils.showShortToast(this, "请选择违停车牌");
            } else if (violationTime == 0) {
                isJump = false;
                ToolbarMenuUtils.showShortToast(this, "请选择处罚时间");
            } else if (TextUtils.isEmpty(moneyEdit.getText().toString())) {
                isJump = false;
                ToolbarMenuUtils.showShortToast(this, "请填写罚单金额");
            }
            // The chain stops at the first problem, so each tap shows at most one toast and sends
            // nothing.
            if (isJump) {
                AppUtils.logEvent(this, "644_weitingdaijiao", "信息提交页面成功");
                if (loadingDialog == null) {
                    loadingDialog = new CustomProgressFragment();
                }
                loadingDialog.showProgress(getSupportFragmentManager());
                // Disabled before sending, so further taps cannot submit the form again while the
                // request runs.
                nextButton.setClickable(false);

                // Optional car attributes are sent only when present, so a missing key is left out
                // rather than sent as null.
                if (carInfo.get("type") != null) {
                    params.put("cartype", carInfo.get("type"));
                }
                if (carInfo.get("ecode") != null) {
                    params.put("ecode", carInfo.get("ecode"));
                }
                if (carInfo.get("vcode") != null) {
                    params.put("vcode", carInfo.get("vcode"));
                }
                params.put("carno", carNumber);
                // Sent in seconds: for example 90,500 ms becomes 90, because integer division
                // drops the remainder.
                params.put("violation_date", String.valueOf(violationTime / 1000));
                params.put("violation_money", moneyEdit.getText().toString());
                params.put("ticket_number", ticketNumber);

                ServiceLocator.getService(PayTicketApi.class).testOrderParking(params).enqueue(new IllegalParkingSubmitCallback(this));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: another request code or a cancelled picker leaves the current
        // car unchanged.
        if (resultCode == RESULT_OK && requestCode == 1) {
            String carNum = data.getStringExtra("carNumber");
            // An empty result keeps the previous car; a number missing from getBisCarInfo leaves
            // carInfo null, which submit then rejects.
            if (!TextUtils.isEmpty(carNum)) {
                carNumber = carNum;
                carNumberText.setText(carNumber);
                Map<String, Map<String, String>> bisCarInfo = courierClient.getBisCarInfo();
                carInfo = bisCarInfo.get(carNumber);
            }
        }
    }

    @Override
    public void onBroadcast(Intent intent) {
        // The action string must match the one added in shouldRegisterReceiver.
        if (intent.getAction().equals("com.android.action.FILL_DATA_SUCCESS")) {
            // Replaces the submit-time params with the broadcast's map, then adds the amount, the
            // ticket number and the time. Here the time goes under violation_time, not
            // violation_date.
            params = (HashMap<String, String>) intent.getSerializableExtra("params");
            params.put("violation_money", moneyEdit.getText().toString());
            params.put("ticket_number", ticketNumber);
            params.put("violation_time", String.valueOf(violationTime / 1000));

            // Float.parseFloat throws NumberFormatException if the amount text is not a number.
            PaymentOrderActivity.launch(
                    this,
                    Float.parseFloat(moneyEdit.getText().toString()),
                    carNumber,
                    violationTime / 1000,
                    ticketNumber,
                    params
            );
        }
    }

    @Override
    public boolean shouldRegisterReceiver(IntentFilter filter) {
        filter.addAction("com.android.action.FILL_DATA_SUCCESS");
        return true;
    }
}
