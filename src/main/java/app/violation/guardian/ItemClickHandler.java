/*
 * Routes a click on a home list item, delivered through ResultCallback with a BrariBexState, to
 * login, a task query, a task-progress dialog or the in-app browser. Logged-out users are always
 * sent to the login route first. In LoadingState the item must be an OilDropModel with a link. In
 * EmptyState it must be a MainTaskListModel whose listType picks the action. Branches that end in
 * a link share the single browser call at the end, and any unmatched state, type or null field
 * returns without doing anything.
 */
package app.violation.guardian;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;

import com.dratetia.rentaria.activity.CommonBrowserActivity;
import com.dratetia.rentaria.activity.car.CarSeriesListActivity;
import com.dratetia.rentaria.model.MainTaskListModel;
import com.dratetia.rentaria.model.OilDropModel;

import java.util.List;

import app.account.LoginChecker;
import app.braribex.ui.BrariBexState;
import app.braribex.ui.ResultCallback;
import app.router.CourierRouter;
import app.router.RouteRequest;
import app.ui.reward.TaskProgressDialog;
import app.violation.viewmodel.ViolationViewModel5;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class ItemClickHandler implements ResultCallback {
    public final MainFragment owner;

    public ItemClickHandler(MainFragment mainFragment) {
        this.owner = mainFragment;
    }

    @Override
    public <T> void onResult(T item, @NotNull BrariBexState brariBexState) {
        String link;
        MainFragment mainFragment = this.owner;
        // Not logged in: open the login page instead.
        if (!LoginChecker.isLogin(mainFragment.getContext())) {
            // Opens the route with module "main" and target "login". The clicked item is not acted
            // on afterwards.
            CourierRouter router = CourierRouter.instance;
            Context context = this.owner.getContext();
            RouteRequest.Builder builder = new RouteRequest.Builder();
            builder.module = "main";
            builder.target = "login";
            router.open(context, builder.build());
            return;
        }
        // LoadingState carries an oil-drop item. Any other item type, or a null link, ends here
        // silently.
        if (Intrinsics.areEqual(brariBexState, BrariBexState.LoadingState.INSTANCE)) {
            OilDropModel oilDropModel = item instanceof OilDropModel ? (OilDropModel) item : null;
            if (oilDropModel == null) {
                return;
            }
            link = oilDropModel.getLink();
            if (link == null) {
                return;
            }
        } else {
            // Only EmptyState continues; every other state is ignored.
            if (!Intrinsics.areEqual(brariBexState, BrariBexState.EmptyState.INSTANCE)) {
                return;
            }
            MainTaskListModel mainTaskListModel = item instanceof MainTaskListModel ? (MainTaskListModel) item : null;
            if (mainTaskListModel == null) {
                return;
            }
            String listType = mainTaskListModel.getListType();
            if (listType == null) {
                return;
            }
            // The hashCode check narrows by hash first and then confirms with equals.
            // "1".hashCode() is 49 and "2".hashCode() is 50.
            int hashCode = listType.hashCode();
            if (hashCode == 49) {
                if (listType.equals("1")) {
                    // Status "1" triggers a query with the task id and code 4 instead of a dialog,
                    // unless the main view model is disabled.
                    if (Intrinsics.areEqual(mainTaskListModel.getStatus(), "1")) {
                        ViolationViewModel5 mainViewModel = this.owner.getMainViewModel();
                        String taskId = mainTaskListModel.getTaskId();
                        if (mainViewModel.isDisabled()) {
                            return;
                        }
                        mainViewModel.getQueryTrigger().setValue(new Pair<>(taskId, 4));
                        return;
                    }
                    // Any other status shows a progress dialog with the task as its "task"
                    // argument. Link clicks in that dialog go through OpenLinkLambda.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("task", mainTaskListModel);
                    TaskProgressDialog taskProgressDialog = new TaskProgressDialog();
                    taskProgressDialog.setArguments(bundle);
                    // Handles a link from the progress dialog. A "car" host whose first path
                    // segment is "setStyle" opens the car series list through addCarLauncher when
                    // a car is selected, and every other link opens in the browser.
                    final class OpenLinkLambda extends Lambda<Unit> implements Function1<Object, Unit> {
                        OpenLinkLambda() {
                            super(1);
                        }

                        @Override
                        public Unit invoke(Object obj) {
                            String str = (String) obj;
                            MainFragment mainFragment = ItemClickHandler.this.owner;
                            Uri parse = Uri.parse(str);
                            if (Intrinsics.areEqual(parse.getHost(), "car")) {
                                List<String> pathSegments = parse.getPathSegments();
                                // getOrNull returns null instead of throwing when the URI has no
                                // path segments. A "setStyle" link with no selected car takes the
                                // else branch and opens in the browser.
                                if (Intrinsics.areEqual((String) CollectionsKt.getOrNull(pathSegments, 0), "setStyle") && mainFragment.selectedCar != null) {
                                    ActivityResultLauncher<Intent> activityResultLauncher = mainFragment.addCarLauncher;
                                    // When the launcher is null, this link does nothing at all,
                                    // not even the browser fallback.
                                    if (activityResultLauncher != null) {
                                        CarSeriesListActivity.Companion companion = CarSeriesListActivity.Companion;
                                        Context requireContext = mainFragment.requireContext();
                                        activityResultLauncher.launch(companion.createIntent(requireContext));
                                    }
                                } else {
                                    CommonBrowserActivity.Companion.start(mainFragment.getContext(), str, null, null);
                                }
                            } else {
                                CommonBrowserActivity.Companion.start(mainFragment.getContext(), str, null, null);
                            }
                            return Unit.INSTANCE;
                        }
                    }
                    taskProgressDialog.setOnLinkClick(new OpenLinkLambda());
                    // The dialog is shown on the child fragment manager and tagged with its
                    // canonical class name.
                    taskProgressDialog.show(this.owner.getChildFragmentManager(), TaskProgressDialog.class.getCanonicalName());
                }
                // Type "1" always returns here, whether or not its equals check passed.
                return;
            }
            // Type "2" falls through with the task's link to the shared browser call. A null link
            // ends here instead.
            if (hashCode != 50 || !listType.equals("2")) {
                return;
            }
            link = mainTaskListModel.getLink();
            if (link == null) {
                return;
            }
        }
        // Shared exit for the oil-drop link and the type "2" task link; both extra arguments are
        // passed as null.
        CommonBrowserActivity.Companion.start(this.owner.getContext(), link, null, null);
    }
}
