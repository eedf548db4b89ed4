/*
 * Shows the progress screen for a yearly inspection order. It reads an order id from the launching
 * intent, fetches that order's details and places one fragment that matches the order's state into
 * the content area. init wires the share and customer service buttons, starts the detail request
 * and separately requests share info for the same order. When the detail request succeeds, the
 * response is stored in orderDetail, the customer service button is set up with the order's car
 * number, and the order is handed to the chosen fragment. If the request fails or the API response
 * is rejected, a network error toast is shown instead.
 */
package com.dratetia.module.carservice.ui.activity.yearly_inspection;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.widget.CustomerServiceButton;

import app.common.util.AppUtils;
import app.carservice.util.ChezhuApi;
import app.carservice.model.ActivityInfo;
import app.net.model.ApiResponse;
import app.carservice.model.RefundOrder;
import app.carservice.model.ServiceType;
import app.ui.base.BaseActivityWithResult;
import app.yearly.inspection.listeners.FreeCheckClickListener;
import app.yearly.inspection.listeners.FreeCheckLoadCallback;
import app.inspection.freecheck.CheckInProgressFragment;
import app.inspection.freecheck.FreeCheckCompleteFragment;
import app.inspection.freecheck.InspectionFreeCheckFragment;
import app.inspection.freecheck.PostPapersFragment;
import app.inspection.freecheck.FreeCheckFragment;
import app.inspection.photo.ReuploadFragment;
import app.carservice.ui.ShareDialogs;
import app.converter.ServiceLocator;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
public class CLCSInspectionFreeCheckActivity extends BaseActivityWithResult  {
    /**
     * Comes from the "orderId" intent extra and is used by both the detail request and the share
     * info request.
     */
    public String orderId;
    public CustomerServiceButton customerServiceButton;
    public ImageView shareImageView;
    public ActivityInfo orderRequest;
    /**
     * Set only when a detail response passes every check, and left null until then.
     */
    public RefundOrder orderDetail;

    @Override
    public int getLayoutId() {
        return R.layout.clcs_activity_inspection_free_check;
    }

    @Override
    public void init() {
        toolbar.setTitle("年检盖章");
        // An empty or missing extra shows a toast and calls finish(); finish() only schedules
        // closing, so the setup below still runs in that call.
        orderId = getIntent().getStringExtra("orderId");
        if (TextUtils.isEmpty(orderId)) {
            Toast.makeText(this, "获取订单号失败", Toast.LENGTH_SHORT).show();
            finish();
        }
        shareImageView = (ImageView) findViewById(R.id.imageview_share);
        // The listener receives this activity rather than a stored copy of any share data.
        shareImageView.setOnClickListener(new FreeCheckClickListener(com.dratetia.module.carservice.ui.activity.yearly_inspection.CLCSInspectionFreeCheckActivity.this));
        customerServiceButton = findViewById(R.id.imageview_assistant);
        loadOrderDetail();
        // Runs alongside loadOrderDetail, so share info and order details arrive independently and
        // in any order.
        ShareDialogs.fetchShareInfo(orderId,
                ServiceType.HANDLE_YEARLY_INSPECTION.getValue(),
                new FreeCheckLoadCallback(this));
    }

    public final void loadOrderDetail() {
        // Every path through both callbacks dismisses this indicator, except when
        // isFinishingOrDestroyed() returns true first.
        presenter.showLoading("");
        ChezhuApi api = ServiceLocator.getService(ChezhuApi.class);
        api.getOrderDetails(orderId).enqueue(new Callback<ApiResponse<RefundOrder>>() {
            @Override
            public void onFailure(Call<ApiResponse<RefundOrder>> call, Throwable e) {
                // When this is true, the callback returns before touching the loading indicator or
                // showing a toast.
                if (isFinishingOrDestroyed()) return;
                presenter.dismiss();
                Toast.makeText(com.dratetia.module.carservice.ui.activity.yearly_inspection.CLCSInspectionFreeCheckActivity.this, getString(R.string.clcs_network_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<ApiResponse<RefundOrder>> call,
                                   Response<ApiResponse<RefundOrder>> response) {
                if (isFinishingOrDestroyed()) return;
                presenter.dismiss();
                if (response.isSuccessful()) {
                    ApiResponse<RefundOrder> body = response.body();
                    // The data is used only if the body exists, its code is 0 and its data is
                    // non-null. In any other case control falls through to the error toast below.
                    if (body != null && body.getCode() == 0 && body.getData() != null) {
                        orderDetail = body.getData();
                        AppUtils.setupCustomerServiceWithType(customerServiceButton,
                                app.carservice.share.ServiceType.CheWu,
                                orderDetail.carNumber,
                                "708_nianjian3.0",
                                "付钱后_售后客服点击");
                        // Each state gets its own fragment, which receives the order as a
                        // Parcelable under "orderDetail". Any state not listed, such as 5, shows
                        // no fragment but still returns without the error toast.
                        switch (orderDetail.state) {
                            case 0: {
                                Fragment fragment = new FreeCheckFragment();
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("orderDetail", orderDetail);
                                fragment.setArguments(bundle);
                                showFragment(fragment);
                                break;
                            }
                            case 1: {
                                Fragment fragment = new InspectionFreeCheckFragment();
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("orderDetail", orderDetail);
                                fragment.setArguments(bundle);
                                showFragment(fragment);
                                break;
                            }
                            case 2: {
                                Fragment fragment = new PostPapersFragment();
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("orderDetail", orderDetail);
                                fragment.setArguments(bundle);
                                showFragment(fragment);
                                break;
                            }
                            case 3: {
                                Fragment fragment = new CheckInProgressFragment();
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("orderDetail", orderDetail);
                                fragment.setArguments(bundle);
                                showFragment(fragment);
                                break;
                            }
                            case 4: {
                                Fragment fragment = new FreeCheckCompleteFragment();
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("orderDetail", orderDetail);
                                fragment.setArguments(bundle);
                                showFragment(fragment);
                                break;
                            }
                            case 6:
                                // State 6 builds its fragment through the factory method instead
                                // of a hand-made Bundle.
                                showFragment(ReuploadFragment.newInstance(orderDetail));
                                break;
                        }
                        // This return is what keeps a valid response from reaching the error
                        // toast.
                        return;
                    }
                }
                // Reached when the HTTP call was unsuccessful, or when the body was missing, had a
                // nonzero code or had no data.
                Toast.makeText(com.dratetia.module.carservice.ui.activity.yearly_inspection.CLCSInspectionFreeCheckActivity.this, getString(R.string.clcs_network_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is in the container first, so at most one state
        // fragment is shown. commitAllowingStateLoss lets this run from a network callback that
        // arrives after the activity's state has been saved; the change can then be lost if the
        // activity is recreated.
        transaction.replace(R.id.framelayout_content, fragment).commitAllowingStateLoss();
    }
}
