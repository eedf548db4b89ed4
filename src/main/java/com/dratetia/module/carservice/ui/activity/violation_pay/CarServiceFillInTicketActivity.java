package com.dratetia.module.carservice.ui.activity.violation_pay;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.dratetia.module.carservice.widget.CLCSBoobSwitch;
import com.dratetia.module.carservice.widget.CLCSFillTicketLoadingView;
import com.dratetia.module.carservice.widget.CLCSFillTicketTipsView;
import com.dratetia.rentaria.R;
import com.dratetia.support.courier.AppCourierClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.account.LoginChecker;
import app.carservice.checkout.ui.TipsFocusChangeListener;
import app.carservice.model.UnhandledTicket;
import app.carservice.util.PayTicketApi;
import app.carservice.violation.pay.BackPressClickListener;
import app.carservice.violation.pay.CarServiceBoobSwitchCallback;
import app.carservice.violation.pay.DateSetListener;
import app.carservice.violation.pay.FillInTicketLoginCallback;
import app.carservice.violation.pay.FillInTicketOrderCallback;
import app.carservice.violation.pay.FillInTicketScrollListener;
import app.carservice.violation.pay.OpenUrlMenuListener;
import app.converter.ServiceLocator;
import app.router.CourierRouter;
import app.ui.base.BaseActivity;

/**
 * Pay a paper ticket by its number (route "toolkit/ticketorder", extra "ticketNumber"): the number
 * is looked up; a ticket the lookup knows the date of goes on to the ticket payment page, one
 * without a date first asks for the date on the ticket. The menu opens the help page, the number
 * field shows its tips while focused, the toolbar's divider fades in as the page scrolls, and
 * ticket comments show under the button.
 */
public class CarServiceFillInTicketActivity extends BaseActivity {

    public AppCourierClient courierClient;
    public EditText ticketNumberView;
    public TextView dateText;
    public long dateMillis;
    public TextView submitButton;
    public CLCSFillTicketLoadingView loadingView;
    public View errorView;
    public View contentView;
    public Dialog dialog;
    public CLCSFillTicketTipsView tipsView;
    public View commentsView;
    public CLCSBoobSwitch boobSwitch;
    public List<UnhandledTicket> matchedTickets = new ArrayList<>();
    public List<String> matchedTicketNos = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.clcs_activity_fill_in_ticket;
    }

    @Override
    public void init() {
        courierClient = CourierRouter.instance.getService(AppCourierClient.class);
        setTitle("罚单代缴");
        toolbar.setNavigationOnClickListener(new BackPressClickListener(this));
        ticketNumberView = findViewById(R.id.clcs_fill_ticket_number);
        dateText = findViewById(R.id.clcs_fill_ticket_date);
        submitButton = findViewById(R.id.clcs_fill_ticket_submit);
        loadingView = findViewById(R.id.clcs_fill_ticket_loading);
        errorView = findViewById(R.id.clcs_fill_ticket_error);
        contentView = findViewById(R.id.clcs_fill_ticket_content);
        toolbar.toolbar.inflateMenu(R.menu.clcs_fill_ticket_menu);
        toolbar.getMenu().findItem(R.id.clcs_fill_ticket_help).setOnMenuItemClickListener(new OpenUrlMenuListener(this));
        tipsView = findViewById(R.id.clcs_fill_ticket_tips);
        tipsView.inputField = ticketNumberView;
        ticketNumberView.setOnFocusChangeListener(new TipsFocusChangeListener(tipsView));
        ((NestedScrollView) findViewById(R.id.clcs_fill_ticket_scroll)).setOnScrollChangeListener(new FillInTicketScrollListener(this));
        setScrollProgress(0f);
        commentsView = findViewById(R.id.clcs_fill_ticket_comments);
        boobSwitch = findViewById(R.id.clcs_fill_ticket_boob);
        ServiceLocator.get(PayTicketApi.class).getTicketComments(51 /* ticket orders */).enqueue(new CarServiceBoobSwitchCallback(this));
        dateText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        String number = getIntent().getStringExtra("ticketNumber");
        if (!TextUtils.isEmpty(number)) {
            ticketNumberView.setText(number);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            submitTicket();
        } else if (v == dateText) {
            Calendar c = Calendar.getInstance();
            dialog = new DatePickerDialog(this, new DateSetListener(this),
                    c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            dialog.show();
        }
    }

    /**
     * Fades the toolbar's divider in over the first 40dp of scroll (progress 1); the back arrow,
     * title and menu keep full opacity on the bar's colour.
     */
    public void setScrollProgress(float progress) {
        toolbar.divider.setAlpha(Math.min(progress, 1f));
    }

    /** Looks the entered number up; without sign-in, signs in first and then looks it up. */
    public final void submitTicket() {
        String number = ticketNumberView.getText().toString().trim();
        if (!LoginChecker.isLogin(this)) {
            courierClient.doLogin(this, "罚单代缴", true, new FillInTicketLoginCallback(this));
            return;
        }
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        ServiceLocator.get(PayTicketApi.class).getTicketInfo(number, null,
                dateMillis > 0 ? String.valueOf(dateMillis / 1000) : null, 0)
                .enqueue(new FillInTicketOrderCallback(this, number));
    }

    /** The lookup knows no date for the ticket: the date on it is asked for, then it goes on. */
    public static void handleMissingViolationTime(CarServiceFillInTicketActivity activity) {
        if (activity.dateMillis > 0) {
            handleViolationTime(activity, activity.ticketNumberView.getText().toString().trim());
            return;
        }
        activity.dateText.setVisibility(View.VISIBLE);
        activity.onClick(activity.dateText);
    }

    /** The ticket can be paid: its payment page opens for the number, and this page closes. */
    public static void handleViolationTime(CarServiceFillInTicketActivity activity, String ticketNumber) {
        Intent intent = new Intent(activity, TicketPaymentOrderActivity.class);
        intent.putExtra("ticketNumber", ticketNumber);
        if (activity.dateMillis > 0) {
            intent.putExtra("ticketTime", activity.dateMillis);
        }
        activity.startActivity(intent);
        activity.finish();
    }

    public static void start(Context context, String ticketNumber) {
        context.startActivity(new Intent(context, CarServiceFillInTicketActivity.class).putExtra("ticketNumber", ticketNumber));
    }
}
