/*
 * No-op callback that CacheCall.enqueue substitutes for a null callback; both outcomes are
 * ignored.
 */
package app.cache;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmptyCallback<T> implements Callback<T> {

    @Override
    public void onFailure(Call<T> call, Throwable t) {

    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {

    }
}
