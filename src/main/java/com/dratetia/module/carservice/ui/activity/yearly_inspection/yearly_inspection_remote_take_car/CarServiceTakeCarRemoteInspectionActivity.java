/*
 * Runs the remote yearly-inspection take-car flow in one content frame and picks the fragment
 * shown from the order's state. init reads carNumber and orderId from the launching intent. With
 * no orderId it adds the payment fragment directly. Otherwise loadOrderInfo fetches the order with
 * Retrofit and maps the state to a fragment: 1 is data check, 3 is take car, 4 is completion plus
 * the share voucher, and 6 is reupload. The fragment fields keep the instances so later
 * transitions can remove or reuse them, and this activity is passed to the share and toolbar
 * listeners. A failed request, a non-zero code or missing data shows a toast and finishes the
 * activity.
 */
package com.dratetia.module.carservice.ui.activity.yearly_inspection.yearly_inspection_remote_take_car;

import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.widget.CustomerServiceButton;

import app.transform.ImageLoader;
import app.transform.LoadOptions;
import app.converter.ServiceLocator;
import app.carservice.util.ChezhuApi;
import app.carservice.model.ActivityInfo;
import app.net.model.ApiResponse;
import app.carservice.model.RefundOrder;
import app.carservice.model.ServiceType;
import app.carservice.ui.ShareDialogs;
import app.ui.base.BaseActivityWithResult;
import app.carservice.remoteinspection.RemoteInspectionClickListener;
import app.carservice.remoteinspection.ToolbarMenuClickListener;
import app.inspection.photo.ReuploadFragment;
import app.carservice.remoteinspection.ui.TakeCarFragment;
import app.carservice.remoteinspection.ui.TakeCarInspectionPaymentFragment;
import app.carservice.remoteinspection.ui.ZalraDorCompletionFragment;
import app.carservice.remoteinspection.ui.ZalraDorDataCheckFragment;
import app.carservice.checkout.ui.CustomProgressFragment;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
public class CarServiceTakeCarRemoteInspectionActivity extends BaseActivityWithResult {

    public FragmentManager fragmentManager;
    public TakeCarInspectionPaymentFragment firstFragment;
    public ZalraDorDataCheckFragment secondFragment;
    /**
     * Despite its name, this holds the ReuploadFragment used for state 6, built from the fetched
     * order.
     */
    public ReuploadFragment paymentFragment;
    public TakeCarFragment thirdFragment;
    public ZalraDorCompletionFragment defaultFragment;
    public CustomerServiceButton assistantButton;
    public ImageView shareImageView;

    /**
     * Filled only by the share callback in state 4; it stays null until that callback delivers
     * data.
     */
    public ActivityInfo voucherInfo;
    public String carNumber;
    public String orderId;
    /**
     * Last order returned by getOrderDetails; it is null until a response with code 0 and non-null
     * data arrives.
     */
    public RefundOrder orderInfo;

    @Override
    public int getLayoutId() {
        return R.layout.clcs_activity_inspection_mandate;
    }

    @Override
    public void init() {
        fragmentManager = getSupportFragmentManager();
        carNumber = getIntent().getStringExtra("carNumber");
        orderId = getIntent().getStringExtra("orderId");
        assistantButton = (CustomerServiceButton) findViewById(R.id.imageview_assistant);
        shareImageView = (ImageView) findViewById(R.id.imageview_share);
        // The listener gets this activity, so it can reach the public fields such as voucherInfo
        // at click time.
        shareImageView.setOnClickListener(new RemoteInspectionClickListener(this));
        initToolBar();
        // An order id means the order already exists, so the screen waits for its state instead of
        // starting at payment.
        if (!TextUtils.isEmpty(orderId)) {
            loadOrderInfo();
        } else {
            if (firstFragment == null) {
                firstFragment = new TakeCarInspectionPaymentFragment();
            }
            // commitAllowingStateLoss lets the transaction go through even if the state was
            // already saved, instead of throwing.
            fragmentManager.beginTransaction().add(R.id.framelayout_content, firstFragment).commitAllowingStateLoss();
        }
    }

    private void initToolBar() {
        toolbar.setTitle("取车验车");
        // Adds one menu item (group 0, id 1) that is always shown in the bar; its clicks go to
        // ToolbarMenuClickListener.
        MenuItem item = toolbar.getMenu().add(0, 1, 0, "订单");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(new ToolbarMenuClickListener(this));
    }

