package app.violation.guardian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dratetia.libraries.clui.text.CenterDrawableText;
import com.dratetia.libraries.login.LoginActivity;
import com.dratetia.libraries.login.LoginEmptyActivity;
import com.dratetia.rentaria.R;
import com.dratetia.rentaria.activity.CommonBrowserActivity;
import com.dratetia.rentaria.activity.car.AddCarActivity;
import com.dratetia.rentaria.activity.car.CarSeriesListActivity;
import com.dratetia.rentaria.activity.violation.ViolationListActivity;
import com.dratetia.rentaria.activity.withdraw.WithDrawActivity;
import com.dratetia.rentaria.model.CarBrandCategory;
import com.dratetia.rentaria.model.CarModelModel;
import com.dratetia.rentaria.model.CarSeriesCategory;
import com.dratetia.rentaria.model.MainTaskListModel;
import com.dratetia.rentaria.model.CarModel;
import com.dratetia.rentaria.model.CarNumberType;
import com.dratetia.rentaria.widget.UserCashView;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ad.core.TestAdSetup;
import app.account.LoginChecker;
import app.carinfo.CarInfoDao;
import app.common.DeviceIdHolder;
import app.converter.ServiceLocator;
import app.ui.reward.NewPeopleRedPacketDialog;
import app.ui.reward.TaskCompleteDialog;
import app.ui.reward.TaskProgressDialog;
import app.ui.reward.ViolationCouponDialog;
import app.ui.reward.ViolationListBackDialog;
import app.ui.reward.WithdrawNoticeDialog;
import app.web.bridge.BridgeWebView;
import app.widget.action.CarGuardianDrawable;
import stubserver.CarEndpoints;
import stubserver.LoginEndpoints;
import stubserver.RewardEndpoints;
import stubserver.StubServer;
import stubserver.ViolationEndpoints;
import unnamed.ViolationClickListener;
import violation.browser.CommonBrowserFragment;

