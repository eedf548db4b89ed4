/*
 * Stand-in for the CMB one-net-pass SDK's secure keyboard page (cmb.pb.ui.PBKeyboardActivity),
 * which is not served. It only hosts the app's own keyboard2 listeners on a plain KeyboardView:
 * typed text goes to keyHandler as the SDK's page does; no encryption of its own.
 */
package cmb.pb.ui;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dratetia.rentaria.R;

import app.keyboard2.KeyboardActionListener;
import app.keyboard2.KeyboardClickListener;
import app.keyboard2.KeyboardFocusListener;
import app.keyboard2.KeyboardTouchListener;
import app.keyboard2.KeyboardType;
import app.keyboard2.SwitchKeyboardClickListener;

public class PBKeyboardActivity extends Activity {

    public static Handler keyHandler;
    public static Object bridgeRef;

    public Context context;
    public EditText editText;
    public KeyboardView keyboardView;
    public Keyboard normalKeyboard, numberKeyboard, symbolKeyboard, numberSymbolKeyboard;
    public KeyboardType keyboardType = KeyboardType.NORMAL_KEYBOARD_TYPE;
    public Button switchButton;
    public View.OnClickListener normalModeListener, numberModeListener;
    public boolean secureInput, reportInput = true;
    public int maxLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        maxLength = getIntent().getIntExtra("length", 6);
        secureInput = getIntent().getBooleanExtra("password", false);
        normalKeyboard = new Keyboard(this, R.xml.pay_keyboard_letters);
        symbolKeyboard = normalKeyboard;
        numberKeyboard = new Keyboard(this, R.xml.pay_keyboard_number);
        numberSymbolKeyboard = numberKeyboard;
        if ("number".equals(getIntent().getStringExtra("keyboard"))) {
            keyboardType = KeyboardType.NUMBER_ONLY_KEYBOARD_TYPE;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        editText = new EditText(this);
        editText.setInputType(secureInput ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT);
        editText.setShowSoftInputOnFocus(false);
        switchButton = new Button(this);
        switchButton.setText("123");
        keyboardView = new KeyboardView(this, null);
        keyboardView.setKeyboard(keyboardType == KeyboardType.NORMAL_KEYBOARD_TYPE ? normalKeyboard : numberKeyboard);
        root.addView(editText);
        root.addView(switchButton);
        root.addView(keyboardView);
        setContentView(root);

        normalModeListener = new SwitchKeyboardClickListener(this);
        numberModeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardView.setKeyboard(normalKeyboard);
                keyboardType = KeyboardType.NORMAL_KEYBOARD_TYPE;
                switchButton.setText("ABC");
                switchButton.setOnClickListener(normalModeListener);
            }
        };
        switchButton.setOnClickListener(normalModeListener);
        keyboardView.setOnKeyboardActionListener(new KeyboardActionListener(this));
        keyboardView.setOnClickListener(new KeyboardClickListener(this));
        editText.setOnTouchListener(new KeyboardTouchListener(this));
        editText.setOnFocusChangeListener(new KeyboardFocusListener(this));
    }

    public static void showKeyboard(PBKeyboardActivity activity, View view) {
        activity.keyboardView.setVisibility(View.VISIBLE);
    }

    public static void hideKeyboard(PBKeyboardActivity activity) {
        activity.keyboardView.setVisibility(View.GONE);
        activity.finish();
    }

    public static void toggleShift(PBKeyboardActivity activity, Keyboard keyboard) {
        if (keyboard != null) {
            keyboard.setShifted(!keyboard.isShifted());
            activity.keyboardView.invalidateAllKeys();
        }
    }
}
