/*
 * Ends the second upload request. Any response, whatever its HTTP status, logs uploadUrlSuccess at
 * error level, and failures are ignored.
 */
package ad.util;

import android.util.Log;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UploadUrlCallback implements Callback<String> {
    @Override
    public void onFailure(@NotNull Call<String> call, @NotNull Throwable t) {
    }

    @Override
    public void onResponse(@NotNull Call<String> call, @NotNull Response<String> http) {
        Log.e("", "uploadUrlSuccess");
    }
}
