/*
 * Gives accessMessage the blocking message from a check. It returns the message only when the call
 * succeeded with code 1, data is present and the message is non-empty, and null otherwise. After a
 * code-1 reply, it is non-null in exactly the cases where DeleteAccountSuccessMapper returns
 * false.
 */
package account.deactivate;

import android.text.TextUtils;

import androidx.arch.core.util.Function;

import com.dratetia.architecture.repo.retrofit.JsonResult;
import com.dratetia.rentaria.model.login.DeleteAccountCheckAccessResult;

import app.violation.car2.ResponseResult;

public final class DeleteAccountMessageMapper implements Function {
    public static final DeleteAccountMessageMapper INSTANCE = new DeleteAccountMessageMapper();

    @Override
    public final Object apply(Object obj) {
        // Short-circuiting keeps the casts in order: each cast and getter runs only after the
        // checks before it have passed.
        return ((ResponseResult) obj).success
                && ((ResponseResult) obj).data != null
                && ((JsonResult) ((ResponseResult) obj).data).getCode() == 1
                && ((JsonResult) ((ResponseResult) obj).data).getData() != null
                && !TextUtils.isEmpty(((DeleteAccountCheckAccessResult) ((JsonResult) ((ResponseResult) obj).data).getData()).getMessage()) ? ((DeleteAccountCheckAccessResult) ((JsonResult) ((ResponseResult) obj).data).getData()).getMessage() : null;
    }
}
