package app.carservice.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dratetia.module.carservice.util.UserCenterDataLoader;

import java.util.Map;

import app.net.model.ApiResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills each text view of the loader with the user-center value of its tag, then unregisters the
 * loader. A loader already unregistered (its activity gone) is left alone.
 */
public class UserCenterLoadCallback implements Callback<ApiResponse<Map<String, String>>> {

    public final UserCenterDataLoader loader;

    public UserCenterLoadCallback(UserCenterDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(Call<ApiResponse<Map<String, String>>> call, Response<ApiResponse<Map<String, String>>> response) {
        if (loader.activity == null) return;
        ApiResponse<Map<String, String>> body = response.body();
        if (body != null && body.getCode() == 0 && body.getData() != null) {
            for (Map.Entry<View, String> entry : loader.viewTags.entrySet()) {
                String value = body.getData().get(entry.getValue());
                if (!TextUtils.isEmpty(value) && entry.getKey() instanceof TextView) {
                    ((TextView) entry.getKey()).setText(value);
                }
            }
        }
        UserCenterDataLoader.unregister(loader);
    }

    @Override
    public void onFailure(Call<ApiResponse<Map<String, String>>> call, Throwable t) {
        if (loader.activity != null) UserCenterDataLoader.unregister(loader);
    }
}
