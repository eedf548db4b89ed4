/*
 * Maps a send result to the value captchaSent exposes: the Boolean payload when the call
 * succeeded, otherwise null.
 */
package account.deactivate;

import androidx.arch.core.util.Function;

import app.violation.car2.ResponseResult;

public final class BooleanDataMapper implements Function {
    public static final BooleanDataMapper INSTANCE = new BooleanDataMapper();

    @Override
    public final Object apply(Object obj) {
        // Unchecked cast: the input must be a ResponseResult.
        ResponseResult<Boolean> result = (ResponseResult<Boolean>) obj;
        if (result.success && result.data != null) {
            return result.data; // Return the boolean value wrapped in Object
        }
        return null;
    }
}
