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
        order.orderNo = "P-fql";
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

    /** The page a cashier URL serves (a form post when one is given), as the web view would fetch it. */
    static String page(String url, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    static String link(String html) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(html, m.find());
        return m.group(1).replace("&amp;", "&");
    }

    /** Installments: the flow opens the cashier page the server serves; its confirm link stops the dialog, which asks the server and hears unpaid. */
    @Test
    public void installmentPayOpensTheServedCashierWhoseConfirmAsksTheServer() throws Exception {
        StubServer.start(0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PayFlowTest.Heard h = new PayFlowTest.Heard();
        PayFlowController controller = new PayFlowController();
        controller.createParams(host, "9.90", "P-fql2").setChannels("fql").listener = h;
        controller.startPay(PayMethod.FENQILE, false);
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof PayWebDialog);
        PayWebDialog cashier = (PayWebDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        String confirm = link(page(shadowOf(cashier.webView).getLastLoadedUrl(), null));
        assertTrue(cashier.webView.getWebViewClient().shouldOverrideUrlLoading(cashier.webView, confirm));
        await(() -> !h.events.isEmpty());
        assertEquals(List.of("error -1"), h.events);
        assertFalse(cashier.isShowing());
    }

    /** Bank card: the cashier's password field opens the keyboard as the page asks (numbers, masked); what is typed reaches the page sealed with the key it gave. */
    @Test
    public void bankCardPasswordIsTypedMaskedAndSealedWithTheCashierKey() throws Exception {
        StubServer.start(0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PayFlowController controller = new PayFlowController();
        controller.createParams(host, "9.90", "P-ywt").setChannels("cmb_ywt").listener = new PayFlowTest.Heard();
        controller.startPay(PayMethod.YWT, false);
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        MireMexYwtWebViewActivity cashier = Robolectric.buildActivity(MireMexYwtWebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> cashier.html != null);
        String password = link(page(cashier.url, cashier.name + "=" + java.net.URLEncoder.encode(cashier.value, "UTF-8")));
        new PayWebClient(cashier).shouldOverrideUrlLoading(cashier.webView, password);
        await(() -> shadowOf(cashier).peekNextStartedService() != null);
        Intent service = shadowOf(cashier).getNextStartedService();
        cmb.pb.cmbsafe.CmbService keyboardService = Robolectric.buildService(cmb.pb.cmbsafe.CmbService.class, service).create().get();
        keyboardService.onStartCommand(service, 0, 1);
        PBKeyboardActivity keyboard = Robolectric.buildActivity(PBKeyboardActivity.class, shadowOf(keyboardService).getNextStartedActivity()).setup().get();
        assertEquals(app.keyboard2.KeyboardType.NUMBER_ONLY_KEYBOARD_TYPE, keyboard.keyboardType);
        assertEquals(android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD, keyboard.editText.getInputType() & android.text.InputType.TYPE_MASK_VARIATION);
        KeyboardActionListener keys = new KeyboardActionListener(keyboard);
        keys.onKey('1', null);
        keys.onKey('2', null);
        ShadowLooper.idleMainLooper();
        java.util.regex.Matcher sealed = java.util.regex.Pattern.compile("<text>([^<]+)</text>").matcher(shadowOf(cashier.webView).getLastLoadedUrl());
        assertTrue(sealed.find());
        javax.crypto.Cipher rsa = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(javax.crypto.Cipher.DECRYPT_MODE, (java.security.Key) StubServer.STATE.get("pay.ywtKey.P-ywt"));
        assertTrue(new String(rsa.doFinal(java.util.Base64.getDecoder().decode(sealed.group(1)))).endsWith("12"));
    }

    /** A keyboard request that gives no field position (pointy, scrollTop) still opens the keyboard. */
    @Test
    public void cmbKeyboardRequestWithoutFieldPositionOpensTheKeyboard() throws Exception {
        Intent start = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MireMexYwtWebViewActivity.class)
                .putExtra("payinfo_key", "{\"name\":\"n\",\"value\":\"v\",\"url\":\"https://cashier.example/pay\"}");
        MireMexYwtWebViewActivity cashier = Robolectric.buildActivity(MireMexYwtWebViewActivity.class, start).setup().get();
        app.tellano.TellaNoBridge.timestamp = 0;
        assertTrue(new PayWebClient(cashier).shouldOverrideUrlLoading(cashier.webView, "https://cashier.example/ywt/cmbKeyboard?id=password&keyboard=number&length=6"));
        await(() -> shadowOf(cashier).peekNextStartedService() != null);
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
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
    public void cmbKeyboardShiftOnTheNewLettersLayoutShiftsIt() {
        PBKeyboardActivity keyboard = Robolectric.buildActivity(PBKeyboardActivity.class, new Intent()).setup().get();
        keyboard.keyboardType = app.keyboard2.KeyboardType.NEW_NORMAL_KEYBOARD_TYPE;
        new KeyboardActionListener(keyboard).onKey(-1, null);   // shift
        assertTrue(keyboard.keyboardView.getKeyboard().isShifted());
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
