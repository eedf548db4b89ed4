/*
 * Handles the reply to an image upload for FreeCheckFragment. A reply with code 0 yields the
 * string at data.temp, which is stored as entry 1 of the list from pictureFiles.get(3) before
 * submitOrderIfReady is called. Any other reply closes the progress dialog and shows an error
 * toast. Nothing runs when the owner's activity is gone.
 */
package app.inspection.freecheck;

import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UploadImageCallback implements Callback<JsonObject> {
    public final FreeCheckFragment owner;

    @Override
    public void onFailure(@NotNull Call<JsonObject> call, @NotNull Throwable th) {
        if (!this.owner.isActivityGone()) {
            // A failure closes the owner's progress dialog before the toast is shown.
            this.owner.getProgressDialog().dismissAllowingStateLoss();
            Toast.makeText(this.owner.getContext(), "上传图片失败,请重新尝试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(@NotNull Call<JsonObject> call, @NotNull Response<JsonObject> response2) {
        if (!this.owner.isActivityGone()) {
            JsonObject jsonObject = response2.body();
            if (jsonObject != null) {
                JsonElement jsonElement = jsonObject.get("code");
                if (jsonElement.getAsInt() == 0) {
                    JsonElement jsonElement2 = jsonObject.get("data");
                    JsonElement jsonElement3 = jsonElement2.getAsJsonObject().get("temp");
                    String asString = jsonElement3.getAsString();
                    List<String> list = this.owner.pictureFiles.get(3);
                    // Entry 1 is overwritten in place, so this list must already hold at least two
                    // items; this path leaves the progress dialog open.
                    list.set(1, asString);
                    FreeCheckFragment.submitOrderIfReady(this.owner);
                    return;
                }
            }
            this.owner.getProgressDialog().dismissAllowingStateLoss();
            Toast.makeText(this.owner.getContext(), "上传交强险副本失败", Toast.LENGTH_SHORT).show();
        }
    }

    public UploadImageCallback(FreeCheckFragment freeCheckFragment) {
        this.owner = freeCheckFragment;
    }
}
