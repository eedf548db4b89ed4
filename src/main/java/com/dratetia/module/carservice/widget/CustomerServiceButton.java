/*
 * An icon button that opens a customer-service dialog with a phone entry and an online-chat entry;
 * its icon is picked at construction from the courier client's VIP flag. A click may log an
 * analytics event. If either entry is enabled, it creates a fresh AlertDialog with the service
 * layout and requests contact info for the model's service tag. The response callback fills or
 * hides the two entries according to the enabled flags. Failures go through showNetError, which
 * writes into the same dialog window and schedules a follow-up task; without a model set
 * beforehand, no request is made.
 */
package com.dratetia.module.carservice.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.dratetia.rentaria.R;
import com.dratetia.support.courier.AppCourierClient;

import app.carservice.checkout.ui.DialClickListener;
import app.carservice.checkout.ui.ServiceButtonDismissTask;
import app.carservice.checkout.ui.ServiceLinkClickListener;
import app.net.model.ApiResponse;
import app.carservice.model.ContactInfo;
import app.model.ServiceParams;
import app.carservice.util.ChezhuApi;
import app.converter.ServiceLocator;
import app.router.CourierRouter;
import app.support.base.update.AppUtils;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
/**
 * 客服按钮
 */
public class CustomerServiceButton extends AppCompatImageView {
    /**
     * Both flags are read at click time and again when the response arrives, so changing them in
     * between changes which entries appear.
     */
    public boolean      phoneEnabled  = true;
    public boolean      onlineEnabled = true;
    public ServiceParams model;
    /**
     * Replaced on each click; earlier dialogs are not kept in this field.
     */
    public AlertDialog  dialog;
    public Window       window;
    public Context      context;
    public int          imgId;
    public AppCourierClient courierClient;

    public CustomerServiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        courierClient = CourierRouter.instance.getService(AppCourierClient.class);
        // The VIP choice is made once here, so a later VIP change shows only if setImgID is
        // called.
        imgId = courierClient.isVip() ? R.drawable.clcs_icon_vip_custom_service : R.drawable.clcs_icon_car_assistant;
        setBackgroundResource(imgId);
        setOnClickListener(this::onServiceClick);
    }

    public void onServiceClick(View v) {
        // An event is logged only for statistics type 1 with both the event and the key non-empty.
        if (model != null
                && model.getStatisticsType() == 1
                && !TextUtils.isEmpty(model.getStatisticsEvent())
                && !TextUtils.isEmpty(model.getStatisticsKey())) {
            app.common.util.AppUtils.logEvent(context, model.getStatisticsEvent(), model.getStatisticsKey());
        }
        // With both entries disabled, a click only does the optional logging: no dialog and no
        // request.
        if (phoneEnabled || onlineEnabled) {
            if (context != null) {
                dialog = new AlertDialog.Builder(context).create();
                dialog.show();
                window = dialog.getWindow();
                window.setContentView(R.layout.clcs_kefu_dialog);
                window.setBackgroundDrawableResource(R.color.clcarservice_nocolor);
            }
            // Runs even when context is null, in which case window keeps whatever value it already
            // had.
            getData();
        }
    }

    private void getData() {
        // No model means no request is sent for the dialog opened above.
        if (null == model) return;

        ServiceLocator.getService(ChezhuApi.class)
                .getUdeskLink(model.getServiceTag().code)
                .enqueue(new Callback<ApiResponse<ContactInfo>>() {
                    @Override
                    public void onFailure(Call<ApiResponse<ContactInfo>> call, Throwable t) {
                        // Retrofit on Android delivers callbacks on the main thread, so the dialog
                        // window can be changed here.
                        window.findViewById(R.id.dratetia_loading_view).setVisibility(View.GONE);
                        showNetError(CustomerServiceButton.this, "网络错误");
                    }

                    @Override
                    public void onResponse(Call<ApiResponse<ContactInfo>> call, Response<ApiResponse<ContactInfo>> response) {
                        // Retrofit gives a null body for non-2xx responses, which falls through to
                        // the generic network error below.
                        ApiResponse<ContactInfo> base = response.body();
                        window.findViewById(R.id.dratetia_loading_view).setVisibility(View.GONE);
                        if (base != null) {
                            // Success needs code 0 and non-null data; any other code shows the
                            // server's own message.
                            if (base.getCode() == 0 && base.getData() != null) {
                                ContactInfo kefu = base.getData();
                                window.findViewById(R.id.content_view).setVisibility(View.VISIBLE);

                                TextView dianhua, xianShang;
                                dianhua = window.findViewById(R.id.kefu_phone_button);
                                String phone = kefu.getPhone();
                                if (phoneEnabled) {
                                    // An empty server phone falls back to the built-in number.
                                    // Trimming comes after the fallback, so the dial listener gets
                                    // no surrounding spaces.
                                    if (TextUtils.isEmpty(phone)) phone = "400-000-0000";
                                    if (!TextUtils.isEmpty(kefu.getPhoneText())) {
                                        dianhua.setText(kefu.getPhoneText());
                                    }
                                    phone = phone.trim();
                                    dianhua.setOnClickListener(new DialClickListener(CustomerServiceButton.this, phone));

                                } else {
                                    dianhua.setVisibility(View.GONE);
                                }

                                xianShang = window.findViewById(R.id.kefu_im_button);
                                if (onlineEnabled) {
                                    if (!TextUtils.isEmpty(kefu.getLinkText())) {
                                        xianShang.setText(kefu.getLinkText());
                                    } else if (courierClient.isVip()) {
                                        xianShang.setText("vip专属在线客服");
                                    }
                                    xianShang.setOnClickListener(new ServiceLinkClickListener(CustomerServiceButton.this, kefu));
                                } else {
                                    xianShang.setVisibility(View.GONE);
                                }

                            } else {
                                showNetError(CustomerServiceButton.this, base.getMsg());
                            }
                        } else {
                            showNetError(CustomerServiceButton.this, "网络错误");
                        }
                    }
                });
    }

    /**
     * Static and given the instance so the anonymous callback can call it. It needs window to be
     * set, meaning a dialog opened by an earlier click.
     */
    public static void showNetError(CustomerServiceButton customerService, String msg) {
        customerService.window.findViewById(R.id.net_error_tip_layout).setVisibility(View.VISIBLE);
        TextView view = customerService.window.findViewById(R.id.net_error_tip_text);
        view.setVisibility(View.VISIBLE);
        view.setText(msg);

        // ServiceButtonDismissTask runs with this instance after 3000 ms on the main looper. The
        // Handler is not kept, so the task cannot be cancelled.
        new Handler(Looper.getMainLooper()).postDelayed(new ServiceButtonDismissTask(customerService), 3000);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (context != null) {
            // Overrides whatever super measured: while context is set, the view is always 50 by 50
            // dp, whatever the parent's specs.
            setMeasuredDimension(AppUtils.dpToPxSystemInt(50f), AppUtils.dpToPxSystemInt(50f));
        }
    }

    /**
     * Replaces the VIP-based icon chosen in the constructor.
     */
    public void setImgID(int imgID) {
        this.imgId = imgID;
        setBackgroundResource(imgID);
    }

    /**
     * Must be set before a click, since it supplies the service tag and the analytics fields.
     */
    public void setModel(ServiceParams model) {
        this.model = model;
    }

    public void setOnlineEnabled(boolean onlineEnabled) {
        this.onlineEnabled = onlineEnabled;
    }

    public void setPhoneEnabled(boolean phoneEnabled) {
        this.phoneEnabled = phoneEnabled;
    }
}
