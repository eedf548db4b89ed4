package app.scan.recognize;

import com.google.gson.JsonObject;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Deletes the uploaded plate picture once the server has it; a failed upload keeps it for the next
 * dismiss.
 */
public final class UploadCallback implements Callback<JsonObject> {
    public final File file;

    public UploadCallback(File file) {
        this.file = file;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            file.delete();
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
    }
}
