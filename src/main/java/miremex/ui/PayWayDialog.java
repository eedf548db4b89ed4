/*
 * Bottom-anchored dialog where the user picks a pay channel, applies a wallet balance, cancels, or
 * moves funds to the balance. Callers set amount, balance, balanceEnabled, channels and listener
 * before it is shown, since onCreate reads them. listener must be a ControllerMarker, whose
 * PayFlowController receives the cancel, channel and balance requests. onCreate starts in the
 * loading state and adds one ChannelItemView per channel. ANDROIDPAY rows need PayState.config;
 * when it is missing, a PaymentInitListener rebuilds the list later. The loading flag also changes
 * how the back key behaves.
 */
package miremex.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.converter.ServiceLocator;
import app.pay.api.PayApi;
import app.pay.callback.PayListener;
import app.pay.callback.PayMarker;
import app.pay.channel.PayFlowController;
import app.pay.channel.PayFlowController.ControllerMarker;
import app.pay.channel.PayMethod;
import app.pay.channel.PayState;
import app.pay.channel.RefundCallback;
import app.pay.entity.OrderInfo;
import app.pay.entity.PayParams;
import miremex.result.ChannelCallback;

import app.util.AppUtils;

import com.dratetia.rentaria.R;

import java.util.HashMap;
import java.util.List;

