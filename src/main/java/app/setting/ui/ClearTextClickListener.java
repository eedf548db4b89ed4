/*
 * Clears the activity's update text field when the attached view is clicked, working only through
 * the activity given at construction.
 */
package app.setting.ui;

import android.view.View;

import com.dratetia.rentaria.activity.setting.UpdateUserInfoActivity;

public final class ClearTextClickListener implements View.OnClickListener {
    public final UpdateUserInfoActivity activity;

    @Override
    public final void onClick(View view) {
        androidx.appcompat.widget.AppCompatEditText appCompatEditText;

        // The field is looked up again on every click rather than cached.
        appCompatEditText = activity.getUpdateText();

        appCompatEditText.setText("");
    }

    public ClearTextClickListener(UpdateUserInfoActivity updateUserInfoActivity) {
        this.activity = updateUserInfoActivity;
    }
}