    /**
     * Swaps the take-car fragment for the completion fragment in two separate transactions and
     * reuses an existing completion instance; state 4 calls it.
     */
    public void showDefaultFragment() {
        if (thirdFragment != null) {
            fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).remove(thirdFragment).commitAllowingStateLoss();
        }
        if (defaultFragment == null) {
            defaultFragment = new ZalraDorCompletionFragment();
        }
        fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).add(R.id.framelayout_content, defaultFragment).commitAllowingStateLoss();
    }

    public final void loadOrderInfo() {
        // The progress dialog opens before the request, and each callback dismisses it unless the
        // activity is already going away.
        final CustomProgressFragment customProgressFragment = new CustomProgressFragment();
        customProgressFragment.showProgress(getSupportFragmentManager());
        // The request is queued asynchronously, so either callback can run after the activity has
        // finished or saved its state.
        ServiceLocator.create(ChezhuApi.class).getOrderDetails(orderId).enqueue(new Callback<ApiResponse<RefundOrder>>() {
            @Override
            public void onFailure(Call<ApiResponse<RefundOrder>> call, Throwable t) {
                // Returns early once the activity is finishing or destroyed, so no dialog, toast
                // or finish call touches a dead activity.
                if (isFinishingOrDestroyed()) {
                    return;
                }
                customProgressFragment.dismissAllowingStateLoss();
                Toast.makeText(CarServiceTakeCarRemoteInspectionActivity.this, "获取订单信息失败，请重新尝试", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onResponse(Call<ApiResponse<RefundOrder>> call, Response<ApiResponse<RefundOrder>> response) {
                if (isFinishingOrDestroyed()) {
                    return;
                }
                customProgressFragment.dismissAllowingStateLoss();
                // response.body() holds the parsed body. A null body shows the generic retry toast
                // and finishes the activity.
                ApiResponse<RefundOrder> body = response.body();
                if (body != null) {
                    // Code 0 with non-null data is the only path that keeps the screen open; a
                    // non-zero code or null data falls through to the message toast below.
                    if (body.getCode() == 0) {
                        orderInfo = body.getData();
                        if (orderInfo != null) {
                            Integer state = orderInfo.state;
                            // A null state shows a retry toast but, unlike the error paths, leaves
                            // the activity open.
                            if (state != null) {
                                // Example: state 3 removes the data-check fragment if one exists,
                                // then adds the take-car fragment. Any state other than 1, 3, 4 or
                                // 6 adds no fragment.
                                switch (state) {
                                    case 1:
                                        if (firstFragment != null) {
                                            fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).remove(firstFragment).commitAllowingStateLoss();
                                        }
                                        if (secondFragment == null) {
                                            secondFragment = new ZalraDorDataCheckFragment();
                                        }
                                        fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).add(R.id.framelayout_content, secondFragment).commitAllowingStateLoss();
                                        break;
                                    case 3:
                                        if (secondFragment != null) {
                                            fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).remove(secondFragment).commitAllowingStateLoss();
                                        }
                                        if (thirdFragment == null) {
                                            thirdFragment = new TakeCarFragment();
                                        }
                                        fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).add(R.id.framelayout_content, thirdFragment).commitAllowingStateLoss();
                                        break;
                                    case 4:
                                        // The share lookup runs in parallel with showing the
                                        // completion fragment; its two callbacks only change the
                                        // share icon and voucherInfo.
                                        ShareDialogs.fetchShareInfo(orderId, ServiceType.REMOTE_YEARLY_INSPECTION.getValue(), new ShareDialogs.ShareVoucherListener() {
                                            @Override
                                            public void onShareResult(boolean result) {
                                                if (isFinishingOrDestroyed()) {
                                                    return;
                                                }
                                                // The share icon is shown only when the lookup
                                                // reports true and is hidden otherwise.
                                                shareImageView.setVisibility(result ? View.VISIBLE : View.GONE);
                                            }

                                            @Override
                                            public void onShareData(ActivityInfo activityInfo) {
                                                if (isFinishingOrDestroyed()) {
                                                    return;
                                                }
                                                voucherInfo = activityInfo;
                                                // With no activity in the voucher the default red
                                                // voucher drawable is used; otherwise the activity
                                                // icon is loaded into the same ImageView.
                                                if (voucherInfo.activity != null) {
                                                    ImageLoader.loadIntoActivity(CarServiceTakeCarRemoteInspectionActivity.this,
                                                            new LoadOptions(voucherInfo.activity.icon, null, 0, shareImageView, false, 0,
                                                                    LoadOptions.CornerType.ALL, false, false, 0, 0, false, true, null, false,
                                                                    Integer.MIN_VALUE, Integer.MIN_VALUE, null, false, false, null, false, null));
                                                } else {
                                                    shareImageView.setImageResource(R.drawable.clcs_share_voucher_red);
                                                }
                                            }
                                        });
                                        showDefaultFragment();
                                        break;
                                    case 6:
                                        // This removes an existing reupload fragment, and because
                                        // the null check below then fails, the same instance is
                                        // added again.
                                        if (paymentFragment != null) {
                                            fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).remove(paymentFragment).commitAllowingStateLoss();
                                        }
                                        if (paymentFragment == null) {
                                            paymentFragment = ReuploadFragment.newInstance(orderInfo);
                                        }
                                        fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).add(R.id.framelayout_content, paymentFragment).commitAllowingStateLoss();
                                        break;
                                }


                            } else {
                                Toast.makeText(CarServiceTakeCarRemoteInspectionActivity.this, "未能获取订单状态,请重试", Toast.LENGTH_LONG).show();
                            }
                            // Returning here skips the message toast and finish below, which only
                            // run for a non-zero code or null data.
                            return;
                        }
                    }
                    Toast toast = null;
                    // Uses the server's message when it is non-empty and otherwise a generic
                    // failure text, then closes the activity.
                    final String msg = body.getMsg();
                    if (!TextUtils.isEmpty(msg)) {
                        toast = Toast.makeText(CarServiceTakeCarRemoteInspectionActivity.this, msg, Toast.LENGTH_LONG);
                    } else {
                        toast = Toast.makeText(CarServiceTakeCarRemoteInspectionActivity.this, "获取订单信息失败，请重新尝试", Toast.LENGTH_LONG);
                    }
                    toast.show();
                    finish();
                } else {
                    // A null body, for example from a non-2xx response, also ends the screen.
                    Toast.makeText(CarServiceTakeCarRemoteInspectionActivity.this, "获取订单信息失败，请重新尝试", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        });
    }




}
