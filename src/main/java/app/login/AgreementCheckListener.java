/*
 * Only when the check box becomes checked, passes its context to
 * ActivityNavigator.setRegisterAgreed; unchecking calls nothing.
 */
package app.login;

import android.content.Context;

import app.privacy.ActivityNavigator;

import com.dratetia.libraries.clui.text.CLCheckBox;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AgreementCheckListener implements CLCheckBox.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(@NotNull CLCheckBox view, boolean isChecked) {

        if (isChecked) {
            Context context = view.getContext();
            // Throws if the view has no context, so the navigator never receives null.
            Intrinsics.checkNotNullExpressionValue(context, "view.context");
            ActivityNavigator.setRegisterAgreed(context);
        }
    }
}