/** The home tab, hosted as MainActivity hosts it: the stored car, its violation query, the violation list, the reward dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestAdSetup.install(RuntimeEnvironment.getApplication());
        // a fresh backend for each test: no violation seen yet, no reward taken yet
        StubServer.STATE.keySet().removeIf(k -> k.startsWith("violation.") || k.startsWith("rewards.") || k.startsWith("login.") || k.startsWith("car."));
        for (CarModel old : CarInfoDao.instance.queryCars(100)) CarInfoDao.instance.deleteCar(old);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Hosts of this test, closed after it, so no home tab of an earlier test hears its events. */
    private final List<ActivityController<FragmentActivity>> hosts = new ArrayList<>();

    @After
    public void closeHosts() {
        hosts.forEach(ActivityController::destroy);
    }

    private MainFragment open() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        hosts.add(controller);
        FragmentActivity host = controller.get();
        MainFragment fragment = new MainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Stores a car, opens the home tab and taps the query button until the query's answer shows. */
    private MainFragment queried() throws Exception {
        CarInfoDao.instance.insertCar(new CarModel(null, null, "京A12345", CarNumberType.Small.INSTANCE, null, null, null, null, null, null, null, "123456", null, null));
        MainFragment f = open();
        await(() -> f.selectedCar != null && f.getViolationButton().hasOnClickListeners());
        TextView button = f.getViolationButton();
        assertEquals("查违章", button.getText().toString());
        button.performClick();
        await(() -> button.getText().toString().contains("未处理违章"));
        return f;
    }

    @Test
    public void storedCarIsQueriedFromTheHomeTab() throws Exception {
        MainFragment f = queried();
        assertEquals("京A12345", f.selectedCar.getCarNumber());
        assertEquals("2条未处理违章", f.getViolationButton().getText().toString());
        // signed out, the count of new violations is kept for later
        assertEquals(2, RuntimeEnvironment.getApplication().getSharedPreferences("violations", 0).getInt("new_violation_count", -1));
        // with a car, signed in, the cash opens the withdrawal
        LoginChecker.saveLoginInfo(RuntimeEnvironment.getApplication(), "ac-home", "rf-home", 7200L);
        f.requireView().findViewById(R.id.user_cash).performClick();
        assertEquals(WithDrawActivity.class.getName(), shadowOf(f.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        // the sign-in reports the kept count of new violations
        org.greenrobot.eventbus.EventBus.getDefault().post(new login.model.IntHolder(1));
        await(() -> "2".equals(StubServer.STATE.get(ViolationEndpoints.REPORTED + ".京A12345")));
    }

    @Test
    public void violationsOpenTheViolationList() throws Exception {
        MainFragment f = queried();
        f.getViolationButton().performClick();
        Intent next = shadowOf(f.requireActivity()).getNextStartedActivity();
        assertEquals(ViolationListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals((int) f.selectedCar.getId(), next.getIntExtra("carId", -1));
        ViolationListActivity list = Robolectric.buildActivity(ViolationListActivity.class, next).setup().get();
        await(() -> list.getViolationsSummaryText().getText().toString().startsWith("共2条"));
        assertEquals("共2条违章，罚款350元，扣3分", list.getViolationsSummaryText().getText().toString());
    }

    /** Opened for new violations, the list offers its video red packet on back; the video watched is the watch-video task, whose own video claims it by its id. */
    @Test
    public void newViolationsListOffersTheVideoRedPacketOnBack() throws Exception {
        MainFragment f = queried();
        new ViolationClickListener(1, new ViolationsQueryObserver(f)).onClick(f.getViolationButton());
        ViolationListActivity list = Robolectric.buildActivity(ViolationListActivity.class, shadowOf(f.requireActivity()).getNextStartedActivity()).setup().get();
        // the reward list's message banner comes first
        await(() -> !list.getAdapter().getItems().isEmpty() && list.getAdapter().getItems().get(0) instanceof com.dratetia.rentaria.model.MessageBannerModel);
        list.onBackPressed();
        ShadowLooper.idleMainLooper();
        DialogFragment back = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag(ViolationListBackDialog.class.getCanonicalName());
        // the reward zone's video plays and is watched: the list closes, the home tab reports the watch-video sign-in
        back.requireView().findViewById(R.id.violation_list_get_button).performClick();
        await(list::isFinishing);
        await(() -> RewardEndpoints.deviceAccount(DeviceIdHolder.deviceUuid).doneTasks.contains("watch_video"));
        // its answer offers the task's own video, which claims the task by its id
        await(() -> {
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            return f.getChildFragmentManager().findFragmentByTag(TaskCompleteDialog.class.getCanonicalName()) != null;
        });
        ((TaskCompleteDialog) f.getChildFragmentManager().findFragmentByTag(TaskCompleteDialog.class.getCanonicalName())).taskButton.performClick();
        await(() -> RewardEndpoints.deviceAccount(DeviceIdHolder.deviceUuid).claimedTasks.contains("watch_video"));
    }

    @Test
    public void homeTabShowsTheNewUserPacketAndTheSignInReward() throws Exception {
        MainFragment f = queried();
        await(() -> f.getChildFragmentManager().findFragmentByTag(ViolationCouponDialog.class.getCanonicalName()) != null);
        DialogFragment packet = (DialogFragment) f.getChildFragmentManager().findFragmentByTag(NewPeopleRedPacketDialog.class.getCanonicalName());
        assertEquals("1.00", ((TextView) packet.requireView().findViewById(R.id.money_num)).getText().toString());
        DialogFragment coupon = (DialogFragment) f.getChildFragmentManager().findFragmentByTag(ViolationCouponDialog.class.getCanonicalName());
        assertEquals("签到成功", ((TextView) coupon.requireView().findViewById(R.id.title)).getText().toString());
        // the week of sign-in packets is shown above
        assertEquals(7, f.getSignView().getAdapter().getItemCount());
        // the new-user packet and the first day's sign-in are both credited
        assertTrue(RewardEndpoints.deviceAccount(DeviceIdHolder.deviceUuid).cash.signum() > 0);
        assertEquals(1, RewardEndpoints.deviceAccount(DeviceIdHolder.deviceUuid).signDays.size());
    }

    /** The day's sign-in reward, once stored, makes a later day's 查违章 ask a signed-out user to sign in first. */
    @Test
    public void signInRewardAsksForSignInBeforeTheNextQuery() throws Exception {
        queried();
        await(() -> RuntimeEnvironment.getApplication().getSharedPreferences("task", 0).getLong("task_sign", 0) > 0);
        // the next day: the last query was yesterday's
        RuntimeEnvironment.getApplication().getSharedPreferences("violations", 0).edit()
                .putLong("latestQueryTime", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)).apply();
        MainFragment f = open();
        await(() -> f.selectedCar != null && f.getViolationButton().hasOnClickListeners());
        f.getViolationButton().performClick();
        assertEquals(LoginEmptyActivity.class.getName(), shadowOf(f.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Each signed-out device keeps its own book: after one took the new-user packet and signed in today, a second new one is offered both. */
    @Test
    public void secondNewDeviceIsOfferedThePacketAndTodaysSignIn() throws Exception {
        MainFragment first = queried();
        await(() -> first.getChildFragmentManager().findFragmentByTag(ViolationCouponDialog.class.getCanonicalName()) != null);
        // another device: the app starts with its own id, which every request carries
        DeviceIdHolder.deviceUuid = UUID.randomUUID();
        ServiceLocator.init(RuntimeEnvironment.getApplication(), ServiceLocator.mode);
        MainFragment f = open();
        await(() -> f.getChildFragmentManager().findFragmentByTag(NewPeopleRedPacketDialog.class.getCanonicalName()) != null);
        DialogFragment packet = (DialogFragment) f.getChildFragmentManager().findFragmentByTag(NewPeopleRedPacketDialog.class.getCanonicalName());
        assertEquals("1.00", ((TextView) packet.requireView().findViewById(R.id.money_num)).getText().toString());
        await(() -> f.getSignView().getAdapter().getItemCount() == 7);
        assertEquals(Integer.valueOf(0), f.getSignView().getAdapter().getCurrentList().get(0).getStatus());
    }

    /** A new device's packet, credited on the home before any sign-in, belongs to the account the app's own login then signs in on it. */
    @Test
    public void newUserPacketFollowsTheFirstSignIn() throws Exception {
        CarInfoDao.instance.insertCar(new CarModel(null, null, "京A12345", CarNumberType.Small.INSTANCE, null, null, null, null, null, null, null, "123456", null, null));
        MainFragment f = open();
        await(() -> f.getChildFragmentManager().findFragmentByTag(NewPeopleRedPacketDialog.class.getCanonicalName()) != null);
        await(() -> f.getFloatView1().getVisibility() == View.VISIBLE);
        // signed out, a task asks for the login first: one-tap is not offered, the SMS login is
        f.getFloatView1().performClick();
        LoginEmptyActivity empty = Robolectric.buildActivity(LoginEmptyActivity.class, shadowOf(f.requireActivity()).getNextStartedActivity()).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(empty).getNextStartedActivity()).setup().get();
        login.captchaPhoneEditText.setText("13900005555");
        login.sendCaptchaButton.performClick();
        await(() -> LoginEndpoints.issuedCode("13900005555") != null);
        login.captchaEditText.setText(LoginEndpoints.issuedCode("13900005555"));
        login.mAgreeProtocolCheckbox.setChecked(true);
        login.loginButton.performClick();
        await(login::isFinishing);
        // signed in, the cash opens the withdrawal, which shows the packet
        f.requireView().findViewById(R.id.user_cash).performClick();
        WithDrawActivity page = Robolectric.buildActivity(WithDrawActivity.class, shadowOf(f.requireActivity()).getNextStartedActivity()).setup().get();
        await(() -> page.getAdapter().getItemCount() == 4);
        assertEquals("1.00", page.getTotalAmountText().getText().toString());
    }

    @Test
    public void carModelTaskIsDoneFromAHeadFloatAndClaimed() throws Exception {
        LoginChecker.saveLoginInfo(RuntimeEnvironment.getApplication(), "ac-home", "rf-home", 7200L);
        // signed in, the car is the one kept in the garage on the server (its requests carry no token)
        CarEndpoints.garage("guest").add(new HashMap<>(Map.of("garageId", "g1", "carno", "京A12345")));
        CarInfoDao.instance.insertCar(new CarModel(null, "g1", "京A12345", CarNumberType.Small.INSTANCE, null, null, null, null, null, null, null, "123456", null, null));
        MainFragment f = open();
        // with a car the served task is the series pick, on the first head float
        TaskProgressDialog progress = task(f);
        assertEquals("完善爱车车型", progress.title.getText().toString());
        assertEquals("去完善", progress.taskButton.getText().toString());
        progress.taskButton.performClick();
        // the series picked, then the model picked, come back to the home tab
        ShadowActivity host = shadowOf(f.requireActivity());
        Intent series = host.getNextStartedActivityForResult().intent;
        assertEquals(CarSeriesListActivity.class.getName(), series.getComponent().getClassName());
        host.receiveResult(series, Activity.RESULT_OK, new Intent()
                .putExtra("brand", new CarBrandCategory("b1", "大众", null, null, "D"))
                .putExtra("series", new CarSeriesCategory("s1", "朗逸", null)));
        Intent models = host.getNextStartedActivityForResult().intent;
        assertEquals("s1", models.getStringExtra("seriesId"));
        host.receiveResult(models, Activity.RESULT_OK, new Intent()
                .putExtra("model", new CarModelModel("2024款 1.5L", "2024", null, null, "m1")));
        // the welfare requests carry no token: the server counts them for the signed-out device
        await(() -> RewardEndpoints.deviceAccount(DeviceIdHolder.deviceUuid).doneTasks.contains("add_car"));
        assertEquals("m1", CarInfoDao.instance.queryCars(1).get(0).getModelId());
        // the finished task, listed again on the float, is claimed there: the task-complete dialog follows its ad
        await(() -> {
            kotlin.Pair<?, ? extends java.util.List<?>> floats = f.getMainViewModel().getOilDrop().getValue();
            return floats != null && floats.getSecond() != null && !floats.getSecond().isEmpty()
                    && "1".equals(((MainTaskListModel) floats.getSecond().get(0)).getStatus());
        });
        f.getFloatView1().performClick();
        await(() -> {
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            return f.getChildFragmentManager().findFragmentByTag(TaskCompleteDialog.class.getCanonicalName()) != null;
        });
        assertTrue(RewardEndpoints.deviceAccount(DeviceIdHolder.deviceUuid).claimedTasks.contains("add_car"));
        // its "去提现" opens the served page in the browser
        TaskCompleteDialog done = (TaskCompleteDialog) f.getChildFragmentManager().findFragmentByTag(TaskCompleteDialog.class.getCanonicalName());
        assertEquals("去提现", done.taskButton.getText().toString());
        done.taskButton.performClick();
        Intent page = host.getNextStartedActivity();
        assertEquals(CommonBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://wap.example/buy/online-task/index.html", page.getStringExtra("news_url"));
    }

    /** The first head float's task, once the served list names it, tapped: its progress dialog. */
    private static TaskProgressDialog task(MainFragment f) throws Exception {
        await(() -> {
            ShadowLooper.idleMainLooper();
            kotlin.Pair<?, ? extends java.util.List<?>> floats = f.getMainViewModel().getOilDrop().getValue();
            return floats != null && floats.getSecond() != null && !floats.getSecond().isEmpty()
                    && (f.selectedCar != null) == "完善爱车车型".equals(((MainTaskListModel) floats.getSecond().get(0)).getTitle());
        });
        f.getFloatView1().performClick();
        ShadowLooper.idleMainLooper();
        return (TaskProgressDialog) f.getChildFragmentManager().findFragmentByTag(TaskProgressDialog.class.getCanonicalName());
    }

    /** With no car, the add-car task's 去添加 opens its served page, whose link opens the app's add-car page. */
    @Test
    public void addCarTaskWithoutCarLeadsToTheAddCarPage() throws Exception {
        LoginChecker.saveLoginInfo(RuntimeEnvironment.getApplication(), "ac-home", "rf-home", 7200L);
        MainFragment f = open();
        TaskProgressDialog progress = task(f);
        assertEquals("添加爱车", progress.title.getText().toString());
        progress.taskButton.performClick();
        Intent page = shadowOf(f.requireActivity()).getNextStartedActivity();
        assertEquals("https://wap.example/task/add-car.html", page.getStringExtra("news_url"));
        CommonBrowserActivity browser = Robolectric.buildActivity(CommonBrowserActivity.class, page).setup().get();
        BridgeWebView web = CommonBrowserFragment.browserOf((CommonBrowserFragment) browser.getSupportFragmentManager().findFragmentById(R.id.container)).webView;
        String html = new String(web.getWebViewClient().shouldInterceptRequest(web, page.getStringExtra("news_url")).getData().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("添加一辆车并选好车型，可领0.50元") && html.contains("href=\"autopaiwz://garage/add\""));
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "autopaiwz://garage/add"));
        assertEquals(AddCarActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
    }

    /** The hot activities' icons, on the app's image host, are fetched by their "_webp" names and shown; the oil-drop float's own can decodes. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hotActiveIconsAreFetchedAsWebp() throws Exception {
        open();
        await(() -> Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.parse("https://picture.host-a.example/hot/oil.png")));
        await(() -> Fresco.getImagePipeline().isInBitmapMemoryCache(com.facebook.common.util.UriUtil.getUriForResourceId(R.drawable.icon_oil_can_get_oil)));
    }

    /** The home's car card: the car's served picture with its plate drawn on it (green for a new-energy plate); a car with violations has their mark and the finger guide moving, one without has neither. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void carCardDrawsTheCarItsPlateAndTheFingerGuide() throws Exception {
        for (String plate : new String[]{"京A12345", "粤BD54321"}) {
            for (CarModel old : CarInfoDao.instance.queryCars(100)) CarInfoDao.instance.deleteCar(old);
            CarInfoDao.instance.insertCar(new CarModel(null, null, plate, CarNumberType.Small.INSTANCE, null, null, null, null, null, null, null, "123456", null, null));
            ImageView view = open().requireView().findViewById(R.id.car_guardian_entrance_image);
            await(() -> view.getDrawable() instanceof CarGuardianDrawable);
            CarGuardianDrawable card = (CarGuardianDrawable) view.getDrawable();
            assertEquals(640, card.carBitmap.getWidth());
            assertEquals(plate, card.carNumberModel.carNumber);
            assertEquals(140, card.carNumberModel.width);
            assertEquals(plate.length() == 8 ? 3 : 1, card.carNumberModel.plateNumberType);
            boolean violations = !ViolationEndpoints.violationsOf(plate).isEmpty();
            assertEquals(violations ? 1 : 0, card.imageItems.size());
            if (violations) assertEquals(255, card.imageItems.get(0).alpha);
            assertEquals(violations, card.showReminder);
            // drawn as the screen draws it: the hand moves between frames
            Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
            view.draw(canvas);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            view.draw(canvas);
            float x = card.handPosition[0];
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            view.draw(canvas);
            assertEquals(violations, card.isRunning());
            assertEquals(violations, card.handPosition[0] != x);
        }
    }

    /** The query button's arrow, given its own size, keeps that size as the button is pressed. */
    @Test
    public void queryButtonArrowKeepsItsSizeWhenPressed() {
        CenterDrawableText button = open().getViolationButton();
        button.setDrawableWidth(40);
        button.setDrawableHeight(30);
        button.setDrawable(R.drawable.svg_arrow_right_small);
        button.setPressed(true);
        assertEquals(new android.graphics.Rect(0, 0, 40, 30), button.getCenterDrawable().getBounds());
    }

    /** An icon of its own size on the query button is drawn centred on the button, icon and text side by side. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void queryButtonIconOfItsOwnSizeIsCentredBesideTheText() throws Exception {
        CenterDrawableText button = open().getViolationButton();
        // the page shows its query button first
        await(button::hasOnClickListeners);
        android.graphics.drawable.GradientDrawable icon = new android.graphics.drawable.GradientDrawable();
        icon.setColor(Color.GREEN);
        icon.setSize(12, 12);
        button.setDrawableWidth(40);
        button.setDrawableHeight(30);
        button.setDrawable(icon);
        Bitmap bitmap = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(bitmap));
        int left = bitmap.getWidth(), top = bitmap.getHeight(), bottom = -1;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == Color.GREEN) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        assertEquals((button.getHeight() - 30) / 2, top);
        assertEquals(top + 29, bottom);
        float group = 40 + button.getCompoundDrawablePadding() + button.getPaint().measureText(button.getText().toString());
        assertEquals((button.getWidth() - group) / 2, left, 1);
    }

    /** Laid out as wide as its content, the query button makes room for its icon beside the text: icon and text show whole, centred together. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wrapContentQueryButtonMakesRoomForItsIconBesideTheText() throws Exception {
        CenterDrawableText button = open().getViolationButton();
        // the page shows its query button first
        await(button::hasOnClickListeners);
        android.view.ViewGroup.LayoutParams params = button.getLayoutParams();
        params.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        button.setLayoutParams(params);
        android.graphics.drawable.GradientDrawable icon = new android.graphics.drawable.GradientDrawable();
        icon.setColor(Color.GREEN);
        icon.setSize(12, 12);
        button.setDrawable(icon);
        // laid out at once, before the page's own later answers can change the button
        View root = button.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        float group = 12 + button.getCompoundDrawablePadding() + button.getPaint().measureText(button.getText().toString());
        assertTrue(button.getWidth() >= button.getTotalPaddingLeft() + group + button.getTotalPaddingRight());
        Bitmap bitmap = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(bitmap));
        int left = bitmap.getWidth(), right = -1;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            if (bitmap.getPixel(x, button.getHeight() / 2) == Color.GREEN) {
                left = Math.min(left, x);
                right = Math.max(right, x);
            }
        }
        assertEquals(11, right - left, 1);
        assertEquals((button.getWidth() - group) / 2, left, 1);
    }

    /** The home tab's cash, served empty and then as an amount, counts up from zero to the amount. */
    @Test
    public void cashAfterAnEmptyOneCountsUpToIt() {
        UserCashView cash = new UserCashView(RuntimeEnvironment.getApplication());
        cash.setCash("");
        cash.setCash("1.50");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("1.50", ((TextView) cash.findViewById(R.id.cash)).getText().toString());
    }

    @Test
    public void withoutCarTheNoCarAlertIsOffered() throws Exception {
        MainFragment f = open();
        f.requireView().findViewById(R.id.user_cash).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(f.getChildFragmentManager().findFragmentByTag(app.ui.reward.ViolationSupportDialog.class.getCanonicalName()) != null);
        assertEquals(View.VISIBLE, f.requireView().findViewById(R.id.car_guardian_view).getVisibility());
        // the subscribe prompt guides to the notification settings
        f.requireView().findViewById(R.id.subscribe).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment notice = (DialogFragment) f.getChildFragmentManager().findFragmentByTag(WithdrawNoticeDialog.class.getCanonicalName());
        notice.requireView().findViewById(R.id.open_notify).performClick();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(f.requireActivity()).getNextStartedActivity().getAction());
    }
}