public class PayWayDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public TextView refundButton,balanceText;
    public CheckBox balanceCheck;
    public View walletDivider;
    public LinearLayout shouldPayLayout,balanceLayout;
    public TextView shouldPayText;
    /**
     * True while the progress bar covers the main layout; set by showLoading, cleared by
     * hideLoading, and read by onBackPressed.
     */
    public boolean loading;

    /**
     * amount is the order total as a decimal string, shown in the header and parsed by
     * BalanceCheckListener; balance is what getBalanceAmount returns while the check box is
     * ticked.
     */
    public String amount, balance;
    public LinearLayout channelContainer;
    public List<PayParams> channels;
    /**
     * Read once in onCreate to show or hide the balance row.
     */
    public boolean balanceEnabled=false;
    /**
     * Must be a ControllerMarker: every use casts it to reach the PayFlowController.
     */
    public PayMarker listener;

    public static final int ZERO = 0;

    /**
     * Bound to the main looper; PaymentInitListener posts addChannels through it so the rows are
     * rebuilt on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public PayWayDialog(Context context, int themeResId) {
        super(context, themeResId);

        // Only the application context is kept; the channel rows and toasts are created from it.
        this.context = context.getApplicationContext();

    }

    /**
     * Tells the pay callback about the cancel and resets the controller before dismissing; with no
     * listener it only dismisses. onBackPressed ends here.
     */
    public final void cancelPayment() {
        if (listener != null) {
            PayFlowController controller = ((ControllerMarker) listener).controller;
            PayListener payCallback = controller.payCallback;
            if (payCallback != null) {
                payCallback.onCancel();
            }
            controller.reset();
        }
        dismiss();
    }

    public String getBalanceAmount() {
        // Finds the check box through findViewById, so this needs the content view that onCreate
        // sets; when unchecked it returns the string "0".
        CheckBox check = findViewById(R.id.cb_balance);
        if (check.isChecked()) {
            return balance;
        }
        return "0";
    }

    /**
     * Shows or hides the check box, divider and should-pay row together with the checked state; it
     * needs the views bound in onCreate.
     */
    public void setBalanceChecked(boolean checked){
        if (checked ){
            balanceCheck.setVisibility(View.VISIBLE);
            walletDivider.setVisibility(View.VISIBLE);
            shouldPayLayout.setVisibility(View.VISIBLE);
            balanceCheck.setChecked(true);
        }
        else {
            balanceCheck.setVisibility(View.GONE);
            walletDivider.setVisibility(View.GONE);
            shouldPayLayout.setVisibility(View.GONE);
            balanceCheck.setChecked(false);
        }
    }

    // Returns true when an Android Pay channel still waits for its configuration.
    public final boolean addChannels() {
        // A missing or empty list returns false and leaves the container as it is.
        if (channels == null || channels.size() == 0) {
            return false;
        }
        // Clears earlier rows, so a second call, such as the one PaymentInitListener posts,
        // replaces the list instead of appending to it.
        channelContainer.removeAllViews();

        boolean wait = false;
        for (final PayParams channel : channels) {
            // ANDROIDPAY rows take their title and icon from PayState.config; without config the
            // row is not added and wait is set.
            if (TextUtils.equals(channel.result.toString(), PayMethod.ANDROIDPAY.toString())) {
                OrderInfo config = PayState.config;
                if (config == null) {
                    wait = true;
                    continue;
                } else {

                    channel.orderNumber = config.seType;
                    channel.payType = config.status;
                    wait = false;


                }
            }

            ChannelItemView itemView = new ChannelItemView(context);
            itemView.setDataToView(channel);
            // A click passes the chosen method to the controller. An unavailable method shows a
            // toast and resets the controller; otherwise the pay callback is told the method and
            // the channel starts. The dialog switches to loading in every case, even with no
            // listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        PayMethod method = channel.result;
                        ControllerMarker marker = (ControllerMarker) listener;
                        if(!marker.controller.isChannelAvailable(method)) {
                            Toast.makeText(marker.controller.activity.getApplicationContext(),"暂不支持百度钱包支付", Toast.LENGTH_SHORT).show();
                            marker.controller.reset();
                        } else {
                            PayListener payCallback = marker.controller.payCallback;
                            if (payCallback != null) {
                                payCallback.onResult(method);
                            }
                            marker.controller.startChannel(method, false);
                        }
                    }
                    showLoading();
                }
            });
            channelContainer.addView(itemView);
        }

        return wait;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.miremex_view_payway_vertical_select_new);

        Window dialogWindow = getWindow();
        // Stretches the window to full width, sizes its height to the content and anchors it to
        // the bottom of the screen.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (lp != null) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }

        // Starts with the channels hidden behind the progress bar; hideLoading reveals them.
        showLoading();
        TextView tips = findViewById(R.id.miremex_payway_describe);
        tips.setText(String.format("¥ %s", amount));

        channelContainer = findViewById(R.id.ll_channels);

        Button cancelButton = findViewById(R.id.miremex_payway_select_cancel);
        refundButton = findViewById(R.id.tv_miremex_refund);
        balanceText = findViewById(R.id.tv_balance) ;
        balanceCheck = findViewById(R.id.cb_balance);
        walletDivider = findViewById(R.id.wallet_divider);
        shouldPayLayout = findViewById(R.id.ll_should_pay);
        shouldPayText = findViewById(R.id.tv_should_pay);
        balanceLayout = findViewById(R.id.miremex_payway_select_balance);

        TextView aliText      = findViewById(R.id.tv_alipay_content);
        TextView baiduText    = findViewById(R.id.tv_baidu_content);
        TextView wechatText   = findViewById(R.id.tv_wechat_content);
        TextView ywtText      = findViewById(R.id.tv_ywt_content);
        TextView unionPayText = findViewById(R.id.tv_upmp_content);

            // When the balance row is hidden, setBalanceChecked(false) also unchecks and hides the
            // check box, so getBalanceAmount returns "0".
            if (balanceEnabled) {
                balanceLayout.setVisibility(View.VISIBLE);
            } else {
                balanceLayout.setVisibility(View.GONE);
            setBalanceChecked(false);
        }
        cancelButton.setOnClickListener(this);


        //加载支付方式
        boolean wait = addChannels();

        // When an ANDROIDPAY row was skipped, a PaymentInitListener is prepared to rebuild the
        // rows. If PayState.config is already set it is called at once; otherwise it is wrapped in
        // a ChannelCallback and passed with the context to e.v.a.a.
        if (wait) {
            Context activity = context;
            PaymentInitListener callback = new PaymentInitListener(this);
            OrderInfo config =PayState.config;
            if (config != null) {
                callback.onOrderReady(config);
            } else {
                e.v.a.a(activity, new ChannelCallback(callback),true);
            }
        }

    }


    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.miremex_payway_select_cancel) {
            if (listener != null) {
                PayFlowController controller = ((ControllerMarker) listener).controller;
                PayListener payCallback = controller.payCallback;
                if (payCallback != null) {
                    payCallback.onCancel();
                }
                controller.reset();
            }
            dismiss();
        } else if (id == R.id.miremex_payway_select_balance) {
            // Balance row: without an activity the controller is only reset; otherwise it is asked
            // to query the balance.
            if (listener != null) {
                PayFlowController controller = ((ControllerMarker) listener).controller;
                if (controller.activity == null) {
                    controller.reset();
                } else {
                    controller.queryBalance(null);
                }
            }
        } else if (id == R.id.tv_miremex_refund) {
            // The refund text first asks for confirmation. On confirm, and only while the
            // controller has a walletDialog, that dialog shows loading and the refundApplyAll
            // order request is sent; its reply goes to RefundCallback.
            new AlertDialog.Builder(view.getContext(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle("转到余额").setMessage("余额只能消费，无法退款。").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (listener == null){
                                return;
                            }
                            PayFlowController controller = ((ControllerMarker) listener).controller;
                            PayWayDialog payWayDialog = controller.walletDialog;
                            if (payWayDialog != null) {
                                payWayDialog.showLoading();
                                PayApi payApi = ServiceLocator.getService(PayApi.class);
                                HashMap<String, String> params = AppUtils.newTwoEntryMap("c", "order", "v", "refundApplyAll");
                                params.put("platform", "app");
                                payApi.getDiscountInfo(params).enqueue(new RefundCallback(controller));
                            }
                        }
                    }
            ).setNegativeButton("取消", null).show();

        }
    }

    @Override
    public void onBackPressed() {
        if (loading) {
            // While loading, cancelling takes two presses more than 2000 ms apart is not enough:
            // presses at t=0 and t=1500 ms cancel, but at t=0 and t=2500 ms the second only shows
            // the toast again. When not loading, one press cancels.
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                Toast.makeText(context, "是否取消支付？", Toast.LENGTH_SHORT).show();
                lastBackTime = System.currentTimeMillis();
                return;
            }
        }
        cancelPayment();
    }

    /**
     * Starts at 0, so the first back press while loading always shows the toast.
     */
    public long lastBackTime = 0;

    /**
     * INVISIBLE keeps the main layout's space, so the dialog keeps its size while the progress bar
     * shows; hideLoading reverses both views and the flag.
     */
    public void showLoading() {
        findViewById(R.id.miremex_payway_main_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id.miremex_loading_progressBar).setVisibility(View.VISIBLE);
        loading = true;
    }

    public void hideLoading() {
        findViewById(R.id.miremex_payway_main_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.miremex_loading_progressBar).setVisibility(View.INVISIBLE);
        loading = false;
    }

    @Override
    public void show() {
        super.show();
    }



}
