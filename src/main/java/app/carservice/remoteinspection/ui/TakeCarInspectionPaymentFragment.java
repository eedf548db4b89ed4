/*
 * Collects two license photos, a pickup region, a street address and a pickup time for a car
 * inspection order, shows the fee and coupon options, and places the order through the subtotal
 * view. onActivityCreated restores a saved draft and requests the fee; the fee response sets cost,
 * which decides whether onBound enables paying. A pay tap goes to onRefresh, which validates the
 * form, then uploadNextImage uploads the photos one by one, then submitOrder sends the order.
 * imagePaths, uploadedImageUrls, cost and pickTime are the shared state across these steps.
 * onDestroy saves the form as a draft, and a successful order clears that draft.
 */
package app.carservice.remoteinspection.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.ui.activity.yearly_inspection.SelectRegionActivity;
import com.dratetia.module.carservice.ui.activity.yearly_inspection.yearly_inspection_remote_take_car.CarServiceTakeCarRemoteInspectionActivity;
import com.dratetia.module.carservice.widget.CLCSPreferentialView;
import com.dratetia.module.carservice.widget.CLCSSubtotalView;
import com.dratetia.support.courier.AppCourierClient;
import com.google.gson.Gson;

import app.account.LoginChecker;
import app.common.util.AppUtils;
import app.carservice.util.ChezhuApi;
import app.carservice.util.PhotoUploadApi;
import app.carservice.checkout.ui.CustomProgressFragment;
import app.carservice.checkout.ui.DoubleNumberPickerDialog;
import app.action.EventMessage;
import app.net.model.ApiResponse;
import app.carservice.model.CityItem;
import app.carservice.model.InspectionFee;
import app.carservice.model.LicenseAddress;
import app.carservice.model.OrderPayment;
import app.carservice.model.PriceBreakdown;
import app.carservice.model.Region;
import app.carservice.share.AbstractShare;
import app.carservice.share.ServiceType;
import app.ui.base.BaseFragment;
import app.pay.channel.PayMethod;
import app.web.bridge.BridgeMessage;
import app.net.cache.ResourceCache;
import app.router.CourierData;
import courier.core.module.ModuleInitTask;
import app.router.CourierRouter;
import app.transform.ImageLoader;
import app.transform.LoadOptions;
import app.converter.ServiceLocator;
import app.ui.dialog2.TitleDialogBuilder;

import retrofit2.Response;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

public class TakeCarInspectionPaymentFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The order here sets the order of validation, of upload and of the licensefront and
     * licenseback order fields; the same keys index imagePaths and uploadedImageUrls.
     */
    public static final String[] IMAGE_KEYS = {
            "licenseFront", "licenseBack"
    };
    public View rootView;
    public TextView carNumberText;
    public ImageView frontImageView;
    public ImageView backImageView;
    public LinearLayout selectCityLayout;
    public TextView selectCityText;
    public EditText addressEdit;
    public LinearLayout takeTimeLayout;
    public TextView takeTimeText;
    public CLCSPreferentialView preferentialView;
    public CLCSSubtotalView subtotalView;
    public TextView serviceChargeText;
    public TextView protocolText;
    public String orderNumber;
    public String carNo;
    public String selectedImageKey; // 正在等待用户选择图片的标识
    public String pendingImageKey; // 正在上传的图片标识
    public String cityId;
    /**
     * Read only in the payment success callback, to decide whether to post the membership notice.
     */
    public PriceBreakdown couponInfo = new PriceBreakdown();
    public CustomProgressFragment loadingDialog;
    public String pickTime;
    /**
     * -1.0 means the fee has not arrived yet, and null means the fee request returned no usable
     * data; onBound enables paying only for a non-null value above -1.
     */
    public Double cost = -1.0;
    /**
     * Handed to the pickup time picker as its date list.
     */
    public List<CityItem> cityList;
    public CarServiceTakeCarRemoteInspectionActivity activity;
    public String licenseType;
    /**
     * Local file paths of the chosen photos, keyed by IMAGE_KEYS; restored from the draft and
     * saved back in onDestroy.
     */
    public HashMap<String, String> imagePaths = new HashMap<>();
    /**
     * Server URLs of uploaded photos by key; a key with no URL is uploaded again on the next pay
     * attempt.
     */
    public HashMap<String, String> uploadedImageUrls = new HashMap<>();
    public TextView returnTimeText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.clcs_fragment_take_car_remote_inspection_payment,
                container, false);
        rootView = view.findViewById(R.id.clcs_take_car_remote_inspection_root);
        carNumberText = view.findViewById(R.id.clcs_take_car_remote_inspection_car_number_tv);
        frontImageView = view.findViewById(R.id.clcs_take_car_remote_inspection_registration_front_iv);
        backImageView = view.findViewById(R.id.clcs_take_car_remote_inspection_registration_back_iv);
        selectCityLayout = view.findViewById(R.id.clcs_take_car_remote_inspection_select_city_ll);
        selectCityText = view.findViewById(R.id.clcs_take_car_remote_inspection_select_city_tv);
        addressEdit = view.findViewById(R.id.clcs_take_car_remote_inspection_address_et);
        takeTimeLayout = view.findViewById(R.id.clcs_take_car_remote_inspection_take_time_ll);
        takeTimeText = view.findViewById(R.id.clcs_take_car_remote_inspection_take_time_tv);
        returnTimeText = view.findViewById(R.id.clcs_take_car_remote_inspection_return_time_tv);
        serviceChargeText = view.findViewById(R.id.clcs_take_car_remote_inspection_service_charge_tv);
        protocolText = view.findViewById(R.id.clcs_take_car_remote_inspection_user_protocol_tv);
        preferentialView = view.findViewById(R.id.clcs_take_car_remote_inspection_preferential);
        subtotalView = view.findViewById(R.id.clcs_take_car_remote_inspection_subtotal);

        frontImageView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        selectCityLayout.setOnClickListener(this);
        takeTimeLayout.setOnClickListener(this);
        protocolText.setOnClickListener(this);


        preferentialView.setOnPreferentialSelectedListener(new PreferentialSelectListener(this));

        // The subtotal view drives paying through this listener: onBound gates the pay button,
        // onRefresh starts validation and upload, and onPaymentResult captures the order number.
        subtotalView.setListener(new CLCSSubtotalView.SubtotalListener() {
            @Override
            public void onBound() {
                // If the fee failed (null) or has not loaded (-1.0), paying stays off, so
                // submitOrder never sees a missing fee through this path.
                if (cost != null && cost > -1) {
                    subtotalView.setPayEnabled(true);
                } else {
                    subtotalView.setPayEnabled(false);
                }
            }

            @Override
            public void onRefresh() {
                AppUtils.logEvent(getContext(), "2020_nianjian4.0", "有注册日期_上线验车_可办理_立即支付点击");

                // Checks run in a fixed order: login, front photo, back photo, region, address,
                // pickup time. The first one that fails shows its message and stops the rest, so
                // only one message appears per tap.
                boolean success = true;
                if (!LoginChecker.isLoggedIn(getContext())) {
                    // Not being logged in opens the login flow and does not start any upload; the
                    // user has to tap pay again after logging in.
                    CourierRouter.instance.getService(AppCourierClient.class)
                            .doLogin(getContext(), "驱车验车", true, null);
                    success = false;
                } else if (TextUtils.isEmpty(imagePaths.get(IMAGE_KEYS[0]))) {
                    Toast.makeText(activity, "请选择行驶证正本", Toast.LENGTH_SHORT).show();
                    success = false;
                } else if (TextUtils.isEmpty(imagePaths.get(IMAGE_KEYS[1]))) {
                    Toast.makeText(activity, "请选择行驶证副本", Toast.LENGTH_SHORT).show();
                    success = false;
                } else if (TextUtils.isEmpty(selectCityText.getText())) {
                    Toast.makeText(activity, "请选择取车省市", Toast.LENGTH_SHORT).show();
                    success = false;
                } else if (TextUtils.isEmpty(addressEdit.getText().toString())) {
                    Toast.makeText(activity, "请填写具体取车地址", Toast.LENGTH_SHORT).show();
                    success = false;
                } else if (TextUtils.isEmpty(pickTime)) {
                    Toast.makeText(activity, "请选择取车时间", Toast.LENGTH_SHORT).show();
                    success = false;
                }
                if (success) {
                    uploadNextImage(TakeCarInspectionPaymentFragment.this);
                }
            }

            @Override
            public void onPaymentResult(OrderPayment orderPayment) {
                if (orderPayment != null && orderPayment.getOrderInfo() != null) {
                    // Saved so the success callback in submitOrder can pass it to the activity as
                    // orderId.
                    orderNumber = orderPayment.getOrderInfo().getOrderNumber();
                }
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered on attach and unregistered on detach, so events only reach the fragment while
        // it is attached.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public boolean shouldRegisterReceiver(IntentFilter filter) {
        // Adds the coupon-account broadcast action to the filter; onBroadcast handles the same
        // action string.
        filter.addAction("com.android.action.EXCHANGE_WELFARE_USER_ID");

        return true;
    }

    @Subscribe(sticky = true)
    public void onEvent(EventMessage event) {
        if (event != null) {
            // 非空事件会抛出 NullPointerException
            throw null;
        }
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (TextUtils.equals(intent.getAction(), "com.android.action.EXCHANGE_WELFARE_USER_ID") && !isActivityGone()) {
            // A change in that account can change the coupons that apply, so the coupon list is
            // reloaded, but only while the activity is still there.
            if (preferentialView != null) preferentialView.refreshCouponList();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppUtils.logEvent(getContext(), "630_nianjianfuwu", "取车验车首页面曝光");
        AppUtils.logEvent(getContext(), "data_need", "city_qcyc");
        AppUtils.logEvent(getContext(), "data_need", "clpic_qcyc");
        AppUtils.logEvent(getContext(), "data_page", "qcyc");
        AppUtils.logEvent(getContext(), "630_nianjianfuwu", "所有支付页面曝光");
        // The rest of this method uses activity, so the host must be a
        // CarServiceTakeCarRemoteInspectionActivity or this cast throws.
        this.activity = (CarServiceTakeCarRemoteInspectionActivity) getActivity();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The flag lives in the default shared preferences, so the intro dialog shows once per
        // install and not once per car. commit writes it at once.
        boolean entered = sharedPreferences.getBoolean("isEntered", false);
        //首次进入展示对话框
        if (!entered) {
            new TitleDialogBuilder(getContext())
                    .setTitle("取车验车服务")
                    .setMessage("代驾师傅将您的车开去年检站，上线验车通过后送还车辆")
                    .setPositiveButton("确定", NoOpDismissClickListener.instance)
                    .show();
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
            edit.putBoolean("isEntered", true);
            edit.commit();
        }
        AppUtils.setupCustomerService(activity.assistantButton,
                ServiceType.CheWu,
                TextUtils.isEmpty(carNo) ? "" : carNo,
                "取车验车_客服");


        // carNo comes from the host activity; both the coupon view and loadInspectionFee need it.
        carNo = activity.carNumber;
        carNumberText.setText(carNo);
        // Starts the coupon view with a fee of 0 so it can draw before the real fee arrives;
        // loadInspectionFee sets it up again with the real cost.
        preferentialView.initialize(48, 15, 0D, carNo, 1);

        if (loadingDialog == null) {
            loadingDialog = new CustomProgressFragment();
        }
        // This loading dialog covers the time request and the fee request started below; the fee
        // callback dismisses it on success or failure.
        loadingDialog.showProgress(getFragmentManager());
        ServiceLocator.getService(ChezhuApi.class).getOnlineAvailableTimes()
                .enqueue(new OrderListCallback(this));
        loadInspectionFee();

        LoadOptions.CornerType cornerType = LoadOptions.CornerType.ALL;

        // Restores the draft written in onDestroy. A saved photo path is only reused if the file
        // still exists, so a deleted file leaves that slot empty and validation asks for it again.
        String data = activity.getSharedPreferences("take_car_remote_inspection_payment", Context.MODE_PRIVATE)
                .getString("cache", "");
        if (!TextUtils.isEmpty(data)) {
            LicenseAddress cache = new Gson().fromJson(data, LicenseAddress.class);
            if (!TextUtils.isEmpty(cache.licenseFront) && new File(cache.licenseFront).exists()) {
                ImageLoader.loadInto(getContext(), new LoadOptions(cache.licenseFront, null, 0, frontImageView, false, 0,
                        cornerType, false, false, 0, 0, false, true, null, false, Integer.MIN_VALUE, Integer.MIN_VALUE,
                        null, false, false, null, false, null));
                imagePaths.put(IMAGE_KEYS[0], cache.licenseFront);

            }
            if (!TextUtils.isEmpty(cache.licenseBack) && new File(cache.licenseBack).exists()) {
                ImageLoader.loadInto(getContext(), new LoadOptions(cache.licenseBack, null, 0, backImageView, false, 0,
                        cornerType, false, false, 0, 0, false, true, null, false, Integer.MIN_VALUE, Integer.MIN_VALUE,
                        null, false, false, null, false, null));
                imagePaths.put(IMAGE_KEYS[1], cache.licenseBack);
            }
            if (!TextUtils.isEmpty(cache.address)) {
                selectCityText.setText(cache.address);
            }
            if (!TextUtils.isEmpty(cache.addressDetail)) {
                addressEdit.setText(cache.addressDetail);
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (v == frontImageView) {
            showPhotoDialog(IMAGE_KEYS[0]);
        } else if (v == backImageView) {
            showPhotoDialog(IMAGE_KEYS[1]);
        } else if (v == selectCityLayout) {
            // Request code 254 is the one onActivityResult checks to read the chosen region.
            SelectRegionActivity.launchForResult(this, 2, 2, 254);
        } else if (v == takeTimeLayout) {
            DoubleNumberPickerDialog picker = new DoubleNumberPickerDialog();
            // The picker gets its date list from cityList, so the list is empty or stale until the
            // time request has filled it.
            picker.listener = new PageCallback(this);
            picker.dateList = cityList;
            getFragmentManager().beginTransaction().add(picker, "").commitAllowingStateLoss();
        } else if (v == protocolText) {
            //用户协议
            AppCourierClient client = CourierRouter.instance.getService(AppCourierClient.class);
            if (client != null) {
                client.openUrl(getContext(), "http://service.example/url/protocol", "");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stores the two photo paths and both address fields as JSON under one key. The success
        // callback in submitOrder clears this, so only unfinished forms come back.
        LicenseAddress cache = new LicenseAddress();
        cache.licenseFront = imagePaths.get(IMAGE_KEYS[0]);
        cache.licenseBack = imagePaths.get(IMAGE_KEYS[1]);
        cache.address = selectCityText.getText().toString();
        cache.addressDetail = addressEdit.getText().toString();
        activity.getSharedPreferences("take_car_remote_inspection_payment", Context.MODE_PRIVATE)
                .edit()
                .putString("cache", new Gson().toJson(cache))
                .apply();
    }

    /**
     * Asks for the fee through getCityList with the car number and an optional car type. The type
     * is the car's "type" value from the courier client's car info with every '0' removed, so "02"
     * is sent as "2". A car with no entry sends a null type.
     */
    public final void loadInspectionFee() {
        AppCourierClient moduleService = CourierRouter.instance.getService(AppCourierClient.class);
        String type = null;
        Map<String, Map<String, String>> bisCarInfo = moduleService != null ? moduleService.getBisCarInfo() : null;
        if (bisCarInfo != null && !bisCarInfo.isEmpty() && bisCarInfo.get(carNo) != null) {
            type = bisCarInfo.get(carNo).get("type").replace("0", "");
        }
        ServiceLocator.getService(ChezhuApi.class)
                .getCityList(3, carNo, type)
                .enqueue(new retrofit2.Callback<ApiResponse<InspectionFee>>() {
                    @Override
                    public void onResponse(retrofit2.Call<ApiResponse<InspectionFee>> call, Response<ApiResponse<InspectionFee>> response) {
                        // A late response after the activity is gone is dropped, so no views are
                        // touched.
                        if (isActivityGone()) return;
                        loadingDialog.dismissAllowingStateLoss();
                        ApiResponse<InspectionFee> body = response.body();
                        if (body != null) {
                            if (body.getCode() == 0) {
                                InspectionFee data = body.getData();
                                if (data != null) {
                                    rootView.setVisibility(View.VISIBLE);
                                    // The fee arrives as a string. A value of "150" gives cost
                                    // 150.0, shows the money string for "150.0", and sets up the
                                    // coupon view again with that amount.
                                    cost = Double.parseDouble(data.getCost());
                                    cityId = data.getId();
                                    serviceChargeText.setText(getString(R.string.clcs_money_unit, String.valueOf(cost)));
                                    preferentialView.initialize(48, 15, cost, carNo, 1);
                                } else {
                                    cost = null;
                                    serviceChargeText.setText("");
                                }
                            } else {
                                // A nonzero code clears the fee, which keeps paying off through
                                // onBound, and shows the server message if there is one. A null
                                // body changes nothing.
                                cost = null;
                                serviceChargeText.setText("");
                                if (!TextUtils.isEmpty(body.getMsg())) {
                                    Toast.makeText(activity, body.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ApiResponse<InspectionFee>> call, Throwable t) {
                        if (isActivityGone()) return;
                        loadingDialog.dismissAllowingStateLoss();
                    }
                });
    }


    /**
     * One step of the upload chain. It picks the first key in IMAGE_KEYS with no uploaded URL and
     * uploads its local file, with UploadImageCallback taking the response. When both keys have
     * URLs, or the picked key has no local path, it closes the loading dialog and calls
     * submitOrder.
     */
    public static void uploadNextImage(TakeCarInspectionPaymentFragment fragment) {
        String path;
        if (TextUtils.isEmpty(fragment.uploadedImageUrls.get(IMAGE_KEYS[0]))) {
            fragment.pendingImageKey = IMAGE_KEYS[0];
            path = fragment.imagePaths.get(fragment.pendingImageKey);
        } else if (TextUtils.isEmpty(fragment.uploadedImageUrls.get(IMAGE_KEYS[1]))) {
            fragment.pendingImageKey = IMAGE_KEYS[1];
            path = fragment.imagePaths.get(fragment.pendingImageKey);
        } else {
            path = null;
        }

        if (TextUtils.isEmpty(path)) {
            if (fragment.loadingDialog != null) fragment.loadingDialog.dismiss();
            //加载完成后调用下单接口.
            fragment.submitOrder();
        } else {
            try {
                if (fragment.loadingDialog == null) {
                    fragment.loadingDialog = new CustomProgressFragment();
                }
                CustomProgressFragment dialog = fragment.loadingDialog;
                dialog.message = "上传图片";
                // The dialog is shown only if it is not already added, so calling this again for
                // the second photo does not show a second copy.
                if (!dialog.isAdded()) {
                    fragment.loadingDialog.showProgress(fragment.activity.getSupportFragmentManager());
                }
                // The file is compressed into bytes in memory and sent as a multipart body. A
                // failure while reading or queuing is caught here, and the dialog stays up.
                RequestBody body = RequestBody.create(
                        MediaType.parse("multipart/form-data"),
                        AppUtils.compressImageToBytes(path));
                ServiceLocator.getService(PhotoUploadApi.class)
                        .uploadPhotoId(1, body)
                        .enqueue(new UploadImageCallback(fragment));
            } catch (Exception e) {
                //读取或上传出错时忽略
            }
        }
    }

    /**
     * Builds the order fields and gives them to the subtotal view, which handles payment and
     * reports back through the callbacks below.
     */
    public final void submitOrder() {
        HashMap<String, String> extra = new HashMap<>();
        Map<String, String> carinfo = null;
        AppCourierClient client = CourierRouter.instance.getService(AppCourierClient.class);
        Map<String, Map<String, String>> maps = client != null ? client.getBisCarInfo() : null;

        if (maps != null && !maps.isEmpty()) {
            carinfo = maps.get(carNo);
        }
        // The "type" entry and every entry with an empty value are removed from the car info
        // before it is merged, so they never reach the order.
        if (carinfo != null) {
            if (carinfo.containsKey("type")) {
                carinfo.remove("type");
            }
            Iterator<Map.Entry<String, String>> iterator = carinfo.entrySet().iterator();
            while (iterator.hasNext()) {
                if (TextUtils.isEmpty(iterator.next().getValue())) {
                    iterator.remove();
                }
            }
        }
        if (carinfo != null) extra.putAll(carinfo);
        // The fixed fields are put after putAll, so they replace any car info entry with the same
        // key. money is String.valueOf(cost), so a fee of 150.0 is sent as "150.0".
        extra.put("carno", carNo);    //车牌号
        extra.put("money", String.valueOf(cost));   //金额

        extra.put("cityid", cityId);
        extra.put("createdate", null);
        extra.put("expiredate", null); //失效日期

        // These hold the server URLs from the upload chain, not the local paths.
        extra.put("licensefront", uploadedImageUrls.get(IMAGE_KEYS[0]));
        extra.put("licenseback", uploadedImageUrls.get(IMAGE_KEYS[1]));
        extra.put("pick_car_city_location", selectCityText.getText().toString());
        extra.put("pick_car_city_address", addressEdit.getText().toString());

        extra.put("pick_car_time", pickTime);

        subtotalView.submitOrder(48, extra, getFragmentManager(), new AbstractShare() {
            @Override
            public void onSuccess() {
                AppUtils.logEvent(getContext(), "2020_nianjian4.0", "有注册日期_上线验车_可办理_立即支付支付成功");
                //提交订单成功，清空图片地址缓存
                activity.getSharedPreferences("take_car_remote_inspection_payment", Context.MODE_PRIVATE)
                        .edit()
                        .clear()
                        .apply();
                // The source label defaults to the unknown form. If the resource cache has the
                // yearly-inspection order type entry, that entry is removed and its key is added
                // to the prefix, so a given entry is logged once.
                String orderSource = "年检代办_unknown";
                if (ResourceCache.getInstance().entries.containsKey("order_type_yearly_inspection")) {
                    orderSource = app.util.AppUtils.newBuilderFromString("年检代办_")
                            .append(ResourceCache.getInstance().entries.remove("order_type_yearly_inspection").key)
                            .toString();
                }
                AppUtils.logEvent(getContext(), "612_dingdanlaiyuan", orderSource);
                // Hands the order number saved in onPaymentResult to the activity and asks it to
                // load the order.
                activity.orderId = orderNumber;
                activity.loadOrderInfo();
                //优惠券为会员券时通知会员支付成功
                if (couponInfo.getCoupon() != null && couponInfo.getCoupon().getIsVip() == 1) {
                    BridgeMessage message = new BridgeMessage();
                    message.value = "action_pay_membership_success";
                    org.greenrobot.eventbus.EventBus.getDefault().post(message);
                }
            }

            @Override
            public void onNeedBind() {
                AppCourierClient client = CourierRouter.instance.getService(AppCourierClient.class);
                if (client != null) {
                    client.doBind(getContext(), true, new ModuleInitTask() {
                        @Override
                        public void apply(CourierData data) {
                            // Only a "success" bind state submits the order again; any other state
                            // leaves it unsent.
                            if (TextUtils.equals((CharSequence) data.get("state"), "success")) {
                                submitOrder();
                            }
                        }
                    });
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onPayMethodSelected(PayMethod payMethod) {
                // Events depend on the enum ordinal, so changing the order of PayMethod changes
                // which event is logged. Ordinals 0, 1, 4 and 5 each log their own event; others
                // log nothing.
                switch (payMethod.ordinal()) {
                    case 0:
                        AppUtils.logEvent(getContext(), "585_nianjian", "异地年检_支付宝");
                        break;
                    case 1:
                        AppUtils.logEvent(getContext(), "585_nianjian", "异地年检_微信");
                        break;
                    case 4:
                        AppUtils.logEvent(getContext(), "585_nianjian", "异地年检_一网通");
                        break;
                    case 5:
                        AppUtils.logEvent(getContext(), "585_nianjian", "异地年检_钱包");
                        break;
                }
            }
        });
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onPhotosSelected(@NonNull List<String> photoUrls) {
        if (!photoUrls.isEmpty() && !TextUtils.isEmpty(photoUrls.get(0))) {
            ImageView target = null;
            if (TextUtils.equals(selectedImageKey, IMAGE_KEYS[0])) {
                target = frontImageView;
            } else if (TextUtils.equals(selectedImageKey, IMAGE_KEYS[1])) {
                target = backImageView;
            }
            if (target != null) {
                ImageLoader.loadInto(getContext(), new LoadOptions(photoUrls.get(0), null, 0, target, false, 0,
                        LoadOptions.CornerType.ALL, false, false, 0, 0, false, true, null, false, Integer.MIN_VALUE,
                        Integer.MIN_VALUE, null, false, false, null, false, null));
                imagePaths.put(selectedImageKey, photoUrls.get(0));
                uploadedImageUrls.remove(selectedImageKey);
                return;
            }
        }
        Toast.makeText(activity, "选择了无效的图片，请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPhotoError(@Nullable Throwable t) {
        Toast.makeText(activity, "选择了无效的图片，请重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the photo source dialog for one license side. The key picks the example image, the
     * hint text and the crop frame, and is stored in selectedImageKey for onPhotosSelected. A key
     * that is neither side hides the example image and passes empty arrays to both listeners.
     */
    public final void showPhotoDialog(String key) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.clcs_layout_select_picture_dialog);

        selectedImageKey = key;
        int exampleImageResource = 0;
        String[] bottomDescs = {};
        int[] cropFrameResources = {};

        if (key.equals(IMAGE_KEYS[0])) {
            exampleImageResource = R.drawable.clcs_license_front;
            licenseType = "行驶证";
            bottomDescs = new String[]{getString(R.string.clcs_camera_bottom_desc, "行驶证")};
            cropFrameResources = new int[]{R.drawable.clcs_camera_frame_bg};
        } else if (key.equals(IMAGE_KEYS[1])) {
            exampleImageResource = R.drawable.clcs_license_back;
            licenseType = "行驶证";
            bottomDescs = new String[]{getString(R.string.clcs_camera_bottom_inverse_desc, "行驶证")};
            cropFrameResources = new int[]{R.drawable.clcs_camera_frame_inverse_bg};
        }

        if (exampleImageResource != 0) {
            ((ImageView) dialog.findViewById(R.id.imageview_example)).setImageResource(exampleImageResource);
        } else {
            dialog.findViewById(R.id.imageview_example).setVisibility(View.GONE);
        }
        dialog.findViewById(R.id.textview_take_photo).setOnClickListener(new CameraOptionClickListener(this,
                bottomDescs, cropFrameResources, dialog));
        dialog.findViewById(R.id.textview_select_picture).setOnClickListener(new CropImageClickListener(this,
                cropFrameResources, dialog));
        dialog.findViewById(R.id.textview_cancel).setOnClickListener(new CloseDialogClickListener(dialog));

        dialog.setOwnerActivity(activity);
        dialog.show();
        if (dialog.getWindow() != null) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // The dialog fills the screen width and full height over black at alpha 0x50, which is
            // about 31% opacity.
            dialog.getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0x50, 0x00, 0x00, 0x00)));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Builds the region label from the names that were returned, joined with commas: a
        // province and a county with no city give "Province,County". If none come back, the old
        // text stays.
        if (resultCode == Activity.RESULT_OK && requestCode == 254) {
            Region selectedProvince = data.getParcelableExtra("selectedProvince");
            Region selectedCity = data.getParcelableExtra("selectedCity");
            Region selectedCounty = data.getParcelableExtra("selectedCounty");
            StringBuilder sb = new StringBuilder();
            if (selectedProvince != null) {
                sb.append(selectedProvince.getName());
            }
            if (selectedCity != null) {
                sb.append(",").append(selectedCity.getName());
            }
            if (selectedCounty != null) {
                sb.append(",").append(selectedCounty.getName());
            }
            String text = sb.toString();
            if (!TextUtils.isEmpty(text)) selectCityText.setText(text);
        }
    }

}
