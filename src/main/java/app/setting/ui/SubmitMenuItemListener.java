/*
 * Checks the update text when the submit menu item is clicked and, if it passes, sets a map of
 * changes on the view model's info query LiveData. Empty input shows a toast. When the activity
 * type is 1, the text must measure 1 to 10, with each match of the plate character pattern
 * counting as half. Any other type skips the length check and sends an empty map.
 */
package app.setting.ui;

import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatEditText;

import account.deactivate.ViewModel2;
import app.violation.car2.PlateNumberPatterns;
import com.dratetia.rentaria.activity.setting.UpdateUserInfoActivity;
import e.a.d.ui.ToolbarMenuUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SubmitMenuItemListener implements MenuItem.OnMenuItemClickListener {
    public final UpdateUserInfoActivity activity;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        AppCompatEditText appCompatEditText;
        String text;
        float length;
        Pattern pattern;
        boolean valid = false;
        // A listener fired before the field is set throws here instead of going on.
        appCompatEditText = activity.updateText;
        if (appCompatEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("updateText");
            throw null;
        }
        text = String.valueOf(appCompatEditText.getText());
        if (TextUtils.isEmpty(text)) {
            ToolbarMenuUtils.showShortToast(activity, "输入信息为空");
        } else {
            pattern = PlateNumberPatterns.PLATE_CHAR_PATTERN;
            if (TextUtils.isEmpty(text)) {
                length = 0.0f;
            } else {
                // every pattern match counts as half a character
                Matcher matcher = PlateNumberPatterns.PLATE_CHAR_PATTERN.matcher(text);
                int i = 0;
                while (matcher.find()) {
                    i++;
                }
                // Example: a 12-character text with 4 matches measures 12 - 4/2 = 10.0, which
                // still passes.
                length = (text.length() * 1.0f) - (i / 2.0f);
            }
            // Both bounds are inclusive: 1.0 and 10.0 pass, while 0.5 or 10.5 show the length
            // toast.
            if (activity.type != 1 || !(length < ((float) 1) || length > ((float) 10))) {
                valid = true;
            } else {
                ToolbarMenuUtils.showShortToast(activity, "用户名必须为1~10个字之内");
            }
        }
        if (valid) {
            HashMap<String, String> hashMap = new HashMap<>();
            if (activity.type == 1) {
                hashMap.put("nick", text);
            }
            ViewModel2 viewModel = activity.viewModel;
            if (viewModel != null) {
                Intrinsics.checkNotNullParameter(hashMap, "info");
                viewModel.infoQuery.setValue(hashMap);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("vm");
                throw null;
            }
        }
        // Returns true on every path, so the click counts as handled even when the check fails.
        return true;
    }

    public SubmitMenuItemListener(UpdateUserInfoActivity updateUserInfoActivity) {
        this.activity = updateUserInfoActivity;
    }
}
