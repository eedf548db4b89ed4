/*
 * Turns the access-check result into the Boolean for accessAllowed. It never returns null, so
 * loading and failed states read as false.
 */
package account.deactivate;

import android.text.TextUtils;

import androidx.arch.core.util.Function;

import com.dratetia.architecture.repo.retrofit.JsonResult;
import com.dratetia.rentaria.model.login.DeleteAccountCheckAccessResult;

import app.violation.car2.ResponseResult;

public final class DeleteAccountSuccessMapper implements Function {
    public static final DeleteAccountSuccessMapper INSTANCE = new DeleteAccountSuccessMapper();

    @Override
    public final Object apply(Object obj) {
        // Allowed when the check succeeded and carries no blocking message.
        return Boolean.valueOf(
                ((ResponseResult) obj).success &&
                        ((ResponseResult) obj).data != null &&
                        ((JsonResult) ((ResponseResult) obj).data).getCode() == 1 &&
                        (((JsonResult) ((ResponseResult) obj).data).getData() == null ||
                        TextUtils.isEmpty(
                                ((DeleteAccountCheckAccessResult) ((JsonResult) ((ResponseResult) obj).data)
                                        .getData())
                                        .getMessage()
                        ))
        );
    }
}
