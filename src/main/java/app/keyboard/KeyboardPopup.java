package app.keyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.baidu.wallet.base.widget.SafeKeyBoardEditText;
import com.baidu.wallet.base.widget.SafeScrollView;
import com.dratetia.rentaria.R;

/**
 * The secure number pad: ten digit keys (laid out by SafeKeyboardHelper), an X key, delete and
 * close. A key's tag is what it types.
 */
public class KeyboardPopup extends PopupWindow implements View.OnClickListener {

    public Context context;
    public SafeKeyBoardEditText editText;
    public SafeScrollView scrollView;
    public View keyboardView, headLayout;
    public Button key0, key1, key2, key3, key4, key5, key6, key7, key8, key9, keyX;

    public KeyboardPopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.pay_safe_keyboard, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        keyboardView = getContentView();
        headLayout = keyboardView.findViewById(R.id.safekeyboard_head);
        Button[] keys = new Button[11];
        int[] ids = {R.id.safekeyboard_key0, R.id.safekeyboard_key1, R.id.safekeyboard_key2, R.id.safekeyboard_key3,
                R.id.safekeyboard_key4, R.id.safekeyboard_key5, R.id.safekeyboard_key6, R.id.safekeyboard_key7,
                R.id.safekeyboard_key8, R.id.safekeyboard_key9, R.id.safekeyboard_keyx};
        for (int i = 0; i < ids.length; i++) {
            keys[i] = keyboardView.findViewById(ids[i]);
            keys[i].setOnClickListener(this);
        }
        key0 = keys[0]; key1 = keys[1]; key2 = keys[2]; key3 = keys[3]; key4 = keys[4];
        key5 = keys[5]; key6 = keys[6]; key7 = keys[7]; key8 = keys[8]; key9 = keys[9]; keyX = keys[10];
        keyboardView.findViewById(R.id.safekeyboard_del).setOnClickListener(this);
        keyboardView.findViewById(R.id.safekeyboard_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (editText == null) {
            return;
        }
        if (v.getId() == R.id.safekeyboard_del) {
            new BackspaceTask(this).run();
        } else if (v.getId() == R.id.safekeyboard_close) {
            scrollView.hideKeyboard(editText);
        } else if (v.getTag() != null) {
            new InsertTagTask(this, v).run();
        }
    }
}
