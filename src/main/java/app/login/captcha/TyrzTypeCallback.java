/*
 * Retrofit callback that reads tyrz_type from the server response and stores it as the login type
 * through LoginHelper. Only "1" and "2" are kept as they are. A failed call, missing body, missing
 * data, missing key or any other value stores "-1".
 */
package app.login.captcha;

import android.content.Context;

import app.login.LoginHelper;
import app.net.model.ApiResponse;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class TyrzTypeCallback implements Callback<ApiResponse<HashMap<String, String>>> {
    public final Context context;

    public TyrzTypeCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(@NotNull Call<ApiResponse<HashMap<String, String>>> call,
                          @NotNull Throwable t) {
        LoginHelper.saveLoginType(context, "-1");
    }

    @Override
    public void onResponse(@NotNull Call<ApiResponse<HashMap<String, String>>> call,
                           @NotNull Response<ApiResponse<HashMap<String, String>>> response) {

        final ApiResponse<HashMap<String, String>> body = response.body();
        // Each step of this chain tolerates null, so an unsuccessful response whose body() is null
        // ends up storing "-1".
        final HashMap<String, String> data = body != null ? body.data : null;
        final String tyrzType = data != null ? data.get("tyrz_type") : null;
        String loginType;

        if (tyrzType == null) {
            loginType = "-1";
        } else {
            // Example: "2" stores "2", while "3" or "" stores "-1".
            switch (tyrzType) {
                case "1":
                    loginType = "1";
                    break;
                case "2":
                    loginType = "2";
                    break;
                default:
                    loginType = "-1";
                    break;
            }
        }

        LoginHelper.saveLoginType(context, loginType);
    }

}
