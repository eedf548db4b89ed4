/*
 * Derives errorMessage from the access-check result. Text comes only from a successful call whose
 * JsonResult code is not 1: the server's message if there is one, otherwise a fixed fallback.
 * Every other case, including loading and transport failure, gives null.
 */
package account.deactivate;

import android.text.TextUtils;

import androidx.arch.core.util.Function;

import com.dratetia.architecture.repo.retrofit.JsonResult;

import app.violation.car2.ResponseResult;

public final class CancelErrorMessageMapper implements Function {
    public static final CancelErrorMessageMapper INSTANCE = new CancelErrorMessageMapper();

    @Override
    public final Object apply(Object obj) {
        ResponseResult responseResult = (ResponseResult) obj;

        if (responseResult.success && responseResult.data != null && ((JsonResult) responseResult.data).getCode() != 1) {

            String message = null;
            JsonResult jsonResult = (JsonResult) responseResult.data;

            // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
            // fixed text.
            if (!TextUtils.isEmpty(jsonResult.getMessage())) {
                message = jsonResult.getMessage();
            } else {
                message = "暂时无法注销，请稍后重试";
            }

            return message;
        }

        return null; // Default return if condition is not met
    }
}
