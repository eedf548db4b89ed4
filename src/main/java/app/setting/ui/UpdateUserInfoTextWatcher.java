/*
 * Watches the user-info input: afterTextChanged shows clearBtn only while there is text, and
 * onTextChanged mirrors the text into the activity's content and contentLength fields and places
 * the cursor.
 */
package app.setting.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.dratetia.rentaria.activity.setting.UpdateUserInfoActivity;

import org.jetbrains.annotations.Nullable;

public final class UpdateUserInfoTextWatcher implements TextWatcher {
    public final UpdateUserInfoActivity activity;

    public UpdateUserInfoTextWatcher(UpdateUserInfoActivity updateUserInfoActivity) {
        this.activity = updateUserInfoActivity;
    }

    @Override
    public void afterTextChanged(@Nullable Editable editable) {
        View clearBtn = this.activity.clearBtn;
        if (clearBtn != null) {
            // TextUtils.isEmpty treats null as empty, so a null editable takes the same branch as
            // an empty one.
            clearBtn.setVisibility(!TextUtils.isEmpty(editable) ? 0 : 8);
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("clearBtn");
            throw null;
        }
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(@Nullable CharSequence charSequence, int i, int i2, int i3) {
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.activity.content, String.valueOf(charSequence))) {
            UpdateUserInfoActivity updateUserInfoActivity = this.activity;
            // contentLength is the end of the changed span, start plus inserted count; for example
            // inserting 3 characters at position 2 gives 5.
            updateUserInfoActivity.contentLength = i + i3;
            updateUserInfoActivity.content = String.valueOf(charSequence);
            // Only an insert of more than one character, such as a paste, pushes content back into
            // getUpdateText(); a single typed character does not.
            if (i3 > 1) {
                this.activity.getUpdateText().setText(this.activity.content);
                return;
            }
            return;
        }
        // When the reported text equals the stored content, as on a repeat call after content was
        // stored, the cursor is moved to contentLength.
        this.activity.getUpdateText().setSelection(this.activity.contentLength);
    }
}
