/*
 * Retrofit callback for one image upload in a sequence driven by the payment fragment. On success
 * it stores the returned temp value in uploadedImageUrls under owner.pendingImageKey and calls
 * uploadNextImage to go on. On a non-zero code or a network failure it closes loadingDialog and
 * shows a toast without calling uploadNextImage, so the sequence stops at that image.
 */
package app.carservice.remoteinspection.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadImageCallback implements Callback<JsonObject> {
  public final TakeCarInspectionPaymentFragment owner;

  public UploadImageCallback(TakeCarInspectionPaymentFragment owner) {
    this.owner = owner;
  }

  @Override public void onFailure(Call<JsonObject> call, Throwable t) {
    // No UI work once the activity is destroyed.
    if (!owner.isActivityGone()) {
      owner.loadingDialog.dismiss();
      Toast.makeText(owner.getContext(), "上传图片失败,请重新尝试", Toast.LENGTH_SHORT).show();
    }
  }

  @Override public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
    JsonObject jsonObject = response.body();
    if (jsonObject != null) {
      // A code other than 0 is treated as a rejection. The toast text is chosen by which key was
      // being uploaded, so the first and second IMAGE_KEYS each get their own message.
      if (jsonObject.get("code").getAsInt() != 0) {
        String msg = null;
        // Each of the two IMAGE_KEYS gets its own message. pendingImageKey is always one of them,
        // so the IMAGE_KEYS[2] test, past the end of the array, is never reached.
        if (owner.pendingImageKey.equalsIgnoreCase(
            TakeCarInspectionPaymentFragment.IMAGE_KEYS[0])) {
          msg = "上传行驶证正本照片失败";
        } else if (owner.pendingImageKey.equalsIgnoreCase(
            TakeCarInspectionPaymentFragment.IMAGE_KEYS[1])) {
          msg = "上传行驶证副本照片失败";
        } else if (owner.pendingImageKey.equalsIgnoreCase(
            TakeCarInspectionPaymentFragment.IMAGE_KEYS[2])) {
          msg = "上传车主身份证正面失败";
        }
        owner.loadingDialog.dismiss();
        // If no key matched, msg stays null and the TextUtils.isEmpty check falls back to the
        // generic retry message.
        Toast.makeText(owner.getContext(),
            TextUtils.isEmpty(msg) ? "上传图片失败,请重新尝试" : msg, Toast.LENGTH_SHORT).show();
        return;
      }
      // Success needs a data object with a temp string. That string is stored under the key just
      // uploaded before the next upload starts, so each key's entry is in the map by the time the
      // next one begins.
      String asString = jsonObject.get("data").getAsJsonObject().get("temp").getAsString();
      owner.uploadedImageUrls.put(owner.pendingImageKey, asString);
      TakeCarInspectionPaymentFragment.uploadNextImage(owner);
    }
  }
}
