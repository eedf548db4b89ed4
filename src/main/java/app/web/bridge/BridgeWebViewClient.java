package app.web.bridge;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import app.common.DateFormatter;
import app.common.DeviceInfo2;
import app.common.Logger2;
import app.common.NetType;
import app.util.AppUtils;

import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 和H5交互的 WebView Client
 */
public class BridgeWebViewClient extends WebViewClient {

    public BridgeWebView.WebEventListener callback;

    public static final int DEFAULT_CODE = 0;

    public List<HttpCookie> cookies = null;
    public Context context;

    public SensorManager sensorManager;
    public Vibrator vibrator;

    public boolean pageFinished;

    public BridgeWebViewClient(Context ctx) {
        super();
        this.context = ctx;
        vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public final boolean handleOpenApi(String act, WebView view, String callback, Uri uri, String originUrl) {
        if ("isLogin".equals(act)) {
            String userIsLoginCallBack = AppUtils.loadQueryParam(callback, this, view, uri, "userIsLoginCallBack");
            if (!TextUtils.isEmpty(userIsLoginCallBack) && this.callback != null) {
                this.callback.checkLogin(JsCallbackResult.forCallback(userIsLoginCallBack));
            }
            return true;
        } else if ("login".equals(act)) {
            String loginCallBack = AppUtils.loadQueryParam(callback, this, view, uri, "loginCallBack");
            if (!TextUtils.isEmpty(loginCallBack)) {
                if (this.callback != null) {
                    this.callback.loginForOpenApi(JsCallbackResult.forCallback(loginCallBack));
                }
            }
            return true;
        } else if ("authorize".equals(act)) {
            String appId = AppUtils.loadQueryParam(callback, this, view, uri, "appid");
            String thirdPartInvokeCallBack = uri.getQueryParameter("thirdPartInvokeCallBack");
            if (!TextUtils.isEmpty(thirdPartInvokeCallBack)) {
                if (this.callback != null) {
                    this.callback.authorize(appId, JsCallbackResult.forCallback(thirdPartInvokeCallBack));
                }
            }
            return true;
        } else if ("getOpenID".equals(act)) {
            String appId = AppUtils.loadQueryParam(callback, this, view, uri, "appid");
            String userLoginByDratetiaCallBack = uri.getQueryParameter("userLoginByDratetiaCallBack");
            if (!TextUtils.isEmpty(userLoginByDratetiaCallBack)) {
                if (this.callback != null) {
                    this.callback.getOpenId(appId, JsCallbackResult.forCallback(userLoginByDratetiaCallBack));
                }
            }
            return true;

        } else if ("postCheckUrl".equals(act)) {
            String url = AppUtils.loadQueryParam(callback, this, view, uri, "url");
            String postBody = uri.getQueryParameter("body");
            String postCheckUrlCallBack = uri.getQueryParameter("postCheckUrlCallBack");
            if (!TextUtils.isEmpty(postCheckUrlCallBack) && this.callback != null) {
                this.callback.postCheckUrl(url, postBody, JsCallbackResult.forCallback(postCheckUrlCallBack));
            }
            return true;
        } else if ("encourageVideoCheck".equals(act)) {
            String ids = AppUtils.loadQueryParam(callback, this, view, uri, "ids");
            String checkIdsCallback = uri.getQueryParameter("checkIdsCallback");
            if (!TextUtils.isEmpty(ids) && this.callback != null) {
                this.callback.encourageVideoCheck(ids, JsCallbackResult.forCallback(checkIdsCallback));
            }
            return true;
        } else if ("encourageVideoPlay".equals(act)) {
            String encourageVideoId = AppUtils.loadQueryParam(callback, this, view, uri, "id");
            String playEncourageVideoCallback = uri.getQueryParameter("playEncourageVideoCallback");
            if (!TextUtils.isEmpty(encourageVideoId) && this.callback != null) {
                this.callback.encourageVideoPlay(encourageVideoId, JsCallbackResult.forCallback(playEncourageVideoCallback));
            }
            return true;
        } else if ("bannerAdCheck".equals(act)) {
            String ids = AppUtils.loadQueryParam(callback, this, view, uri, "ids");
            String checkIdsCallback = uri.getQueryParameter("checkIdsCallback");
            if (!TextUtils.isEmpty(ids) && this.callback != null) {
                this.callback.bannerAdCheck(ids, JsCallbackResult.forCallback(checkIdsCallback));
            }
            return true;
        } else if ("bannerAdShow".equals(act)) {
            String ids = AppUtils.loadQueryParam(callback, this, view, uri, "ids");
            String bannerAdShowCallback = uri.getQueryParameter("bannerAdShowCallback");
            if (!TextUtils.isEmpty(ids) && this.callback != null) {
                this.callback.bannerAdShow(ids, JsCallbackResult.forCallback(bannerAdShowCallback));
            }
            return true;
        } else if ("bannerAdHide".equals(act)) {
            String bannerAdHideCallback = uri.getQueryParameter("bannerAdHideCallback");
            if (this.callback != null) {
                this.callback.bannerAdHide(JsCallbackResult.forCallback(bannerAdHideCallback));
            }
            return true;
        } else if ("closeWebView".equals(act)) {
            if (this.callback != null) {
                this.callback.closeWebViewForOpenApi(JsCallbackResult.forCallback(callback));
            }
            return true;
        } else if ("isAppInstalled".equals(act)) {
            String packageName = uri.getQueryParameter("name");
            if (DeviceInfo2.isPackageInstalled(context, packageName)) {
                JsCallbackResult cb = JsCallbackResult.forCallback(callback);
                cb.resultCode = 1;
                cb.data.put("code", 1);
                sendResult(view, cb);
            } else {
                JsCallbackResult cb = JsCallbackResult.forCallback(callback);
                cb.resultCode = 1;
                cb.data.put("code", -1);
                sendResult(view, cb);
            }
            return true;
        } else if ("downloadAndInstallApp".equals(act)) {
            if (this.callback != null) {
                JsCallbackResult downloadApp = JsCallbackResult.forCallback(callback);
                String downloadCallBack = uri.getQueryParameter("downloadCallback");
                String installCallback = uri.getQueryParameter("installCallback");
                JsCallbackResult installApp = null;
                if (!TextUtils.isEmpty(installCallback))
                    installApp = JsCallbackResult.forCallback(installCallback);

                this.callback.downloadAndInstallApp(uri.getQueryParameter("url"), uri.getQueryParameter("packageName"), downloadApp, installApp);
            }
            return true;
        } else if ("openApp".equals(act)) {
            JsCallbackResult openApp = JsCallbackResult.forCallback(callback);
            openApp.resultCode = 1;
            String openCallback = uri.getQueryParameter("openCallback");
            String packageName = uri.getQueryParameter("name");
            int code = -1;
            if (!TextUtils.isEmpty(packageName)) {
                try {
                    Intent mLaunchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                    if (mLaunchIntent != null) {
                        if (context instanceof Application) {
                            mLaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(mLaunchIntent);
                        code = 1;
                    }
                } catch (Exception e) {
                    // 启动失败时 code 保持 -1
                }
            }
            openApp.data.put("code", code);
            sendResult(view, openApp);
            if (!TextUtils.isEmpty(openCallback)) {
                JsCallbackResult openAppCallback = JsCallbackResult.forCallback(openCallback);
                openAppCallback.resultCode = code;
                sendResult(view, openAppCallback);
            }
            return true;
        } else if ("openWithBrowser".equals(act)) {
            JsCallbackResult openWithBrowser = JsCallbackResult.forCallback(callback);
            String url = uri.getQueryParameter("url");
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    context.startActivity(intent);
                    openWithBrowser.resultCode = 1;
                } catch (Exception e) {
                    openWithBrowser.resultCode = 0;
                }
            } else {
                openWithBrowser.resultCode = 0;
            }
            sendResult(view, openWithBrowser);
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, originUrl);
        }
    }

    public final boolean handleNotification(String act, WebView view, String callback, Uri uri, String originUrl) {
        if ("permission".equals(act)) {
            sendResult(view, JsCallbackResult.forCallback(callback));
            String permissionCallback = uri.getQueryParameter("permissionCallBack");
            JsCallbackResult result = JsCallbackResult.forCallback(permissionCallback);
            boolean hasPermission = NotificationManagerCompat.from(context).areNotificationsEnabled();
            result.message = hasPermission ? "有权限" : "无权限";
            result.data.put("permission", hasPermission ? 1 : -1);
            sendResult(view, result);
            return true;
        } else if ("setting".equals(act)) {
            sendResult(view, JsCallbackResult.forCallback(callback));
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri packageUri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(packageUri);
            context.startActivity(intent);
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, originUrl);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String originUrl) {
        if (originUrl == null) {
            return super.shouldOverrideUrlLoading(view, originUrl);
        }


        Logger2.error("shouldOverrideUrlLoading:" + originUrl);

        Uri uri = Uri.parse(originUrl);

        String host = uri.getHost();
        String path = uri.getPath();

        boolean handleLogin = false;
        //处理获取token登录
        if (host != null && path != null && host.endsWith(".webapp.example")
                && "/OpenLogin/getToken".equals(path)) {
            String acToken = null;
            if (cookies != null) {
                for (HttpCookie cookie : cookies) {
                    if ("dratetia_acToken".equals(cookie.getName())) {
                        acToken = cookie.getValue();
                        break;
                    }
                }
            }
            if (TextUtils.isEmpty(acToken)) {
                //弹登录
                if (callback != null) {
                    callback.requestLogin(uri);
                    handleLogin = true;
                }
            }
        }

        if (handleLogin) {
            return true;
        }

        // 处理jsbridges
        if ("dratetiaJSBridge".equalsIgnoreCase(uri.getScheme())) {
            if (!app.support.base.update.AppUtils.isWhitelistedUri(uri) &&
                    !app.support.base.update.AppUtils.isTrustedHostUrl(view.getUrl())) {
                return super.shouldOverrideUrlLoading(view, originUrl);
            }

            String child = uri.getHost();
            String act = uri.getLastPathSegment();
            String callback = uri.getFragment(); //get callback

            if ("ui".equals(child)) { //handle ui request
                if ("shareMessage".equals(act)) {
                    String shareTo = AppUtils.loadQueryParam(callback, this, view, uri, "to");
                    shareTo = shareTo == null ? "" : uri.getQueryParameter("to");
                    String execJs = "window.__CL__JSBridge.doShare('"
                            + (uri.getQueryParameter("shareCallBackName") == null ? "" : uri.getQueryParameter("shareCallBackName")) + "','" + shareTo + "');";
                    BridgeWebView.evaluateJs(view, execJs);

                } else if ("openWithBrowser".equals(act)) {
                    String url = uri.getQueryParameter("url");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(context.getPackageManager()) != null) { //判断是否有在跳转的app
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "没有找到浏览器程序", Toast.LENGTH_SHORT).show();
                    }
                    sendResult(view, JsCallbackResult.forCallback(callback));
                } else if ("openInnerBrowser".equals(act)) {//打开内部浏览器
                    if (this.callback != null) {
                        String targetUrl = uri.getQueryParameter("url");
                        if (!TextUtils.isEmpty(targetUrl)) {
                            this.callback.openInnerBrowser(targetUrl, JsCallbackResult.forCallback(callback));
                        }
                    }
                } else if ("refresh".equals(act)) {
                    view.reload();
                } else if ("bindWeixin".equals(act)) {
                    if (this.callback != null) {
                        String bindCallBackName = AppUtils.loadQueryParam(callback, this, view, uri, "bindCallBackName");
                        if (!TextUtils.isEmpty(bindCallBackName)) {
                            this.callback.bindWeixin(JsCallbackResult.forCallback(bindCallBackName));
                        }
                    }
                } else if ("bindPhone".equals(act)) {
                    if (this.callback != null) {
                        String bindCallBackName = AppUtils.loadQueryParam(callback, this, view, uri, "bindCallBackName");
                        if (!TextUtils.isEmpty(bindCallBackName)) {
                            this.callback.bindPhone(JsCallbackResult.forCallback(bindCallBackName));
                        }
                    }
                } else if ("scanQRCode".equals(act)) {  //扫描二维码
                    if (this.callback != null) {
                        String scanCallBackName = AppUtils.loadQueryParam(callback, this, view, uri, "scanCallBackName");
                        if (!TextUtils.isEmpty(scanCallBackName)) {
                            this.callback.scanCode(JsCallbackResult.forCallback(scanCallBackName));
                        }
                    }
                } else if ("copy".equals(act)) {//复制到粘贴板
                    String string = uri.getQueryParameter("text");

                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("ClWebView", string));
                    JsCallbackResult copy = JsCallbackResult.forCallback(callback);
                    copy.data.put("code", 1);
                    sendResult(view, copy);
                } else if ("showTitleBar".equals(act)) {
                    if (this.callback != null) {
                        this.callback.toggleTitleBar(true, JsCallbackResult.forCallback(callback));
                    }
                    return true;
                } else if ("hideTitleBar".equals(act)) {
                    if (this.callback != null) {
                        this.callback.toggleTitleBar(false, JsCallbackResult.forCallback(callback));
                    }
                    return true;

                } else if ("vibration".equals(act)) {// 震动
                    vibrator.vibrate(new long[]{0, 200}, -1);
                    return true;
                } else if ("shakeItOff".equals(act)) {// 摇摇甩

                    if (this.callback != null) {
                        sendResult(view, JsCallbackResult.forCallback(callback));
                        JsCallbackResult result = JsCallbackResult.forCallback(uri.getQueryParameter("shakeCallbackName"));
                        if (sensorManager == null) {
                            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                        }

                        sensorManager.registerListener(new ShakeListener(view, sensorManager, vibrator, result), sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);

                    }
                } else if ("pullRefresh".equals(act)) {//下拉刷新 isRefresh
                    if (this.callback != null) {
                        sendResult(view, JsCallbackResult.forCallback(callback));
                        boolean needPull = uri.getBooleanQueryParameter("isRefresh", false);
                        String onRefreshCallback = uri.getQueryParameter("onRefreshCallback");
                        this.callback.setPullRefresh(needPull, JsCallbackResult.forCallback(onRefreshCallback));
                    }
                } else if ("datepicker".equals(act)) {
                    String defaultMinCurDate = AppUtils.loadQueryParam(callback, this, view, uri, "minDate");
                    String defaultMaxCurDate = uri.getQueryParameter("maxDate");
                    String defaultShowDate = uri.getQueryParameter("curDate");


                    long timeInDate = DateFormatter.parseDate(defaultShowDate, "yyyy-MM-dd");
                    final Calendar mCalendar = Calendar.getInstance();
                    mCalendar.setTimeInMillis(timeInDate);

                    final JsCallbackResult pickDate = JsCallbackResult.forCallback(uri.getQueryParameter("pickCallbackName"));
                    DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickListener(this, pickDate, view), mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.getDatePicker().setMinDate(DateFormatter.parseDate(defaultMinCurDate, "yyyy-MM-dd"));
                    datePickerDialog.getDatePicker().setMaxDate(DateFormatter.parseDate(defaultMaxCurDate, "yyyy-MM-dd"));
                    datePickerDialog.show();

                } else if ("timepicker".equals(act)) {
                    String defaultMinCurTime = uri.getQueryParameter("minTime");
                    String defaultMaxCurTime = uri.getQueryParameter("maxTime");
                    String defaultShowTime = uri.getQueryParameter("curTime");
                    String pickCallBackName = uri.getQueryParameter("pickCallbackName");

                    long timeInDateTime = DateFormatter.parseDate(defaultShowTime, "HH:mm");
                    final Calendar mCalendar = Calendar.getInstance();
                    mCalendar.setTimeInMillis(timeInDateTime);

                    final JsCallbackResult pickTime = JsCallbackResult.forCallback(pickCallBackName);
                    LimitedTimePickerDialog timePickerDialog = new LimitedTimePickerDialog(context, new TimePickListener(this, pickTime, view),
                            mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), true);
                    mCalendar.setTimeInMillis(DateFormatter.parseDate(defaultMinCurTime, "HH:mm"));

                    int minHour = mCalendar.get(Calendar.HOUR_OF_DAY);
                    int minMinute = mCalendar.get(Calendar.MINUTE);
                    timePickerDialog.minHour = minHour;
                    timePickerDialog.minMinute = minMinute;
                    mCalendar.setTimeInMillis(DateFormatter.parseDate(defaultMaxCurTime, "HH:mm"));
                    int maxHour = mCalendar.get(Calendar.HOUR_OF_DAY);
                    int maxMinute = mCalendar.get(Calendar.MINUTE);
                    timePickerDialog.maxHour = maxHour;
                    timePickerDialog.maxMinute = maxMinute;
                    timePickerDialog.show();
                } else if ("setTitle".equals(act)) {
                    String mTitle = AppUtils.loadQueryParam(callback, this, view, uri, "title");
                    if (this.callback != null) {
                        this.callback.setTitle(mTitle);
                    }
                } else if ("setTitleBarMenu".equals(act)) {
                    String titles = AppUtils.loadQueryParam(callback, this, view, uri, "btnTitle");
                    String imgs = uri.getQueryParameter("btnImg");
                    String titleCallback = uri.getQueryParameter("callbackFun");
                    String clickCallback = uri.getQueryParameter("clickCallback");
                    JsCallbackResult clickCb = TextUtils.isEmpty(clickCallback) ? null : JsCallbackResult.forCallback(clickCallback);

                    //标记是新方式回调
                    if (clickCb != null) {
                        clickCb.flagged = true;
                    }
                    if (this.callback != null) {
                        this.callback.setTitleBarMenu(titles, imgs, titleCallback, clickCb);
                    }


                } else if ("scanCarNo".equals(act)) {
                    String needUpload = AppUtils.loadQueryParam(callback, this, view, uri, "needUpload");
                    String scanCallBackName = uri.getQueryParameter("scanCallBackName");
                    if (this.callback != null) {
                        this.callback.scanCarNumber(needUpload, JsCallbackResult.forCallback(scanCallBackName));
                    }
                } else if ("selectCarType".equals(act)) {
                    String carTypeCallBack = AppUtils.loadQueryParam(callback, this, view, uri, "carTypeCallBackName");
                    if (this.callback != null) {
                        this.callback.selectCarType(JsCallbackResult.forCallback(carTypeCallBack));
                    }
                } else if ("selectCarStyle".equals(act)) {
                    String carStyleId = AppUtils.loadQueryParam(callback, this, view, uri, "categoryId");
                    String carStyleCallBackName = uri.getQueryParameter("carStyleCallBackName");
                    if (this.callback != null) {
                        this.callback.selectCarStyle(carStyleId, JsCallbackResult.forCallback(carStyleCallBackName));
                    }
                } else if ("openWithWechatBrowser".equalsIgnoreCase(act)) {
                    String productUrl = AppUtils.loadQueryParam(callback, this, view, uri, "url");
                    String mallWXOpenCallBack = uri.getQueryParameter("openCallBack");
                    if (this.callback != null) {
                        this.callback.openWithWechatBrowser(productUrl, JsCallbackResult.forCallback(mallWXOpenCallBack));
                    }
                } else if ("getQuestions".equalsIgnoreCase(act)) {
                    String mode = AppUtils.loadQueryParam(callback, this, view, uri, "mode");
                    String number = uri.getQueryParameter("number");

                    String course = uri.getQueryParameter("course");
                    String cert = uri.getQueryParameter("cert");
                    String getQuestionCallbackName = uri.getQueryParameter("getQuestionCallbackName");
                    if (this.callback != null) {
                        this.callback.getQuestions(mode, number, course, cert, JsCallbackResult.forCallback(getQuestionCallbackName));
                    }

                } else if ("gamePlayResult".equals(act)) {
                    String id = AppUtils.loadQueryParam(callback, this, view, uri, "id");
                    String rewardContent = uri.getQueryParameter("rewardContent");
                    String rewardTitle = uri.getQueryParameter("rewardTitle");
                    String rewardDescription = uri.getQueryParameter("rewardDescription");
                    String resultCallback = uri.getQueryParameter("gamePlayResultCallback");
                    if (this.callback != null) {
                        this.callback.gamePlayResult(id, rewardContent, rewardTitle, rewardDescription, JsCallbackResult.forCallback(resultCallback));
                    }
                } else {
                    return super.shouldOverrideUrlLoading(view, originUrl);
                }
            } else if ("app".equals(child)) {
                if ("login".equals(act)) { // 打开登录页面
                    if (this.callback != null) {
                        String loginCallBackName = AppUtils.loadQueryParam(callback, this, view, uri, "loginCallBackName");
                        String from = uri.getQueryParameter("tj_from");
                        if (!TextUtils.isEmpty(loginCallBackName)) {
                            this.callback.login(from, JsCallbackResult.forCallback(loginCallBackName));
                        }
                    }
                } else if ("customLightlogin".equals(act)) { // 自定义轻登陆页面
                    if (this.callback != null) {
                        String loginCallBackName = AppUtils.loadQueryParam(callback, this, view, uri, "loginCallBackName");
                        String from = uri.getQueryParameter("tj_from");
                        String color = uri.getQueryParameter("mainColor");
                        if (!TextUtils.isEmpty(loginCallBackName)) {
                            this.callback.customLightLogin(from, color, JsCallbackResult.forCallback(loginCallBackName));
                        }
                    }
                } else if ("isAppInstalled".equals(act)) {
                    String packageName = uri.getQueryParameter("name");
                    if (!"android".equals(uri.getQueryParameter("os"))) {
                        return true;
                    }
                    boolean installed = DeviceInfo2.isPackageInstalled(context, packageName);
                    JsCallbackResult cb = JsCallbackResult.forCallback(callback);
                    cb.data.put("code", installed ? 1 : -1);
                    sendResult(view, cb);
                } else if ("launchApp".equals(act)) {
                    String packageName = uri.getQueryParameter("name");
                    boolean installd = DeviceInfo2.isPackageInstalled(context, packageName);
                    if (installd) {
                        DeviceInfo2.launchApp(context, packageName);
                    }
                    JsCallbackResult cb = JsCallbackResult.forCallback(callback);
                    cb.data.put("code", installd ? 1 : -1);
                    sendResult(view, cb);
                } else if ("openSchema".endsWith(act)) {
                    String schema = uri.getQueryParameter("schema");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(schema));
                    int code = -1;
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                        code = 1;
                    }

                    JsCallbackResult cb = JsCallbackResult.forCallback(callback);
                    cb.data.put("code", code);
                    sendResult(view, cb);
                } else if ("closeWebView".endsWith(act)) {
                    if (this.callback != null) {
                        this.callback.closeWebView(JsCallbackResult.forCallback(callback));
                    }
                } else if ("fetch".equals(act)) {
                    String params = AppUtils.loadQueryParam(callback, this, view, uri, "params");
                    params = params == null ? "" : uri.getQueryParameter("params");
                    String headers = uri.getQueryParameter("headers");
                    headers = headers == null ? "" : uri.getQueryParameter("headers");
                    String url = uri.getQueryParameter("url");
                    url = url == null ? "" : uri.getQueryParameter("url");

                    JsCallbackResult cb = JsCallbackResult.forCallback(uri.getQueryParameter("fetchCallbackName"));
                    try {
                        StringBuilder requestFullUrl = new StringBuilder(url);
                        if (params != null) {
                            requestFullUrl.append("?");
                            JSONObject p = new JSONObject(params);
                            Iterator<String> it = p.keys();
                            while (it.hasNext()) {
                                String key = it.next();
                                String value = p.optString(key);
                                requestFullUrl.append(key);
                                requestFullUrl.append("=");
                                requestFullUrl.append(value);
                                if (it.hasNext()) {
                                    requestFullUrl.append("&");
                                }
                            }
                        }
                        URL u = new URL(requestFullUrl.toString());
                        URLConnection connection = u.openConnection();
                        connection.setReadTimeout((int) TimeUnit.SECONDS.toMillis(30));
                        if (headers != null) {
                            requestFullUrl.append("?");
                            JSONObject p = new JSONObject(headers);
                            Iterator<String> it = p.keys();
                            while (it.hasNext()) {
                                String key = it.next();
                                String value = p.optString(key);
                                connection.setRequestProperty(key, value);
                            }
                        }
                        new ResponseBodyThread(this, connection, cb, view).start();
                    } catch (Exception e) {
                        cb.resultCode = -1;
                        sendResult(view, cb);
                    }
                } else if ("netStatus".equals(act)) {
                    JsCallbackResult cb = JsCallbackResult.forCallback(callback);
                    NetType type = app.support.base.update.AppUtils.getNetworkType(context);
                    int code;
                    if (type == NetType.MOBILE) {
                        code = 1;
                    } else if (type == NetType.WIFI) {
                        code = 2;
                    } else {
                        code = -1;
                    }
                    cb.data.put("code", code);
                    sendResult(view, cb);
                } else if ("pay".equals(act)) {
                    String price = AppUtils.loadQueryParam(callback, this, view, uri, "price");
                    price = price == null ? "" : uri.getQueryParameter("price");
                    String orderNum = uri.getQueryParameter("orderNum");
                    orderNum = orderNum == null ? "" : uri.getQueryParameter("orderNum");
                    String channels = uri.getQueryParameter("channels");
                    channels = channels == null ? "" : uri.getQueryParameter("channels");
                    String payUrl = uri.getQueryParameter("callbackUrl");
                    payUrl = payUrl == null ? "" : uri.getQueryParameter("callbackUrl");
                    String payCallback = uri.getQueryParameter("payCallback");
                    payCallback = payCallback == null ? "" : uri.getQueryParameter("payCallback");
                    boolean payDirectly = uri.getBooleanQueryParameter("isPayDirectly", false);

                    JsCallbackResult cb = TextUtils.isEmpty(payCallback) ? null : JsCallbackResult.forCallback(payCallback);
                    if (this.callback != null) {
                        this.callback.pay(price, orderNum, channels, payUrl, cb, payDirectly);
                    }
                } else if ("event".equals(act)) {
                    String eventId = AppUtils.loadQueryParam(callback, this, view, uri, "eventId");
                    eventId = eventId == null ? "" : uri.getQueryParameter("eventId");
                    String eventLabel = uri.getQueryParameter("label");
                    eventLabel = eventLabel == null ? "" : uri.getQueryParameter("label");
                    if (this.callback != null) {
                        this.callback.reportEvent(eventId, eventLabel);
                    }
                } else if ("emit".equals(act)) {
                    String eventName = AppUtils.loadQueryParam(callback, this, view, uri, "eventName");
                    eventName = eventName == null ? "" : uri.getQueryParameter("eventName");
                    String eventParams = uri.getQueryParameter("param");
                    eventParams = eventParams == null ? "" : uri.getQueryParameter("param");
                    BridgeMessage message = new BridgeMessage();
                    message.value = eventName;
                    org.greenrobot.eventbus.EventBus.getDefault().post(message);
                } else if ("alertMessageWithAds".equals(act)) {
                    String closeCallback = AppUtils.loadQueryParam(callback, this, view, uri, "closeCallBackName");
                    if (this.callback != null && !TextUtils.isEmpty(closeCallback)) {
                        JsCallbackResult cb = JsCallbackResult.forCallback(uri.getQueryParameter("closeCallBackName"));
                        this.callback.alertMessageWithAds(uri.getQueryParameter("url"),
                                uri.getQueryParameter("content"),
                                uri.getQueryParameter("checkTitle"),
                                uri.getQueryParameter("checkTitleColor"),
                                uri.getQueryParameter("checkBackGroundColor"),
                                cb);
                    }
                } else if ("customAlertWithAds".equals(act)) {
                    String showCallback = AppUtils.loadQueryParam(callback, this, view, uri, "showCallBackName");
                    String clickCallback = uri.getQueryParameter("clickCallBackName");
                    if (this.callback != null && !TextUtils.isEmpty(showCallback) && !TextUtils.isEmpty(clickCallback)) {
                        JsCallbackResult showCb = JsCallbackResult.forCallback(showCallback);
                        JsCallbackResult clickCb = JsCallbackResult.forCallback(clickCallback);
                        this.callback.customAlertWithAds(uri.getQueryParameter("param"), showCb, clickCb);
                    }
                } else if ("preLoadAds".equals(act)) {
                    String adsId = AppUtils.loadQueryParam(callback, this, view, uri, "adsId");
                    if (this.callback != null) {
                        this.callback.preLoadAds(adsId);
                    }
                } else if ("preShow".equals(act)) {
                    String showCallback = AppUtils.loadQueryParam(callback, this, view, uri, "showCallBackName");
                    String clickCallback = uri.getQueryParameter("clickCallBackName");
                    if (this.callback != null && !TextUtils.isEmpty(showCallback) && !TextUtils.isEmpty(clickCallback)) {
                        JsCallbackResult showCb = JsCallbackResult.forCallback(showCallback);
                        JsCallbackResult clickCb = JsCallbackResult.forCallback(clickCallback);
                        this.callback.preShowAds(uri.getQueryParameter("param"), showCb, clickCb);
                    }
                } else {
                    return super.shouldOverrideUrlLoading(view, originUrl);
                }

            } else if ("data".equals(child)) {
                if ("hadBoundPhone".equals(act)) {
                    if (this.callback != null) {
                        JsCallbackResult result = JsCallbackResult.forCallback(callback);
                        this.callback.hadBoundPhone(result);
                    }
                } else if ("verifyToken".equals(act)) {
                    if (this.callback != null) {
                        String verifyCallback = AppUtils.loadQueryParam(callback, this, view, uri, "verifyCallbackName");
                        if (!TextUtils.isEmpty(verifyCallback)) {
                            this.callback.verifyToken(JsCallbackResult.forCallback(verifyCallback));
                        }
                    }
                } else if ("savePic".equals(act)) {
                    String pic = AppUtils.loadQueryParam(callback, this, view, uri, "pic");
                    JsCallbackResult result = JsCallbackResult.forCallback(uri.getQueryParameter("saveCallBackName"));
                    try {
                        URL u = new URL(pic);
                        URLConnection connection = u.openConnection();
                        connection.setReadTimeout((int) TimeUnit.SECONDS.toMillis(30));
                        new ImageSaveThread(this, connection, view, result).start();
                    } catch (Exception e) {
                        // 地址无效时忽略
                    }
                } else {
                    return super.shouldOverrideUrlLoading(view, originUrl);
                }
            } else if ("device".equals(child)) { //手机服务

                if ("chooseImage".equals(act)) { //打开相机或本地相册
                    if (this.callback != null) {
                        String chooseCallBackName = AppUtils.loadQueryParam(callback, this, view, uri, "chooseCallbackName");
                        String type = uri.getQueryParameter("type");
                        int t = 0;
                        try {
                            t = Integer.valueOf(type);
                        } catch (Throwable ex) {
                            //ignore
                        }
                        if (!TextUtils.isEmpty(chooseCallBackName)) {
                            this.callback.chooseImage(t, JsCallbackResult.forCallback(chooseCallBackName));
                        }
                    }
                } else if ("getLocation".equals(act)) { // 获取经纬度
                    if (this.callback != null) {
                        String callbackName = AppUtils.loadQueryParam(callback, this, view, uri, "locationCallBackName");
                        if (!TextUtils.isEmpty(callbackName)) {
                            this.callback.getLocation(JsCallbackResult.forCallback(callbackName));
                        }
                    }
                } else if ("takeCertificatePicture".equals(act)) {
                    if (this.callback != null) {
                        String takeCertificateCallBackName = AppUtils.loadQueryParam(callback, this, view, uri, "takeCertificateCallBackName");
                        String t = uri.getQueryParameter("type");
                        String isFront = uri.getQueryParameter("isFront");
                        int type = 0;
                        try {
                            type = Integer.valueOf(t);
                        } catch (Throwable ex) {
                            //ignore
                        }
                        int certificate = 1;
                        try {
                            certificate = Integer.valueOf(isFront);
                        } catch (Throwable ex) {
                            //ignore
                        }

                        if (!TextUtils.isEmpty(takeCertificateCallBackName)) {
                            this.callback.takeCertificatePicture(type, certificate, JsCallbackResult.forCallback(takeCertificateCallBackName));
                        }
                    }
                } else {
                    return super.shouldOverrideUrlLoading(view, originUrl);
                }
            } else if ("face".equals(child)) {
                if ("license".equals(act)) {
                    String licenseCallBackName = AppUtils.loadQueryParam(callback, this, view, uri, "licenseCallBackName");
                    if (!TextUtils.isEmpty(licenseCallBackName)) {
                        this.callback.faceLicense(JsCallbackResult.forCallback(licenseCallBackName));
                    }
                } else if ("bank".equals(act)) {
                    String tid = uri.getQueryParameter("tid");
                    String isConfirm = uri.getQueryParameter("isConfirm");

                    if (this.callback != null) {
                        JsCallbackResult result = JsCallbackResult.forCallback(callback);
                        this.callback.faceBank(tid, isConfirm, result);
                    }
                } else if ("idCard".equals(act)) {
                    String tid = uri.getQueryParameter("tid");
                    String side = uri.getQueryParameter("side");

                    if (this.callback != null) {
                        JsCallbackResult result = JsCallbackResult.forCallback(callback);
                        this.callback.faceIdCard(tid, side, result);
                    }
                } else if ("live".equals(act)) {
                    String tid = uri.getQueryParameter("tid");
                    String idcardTid = uri.getQueryParameter("idcardTid");
                    String action = uri.getQueryParameter("action");
                    String timeout = uri.getQueryParameter("timeout");

                    if (this.callback != null) {
                        JsCallbackResult result = JsCallbackResult.forCallback(callback);
                        this.callback.faceLive(tid, idcardTid, action, timeout, result);
                    }
                } else {
                    return super.shouldOverrideUrlLoading(view, originUrl);
                }
            } else if ("addressBook".equals(child)) {
                if ("people".equals(act)) {
                    String peopleCallBackName = AppUtils.loadQueryParam(callback, this, view, uri, "addressBookCallBackName");
                    if (this.callback != null) {
                        this.callback.addressBookPeople(JsCallbackResult.forCallback(peopleCallBackName));
                    }
                } else if ("upload".equals(act)) {
                    String uploadCallBackName = AppUtils.loadQueryParam(callback, this, view, uri, "uploadCallBack");
                    if (this.callback != null) {
                        this.callback.uploadAddressBook(JsCallbackResult.forCallback(uploadCallBackName));
                    }
                } else {
                    return super.shouldOverrideUrlLoading(view, originUrl);
                }
            } else if ("upload".equals(child)) {
                if ("deviceInfo".equals(act)) {
                    String deviceInfoCallBackName = uri.getQueryParameter("deviceInfoCallBackName");
                    if (this.callback != null) {
                        this.callback.uploadDeviceInfo(JsCallbackResult.forCallback(deviceInfoCallBackName));
                    }
                } else if ("callRecords".equals(act)) {
                    String callCallBackName = uri.getQueryParameter("callRecordsCallBackName");
                    if (this.callback != null) {
                        this.callback.uploadCallRecords(JsCallbackResult.forCallback(callCallBackName));
                    }
                }
            } else if ("openApi".equals(child)) { //处理openApi协议
                if (!handleOpenApi(act, view, callback, uri, originUrl)) {
                    if (this.callback != null) {
                        this.callback.shouldOverrideUrl(uri);
                    }
                    return false;
                }
            } else if ("impower".equals(child)) {
                if ("kjzBindWeixin".equals(act)) {//跳转绑定微信页面
                    if (this.callback != null) {
                        String bindCallBackName = AppUtils.loadQueryParam(callback, this, view, uri, "bindCallBackName");
                        if (!TextUtils.isEmpty(bindCallBackName)) {
                            this.callback.kjzBindWeixin(JsCallbackResult.forCallback(bindCallBackName));
                        }
                    }
                }
            } else if ("localNotification".equals(child)) { //本地通知
                if ("add".equals(act)) { //发送本地通知
                    if (this.callback != null) {
                        String identifier = AppUtils.loadQueryParam(callback, this, view, uri, "identifier");
                        String content = uri.getQueryParameter("title");
                        String title = uri.getQueryParameter("subtitle");
                        String action = uri.getQueryParameter("url");
                        String begin = uri.getQueryParameter("startDate");
                        String end = uri.getQueryParameter("endDate");

                        String loop = uri.getQueryParameter("repeat");
                        String addCallBackName = uri.getQueryParameter("addCallBackName");
                        this.callback.addLocalNotification(identifier, content, title, action, begin, end, TextUtils.equals(loop, "1"), JsCallbackResult.forCallback(addCallBackName));
                    }
                } else if ("contain".equals(act)) { //判断是否存在存在发送状态
                    if (this.callback != null) {
                        String identifier = AppUtils.loadQueryParam(callback, this, view, uri, "identifier");
                        String containCallBackName = uri.getQueryParameter("containCallBackName");
                        this.callback.containNotification(identifier, JsCallbackResult.forCallback(containCallBackName));
                    }
                } else if ("remove".equals(act)) { //移除通知
                    if (this.callback != null) {
                        String identifier = AppUtils.loadQueryParam(callback, this, view, uri, "identifier");
                        String removeCallBackName = uri.getQueryParameter("removeCallBackName");
                        this.callback.removeLocalNotification(identifier, JsCallbackResult.forCallback(removeCallBackName));
                    }
                } else {
                    return super.shouldOverrideUrlLoading(view, originUrl);
                }
            } else if ("temp".equals(child)) {
                if ("parameter".equals(act)) {
                    sendResult(view, JsCallbackResult.forCallback(callback));
                    String tempParameterCB = uri.getQueryParameter("tempParameterCallBack");
                    JsCallbackResult cb = JsCallbackResult.forCallback(tempParameterCB);
                    if (view instanceof BridgeWebView) {
                        String value = ((BridgeWebView) view).getStorageTmpValue();
                        cb.data.put("tempValue", value);
                    }
                    sendResult(view, cb);
                }
            } else if ("statusbar".equals(child)) {
                if ("change".equals(act)) {
                    if (this.callback != null) {
                        String type = AppUtils.loadQueryParam(callback, this, view, uri, "type");
                        String mChangeStatusbarCallback = uri.getQueryParameter("changeStatusbarCallBack");
                        this.callback.changeStatusBar(type, JsCallbackResult.forCallback(mChangeStatusbarCallback));
                    }
                } else if ("getHeight".equals(act)) {
                    if (this.callback != null) {
                        String heightCallback = AppUtils.loadQueryParam(callback, this, view, uri, "statusbarHeightCallBack");
                        this.callback.getStatusBarHeight(JsCallbackResult.forCallback(heightCallback));
                    }
                } else {
                    return super.shouldOverrideUrlLoading(view, originUrl);
                }
            } else if ("notification".equals(child)) {//系统通知
                return handleNotification(act, view, callback, uri, originUrl);
            } else {
                if (this.callback != null) {
                    this.callback.shouldOverrideUrl(uri);
                }
            }
            return true;
        }
        // mailto mailbox
        else if ("mailto".equals(uri.getScheme())) {
            MailTo mailTo = MailTo.parse(originUrl);
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
            emailIntent.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
            emailIntent.putExtra(Intent.EXTRA_CC, mailTo.getCc());
            emailIntent.setType("message/rfc822");
            if (emailIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(emailIntent);
            } else {
                Toast.makeText(context, "没有找到邮件程序", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        // 电话
        else if ("tel".equals(uri.getScheme())) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(originUrl));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "没有找到电话程序", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        // sms phone
        else if ("sms".equals(uri.getScheme())) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(originUrl));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "没有找到短信程序", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        else {
            String newUrl = originUrl;
            if (callback != null) {
                String interceptor = callback.interceptRequest(view, newUrl, pageFinished);
                if (TextUtils.isEmpty(interceptor)) {
                    return true;
                }
                newUrl = interceptor;
            }
            if (app.support.base.update.AppUtils.isTrustedHostUrl(newUrl)) {
                if (view instanceof BridgeWebView) {
                    ((BridgeWebView) view).updateUserAgent(uri);
                }
                app.support.base.update.AppUtils.syncCookies(view, cookies);
            }
            return super.shouldOverrideUrlLoading(view, newUrl);
        }
    }

    public final void sendResult(WebView view, JsCallbackResult cb) {
        if (view != null && view instanceof BridgeWebView) {
            ((BridgeWebView) view).invokeCallback(cb);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger2.error("onPageFinished");
        pageFinished = true;
        CookieSyncManager.getInstance().sync();
        if (view != null) {
            if (view instanceof BridgeWebView) {
                ((BridgeWebView) view).injectBridgeScript(view);
            }
            //初始化jsBridge
            BridgeWebView.evaluateJs(view, "window.__CL__JSBridge.init();");
            // 移除系统的 searchBoxJavaBridge_、accessibility 和 accessibilityTraversal 接口
            view.removeJavascriptInterface("searchBoxJavaBridge_");
            view.removeJavascriptInterface("accessibility");
            view.removeJavascriptInterface("accessibilityTraversal");
        }
        if (callback != null) {
            this.callback.onPageFinished(view, url);
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger2.error("onPageStarted: " + url);
        if (view instanceof BridgeWebView) {
            ((BridgeWebView) view).injectBridgeScript(view);
        }
        if (app.support.base.update.AppUtils.isTrustedHostUrl(url)) {
            app.support.base.update.AppUtils.syncCookies(view, cookies);
        }
        if (callback != null) {
            callback.onPageStarted(view, url, favicon);
        }
        super.onPageStarted(view, url, favicon);

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (callback != null) {
            callback.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (callback != null) {
            callback.onReceivedSslError(view, handler, error);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (callback != null) {
            WebResourceResponse response = callback.shouldInterceptRequest(view, request);
            if (response != null) {
                return response;
            }
        }
        WebResourceResponse served = loadThroughServerSetting(request.getUrl().toString());
        return served != null ? served : super.shouldInterceptRequest(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (callback != null) {
            WebResourceResponse response = callback.shouldInterceptUrl(view, url);
            if (response != null) {
                return response;
            }
        }
        WebResourceResponse served = loadThroughServerSetting(url);
        return served != null ? served : super.shouldInterceptRequest(view, url);
    }

    /**
     * While the server setting (app.converter.ServerSetting) points the hosts elsewhere, the page
     * and its resources are fetched from there; otherwise the web view loads them itself.
     */
    public static WebResourceResponse loadThroughServerSetting(String url) {
        String target = app.converter.ServerSetting.url(url);
        if (target == null || target.equals(url)) {
            return null;
        }
        try {
            okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(target).build()).execute();
            okhttp3.ResponseBody body = response.body();
            okhttp3.MediaType type = body == null ? null : body.contentType();
            String mime = type == null ? "text/html" : type.type() + "/" + type.subtype();
            String encoding = type == null || type.charset() == null ? "utf-8" : type.charset().name();
            return new WebResourceResponse(mime, encoding, body == null ? null : body.byteStream());
        } catch (java.io.IOException e) {
            return null;
        }
    }

}
