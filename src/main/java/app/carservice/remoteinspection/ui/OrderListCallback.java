/*
 * Retrofit callback that stores a city list on the payment fragment. Only a successful HTTP
 * response whose ApiResponse code is 0 and whose data is non-null replaces owner.cityList. Any
 * other response, and any failed call, leaves the previous list in place.
 */
package app.carservice.remoteinspection.ui;

import app.net.model.ApiResponse;
import app.carservice.model.CityItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderListCallback implements Callback<ApiResponse<List<CityItem>>> {
  public final TakeCarInspectionPaymentFragment owner;

  public OrderListCallback(TakeCarInspectionPaymentFragment owner) {
    this.owner = owner;
  }

  @Override public void onResponse(
      Call<ApiResponse<List<CityItem>>> call,
      Response<ApiResponse<List<CityItem>>> response) {
    if (response.isSuccessful()) {
      ApiResponse<List<CityItem>> body = response.body();
      if (body.getCode() == 0 && body.getData() != null) {
        owner.cityList = body.getData();
      }
    }
  }

  @Override public void onFailure(Call<ApiResponse<List<CityItem>>> call, Throwable t) {}
}
