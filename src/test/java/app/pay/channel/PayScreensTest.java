package app.pay.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.dratetia.miremex.view.MireMexYwtWebViewActivity;
import com.dratetia.rentaria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.wallet.base.widget.SafeKeyBoardEditText;
import com.baidu.wallet.base.widget.SafeScrollView;

import java.util.HashSet;
import java.util.Set;

import app.cache2.CacheHolder;
import app.keyboard.KeyboardPopup;
import app.keyboard2.KeyboardActionListener;
import cmb.pb.ui.PBKeyboardActivity;
import miremex.ui.PayWebClient;
import miremex.result.PaymentInfo;
import miremex.ui.PayWebDialog;
import order.pay.dialog.PayFailedDialog;
import stubserver.PayEndpoints;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {

    private PayFlowTest.Heard listen(Activity activity) {
        PayFlowTest.Heard h = new PayFlowTest.Heard();
        PayState.callback = h;
        PayState.activity = activity;
        return h;
    }

    @Test
    public void bankCardCashierPaysOnlyAfterThePayOkPage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String payInfo = "{\"name\":\"jsonRequestData\",\"value\":\"{}\",\"url\":\"https://cashier.example/pay\"}";
        for (boolean reachedPayOk : new boolean[]{true, false}) {
            PayFlowTest.Heard h = listen(host);
            new YwtWebPay().launch(payInfo);
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals(MireMexYwtWebViewActivity.class.getName(), started.getComponent().getClassName());

            MireMexYwtWebViewActivity cashier = Robolectric.buildActivity(MireMexYwtWebViewActivity.class, started).setup().get();
            long until = System.currentTimeMillis() + 5_000;
            while (cashier.html == null && System.currentTimeMillis() < until) Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            assertTrue(cashier.html.contains("https://cashier.example/pay"));

            PayWebClient client = new PayWebClient(cashier);
            if (reachedPayOk) client.onPageStarted(cashier.webView, "https://cashier.example/payok", null);
            client.onPageStarted(cashier.webView, "https://cashier.example/redirect", null);
            assertTrue(cashier.isFinishing());
            assertEquals(reachedPayOk ? "paid" : "cancelled", h.events.get(0));
        }
    }

    @Test
    public void installmentCashierAsksServerWhetherPaidWhenClosed() throws Exception {
        StubServer.start(0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentInfo order = new PaymentInfo();
        order.title = "P-fql";
        PayEndpoints.order("P-fql");
        for (boolean paid : new boolean[]{false, true}) {
            if (paid) PayEndpoints.markPaid("P-fql");
            PayFlowTest.Heard h = listen(host);
            PayState.order = order;
            DialogPayRoute route = new DialogPayRoute();
            route.launch("https://cashier.example/fql?order=P-fql");
            PayWebDialog cashier = (PayWebDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(cashier.isShowing());
            cashier.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
            long until = System.currentTimeMillis() + 5_000;
            while (h.events.isEmpty() && System.currentTimeMillis() < until) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertEquals(paid ? "paid" : "cancelled", h.events.get(0));
            assertFalse(cashier.isShowing());
        }
    }

    @Test
    public void payFailedDialogRetriesOnlyOnContinue() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        int[] retried = {0};
        PayFailedDialog dialog = new PayFailedDialog();
        dialog.setOnConfirm(() -> { retried[0]++; return kotlin.Unit.INSTANCE; });
        dialog.showDialog(activity.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        dialog.getContentView().findViewById(R.id.clbc_pay_think_again).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, retried[0]);
        assertFalse(dialog.isAdded());

        dialog = new PayFailedDialog();
        dialog.setOnConfirm(() -> { retried[0]++; return kotlin.Unit.INSTANCE; });
        dialog.showDialog(activity.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        dialog.getContentView().findViewById(R.id.clbc_pay_continue_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, retried[0]);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void cmbKeyboardTypesDeletesAndClosesAtFullLength() {
        List<String> sent = new ArrayList<>();
        PBKeyboardActivity.keyHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                sent.add(msg.getData().getString("KeyString"));
            }
        };
        CacheHolder.active = Boolean.TRUE;
        Intent intent = new Intent().putExtra("length", 3).putExtra("keyboard", "number");
        PBKeyboardActivity keyboard = Robolectric.buildActivity(PBKeyboardActivity.class, intent).setup().get();
        KeyboardActionListener keys = new KeyboardActionListener(keyboard);

        keys.onKey('1', null);
        keys.onKey('2', null);
        keys.onKey(-5, null);           // delete
        keys.onKey('7', null);
        keys.onKey(57419, null);        // cursor left
        keys.onKey('5', null);
        ShadowLooper.idleMainLooper();

        assertEquals("157", keyboard.editText.getText().toString());
        assertEquals(List.of("1", "12", "1", "17", "17", "157"), sent);
        assertTrue(keyboard.isFinishing());
    }

    @Test
    public void walletSecurePadShufflesDigitsTypesAndDeletes() {
        org.robolectric.android.controller.ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = page.get();
        LinearLayout root = new LinearLayout(activity);
        SafeScrollView scroll = new SafeScrollView(activity, null);
        SafeKeyBoardEditText pwd = new SafeKeyBoardEditText(activity, null);
        scroll.addView(pwd);
        root.addView(scroll);
        activity.setContentView(root);
        pwd.initSafeKeyBoardParams(root, scroll, pwd, true);
        page.visible().windowFocusChanged(true);

        scroll.showKeyboard(root, pwd, pwd);
        KeyboardPopup pad = scroll.keyboardHelper.keyboard;
        assertTrue(scroll.isKeyboardShowing());
        Button[] digits = {pad.key0, pad.key1, pad.key2, pad.key3, pad.key4, pad.key5, pad.key6, pad.key7, pad.key8, pad.key9};
        Set<String> labels = new HashSet<>();
        for (Button b : digits) labels.add(b.getText().toString());
        assertEquals(Set.of("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"), labels);
        assertFalse(pad.keyX.isEnabled());

        digits[3].performClick();
        digits[7].performClick();
        pad.keyboardView.findViewById(R.id.safekeyboard_del).performClick();
        digits[0].performClick();
        assertEquals(digits[3].getText().toString() + digits[0].getText(), pwd.getText().toString());

        pad.keyboardView.findViewById(R.id.safekeyboard_close).performClick();
        assertFalse(scroll.isKeyboardShowing());
    }
}
