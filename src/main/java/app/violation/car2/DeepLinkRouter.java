/*
 * Routes an incoming app link to a screen: the URI host picks a feature area, the first path
 * segment picks the screen, and that screen is started from the given activity with any extras
 * read from the query string. When no built-in route matches, each module in
 * CourierRouter.instance.implByNick except the one keyed "app" is offered the URI in map iteration
 * order, stopping at the first that reports success. The method returns true when a route or a
 * module took the link, and also for any URI whose scheme is "flv316", even if nothing was opened
 * for it.
 */
package app.violation.car2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dratetia.rentaria.activity.OrderListActivity;
import com.dratetia.rentaria.activity.ScanActivity;
import com.dratetia.rentaria.activity.car.AddCarActivity;
import com.dratetia.rentaria.activity.car.EditCarActivity;
import com.dratetia.rentaria.activity.main.MainActivity;
import com.dratetia.rentaria.activity.setting.UserWalletActivity;
import com.dratetia.rentaria.activity.setting.WalletContainActivity;
import com.dratetia.rentaria.activity.traffic.TrafficQueryActivity;
import com.dratetia.rentaria.activity.violation.NearbyViolationsActivity;
import com.dratetia.support.ad.business.view.DownloadAdTaskActivity;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import app.router.CourierRouter;
import courier.core.module.CourierModule;
import app.util.AppUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DeepLinkRouter {
    @NotNull
    public static final DeepLinkRouter INSTANCE = new DeepLinkRouter();

    /**
     * Returns false only when no built-in route, no module and no special scheme claims the URI;
     * the activity and uri must be non-null, while the remaining arguments are not consulted by
     * any route here.
     */
    public static boolean handleUri(DeepLinkRouter router, Activity activity, Uri uri, Bundle extras, int requestCode) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(uri, "uri");

        boolean handled = false;

        // A URI without a host matches no case below and goes straight to the module fallback.
        String host = uri.getHost();
        if (host != null) {
            switch (host) {
                case "violation": {
                    List<String> pathSegments = uri.getPathSegments();
                    Intrinsics.checkNotNullExpressionValue(pathSegments, "uri.pathSegments");
                    String segment = CollectionsKt.getOrNull(pathSegments, 0);
                    if (segment != null) {
                        switch (segment) {
                            // Only new_open is routed under this host; any other segment leaves
                            // handled false.
                            case "new_open": {
                                Intent intent = new Intent(activity, MainActivity.class);
                                intent.putExtra("shouldOpenSplashAdLandingPage", true);
                                activity.startActivity(intent);
                                handled = true;
                            }
                        }
                    }
                    break;
                }

                case "garage": {
                    List<String> pathSegments = uri.getPathSegments();
                    Intrinsics.checkNotNullExpressionValue(pathSegments, "uri.pathSegments");
                    String segment = CollectionsKt.getOrNull(pathSegments, 0);
                    // The hash test is only a fast pre-check and equals still decides, so only the
                    // exact segment "add" matches; the same pairing is used for every
                    // single-segment host below.
                    if (segment != null && segment.hashCode() == 96417 && segment.equals("add")) {
                        Objects.requireNonNull(AddCarActivity.AddCarLauncher);
                        Intrinsics.checkNotNullParameter(activity, "context");
                        activity.startActivity(new Intent(activity, AddCarActivity.class));
                        handled = true;
                    }
                    break;
                }

                case "toolkit": {
                    List<String> pathSegments = uri.getPathSegments();
                    Intrinsics.checkNotNullExpressionValue(pathSegments, "uri.pathSegments");
                    String segment = CollectionsKt.getOrNull(pathSegments, 0);
                    if (segment != null && segment.hashCode() == 264742984 && segment.equals("xianxing")) {
                        Intrinsics.checkNotNullParameter(activity, "context");
                        Intent intent = new Intent(activity, TrafficQueryActivity.class);
                        activity.startActivity(intent);
                        handled = true;
                    }
                    break;
                }

                case "ad": {
                    List<String> pathSegments = uri.getPathSegments();
                    Intrinsics.checkNotNullExpressionValue(pathSegments, "uri.pathSegments");
                    String segment = CollectionsKt.getOrNull(pathSegments, 0);
                    if (segment != null && segment.hashCode() == -211282885 && segment.equals("optdownload")) {
                        Objects.requireNonNull(DownloadAdTaskActivity.Companion);
                        Intrinsics.checkParameterIsNotNull(activity, "context");
                        activity.startActivity(new Intent(activity, DownloadAdTaskActivity.class));
                        handled = true;
                    }
                    break;
                }

                case "car": {
                    List<String> pathSegments = uri.getPathSegments();
                    Intrinsics.checkNotNullExpressionValue(pathSegments, "uri.pathSegments");
                    String segment = CollectionsKt.getOrNull(pathSegments, 0);
                    if (segment != null && segment.hashCode() == 1404493423 && segment.equals("setStyle")) {
                        // carno is optional; when it is absent a null carNumber extra is passed
                        // on, and for .../car/setStyle?carno=X the value "X" is stored under the
                        // key carNumber.
                        String carNumber = uri.getQueryParameter("carno");
                        Objects.requireNonNull(EditCarActivity.Companion);
                        Intrinsics.checkNotNullParameter(activity, "context");
                        Intent intent = new Intent(activity, EditCarActivity.class);
                        intent.putExtra("carNumber", carNumber);
                        activity.startActivity(intent);
                        handled = true;
                    }
                    break;
                }

                case "main": {
                    List<String> pathSegments = uri.getPathSegments();
                    Intrinsics.checkNotNullExpressionValue(pathSegments, "uri.pathSegments");
                    String segment = CollectionsKt.getOrNull(pathSegments, 0);
                    if (segment != null && segment.hashCode() == 3377192 && segment.equals("near")) {
                        Objects.requireNonNull(NearbyViolationsActivity.Companion);
                        Intrinsics.checkNotNullParameter(activity, "context");
                        Intent intent = new Intent(activity, NearbyViolationsActivity.class);
                        activity.startActivity(intent);
                        handled = true;
                    }
                    break;
                }

                case "scan": {
                    List<String> pathSegments = uri.getPathSegments();
                    Intrinsics.checkNotNullExpressionValue(pathSegments, "uri.pathSegments");
                    String segment = CollectionsKt.getOrNull(pathSegments, 0);
                    // Unlike the other hosts, scan is always handled: the segment recognition
                    // starts the scanner with 64 and 64, and any other or missing segment starts
                    // it with 16 and 16.
                    if (segment != null && segment.hashCode() == 440369079 && segment.equals("recognition")) {
                        ScanActivity.Companion.start(activity, 64, 64);
                    } else {
                        Objects.requireNonNull(ScanActivity.Companion);
                        Intrinsics.checkNotNullParameter(activity, "context");
                        ScanActivity.Companion.start(activity, 16, 16);
                    }
                    handled = true;
                }
                break;

                case "order": {
                    List<String> pathSegments = uri.getPathSegments();
                    Intrinsics.checkNotNullExpressionValue(pathSegments, "uri.pathSegments");
                    String segment = CollectionsKt.getOrNull(pathSegments, 0);
                    if (segment != null && segment.hashCode() == 3322014 && segment.equals("list")) {
                        // The mapId query value is forwarded unchanged as a string, possibly null,
                        // under defaultTabOrderStatusCode.
                        String mapId = uri.getQueryParameter("mapId");
                        Objects.requireNonNull(OrderListActivity.Companion);
                        Intrinsics.checkNotNullParameter(activity, "context");
                        Intent intent = new Intent(activity, OrderListActivity.class);
                        intent.putExtra("defaultTabOrderStatusCode", mapId);
                        activity.startActivity(intent);
                        handled = true;
                    }
                    break;
                }

                case "wallet": {
                    List<String> pathSegments = uri.getPathSegments();
                    Intrinsics.checkNotNullExpressionValue(pathSegments, "uri.pathSegments");
                    String segment = CollectionsKt.getOrNull(pathSegments, 0);
                    if (segment != null) {
                        switch (segment) {
                            // home opens the wallet and waitrefund opens the container screen with
                            // the apply-refund entry type; any other segment is left to the
                            // modules.
                            case "home":
                                Intrinsics.checkNotNullParameter(activity, "context");
                                Intent walletIntent = new Intent(activity, UserWalletActivity.class);
                                activity.startActivity(walletIntent);
                                handled = true;
                                break;
                            case "waitrefund":
                                Intrinsics.checkNotNullParameter(activity, "context");
                                Intent refundIntent = new Intent(activity, WalletContainActivity.class);
                                refundIntent.putExtra("enter_type_key", "enter_type_apply_refund");
                                activity.startActivity(refundIntent);
                                handled = true;
                                break;
                        }
                    }
                    break;
                }
            }
        }

        // Modules are consulted only when no built-in route matched, so a built-in path always
        // wins over a module claiming the same link.
        if (!handled) {

            boolean handledByModule = false;

            Map<String, CourierModule> modules = CourierRouter.instance.implByNick;

            for (Map.Entry<String, CourierModule> entry : modules.entrySet()) {
                // The entry keyed "app" is skipped, so it is never asked to handle the link.
                if (!TextUtils.equals(entry.getKey(), "app")) {
                    try {
                        // Each module is first tried with the three-argument handleScheme and a
                        // null third argument, then with the two-argument form only if the first
                        // returns false.
                        boolean result = entry.getValue().handleScheme(activity, uri, null);

                        if (!result) {
                            result = entry.getValue().handleScheme(activity, uri);
                        }

                        Log.i("Courier", "scheme handled by module " + (String) entry.getKey() + " with result " + result);

                        if (result) {
                            handledByModule = true;
                            break;
                        }
                    } catch (Throwable e) {
                        Log.e("Courier", AppUtils.newBuilderFromString("invoke handleScheme method of module: ").append((String) entry.getKey()).append(" failed!").toString());
                        e.printStackTrace();
                    }
                }
            }

            // handled ends up true only if some module returned true; a loop that finishes without
            // a break leaves it false.
            handled = handledByModule;
        }

        if (handled)
            return true;

        // Links with this scheme report true even when no route or module opened anything, so the
        // caller sees them as consumed.
        if (Intrinsics.areEqual(uri.getScheme(), "flv316"))
            return true;

        return false;
    }
}
