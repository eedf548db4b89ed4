/*
 * Turns two asynchronous service calls into LiveData of Result values, and both calls share one
 * service instance created through ServiceLocator.
 */
package app.carservice.violation.pay;

import app.carservice.util.ChezhuApi;
import app.converter.ServiceLocator;
import app.core.BaseComponent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public final class CarServiceViewModel extends BaseComponent {

    public final ChezhuApi service = ServiceLocator.create(ChezhuApi.class);

    /**
     * Returns at once with an empty LiveData. LiveDataJsonCallback later sets either the data or a
     * Failure on it, one value per call.
     */
    public LiveData<app.core.Result<app.carservice.model.FreePointModel>> loadFreePoint(String carNumber) {
        MutableLiveData<app.core.Result<app.carservice.model.FreePointModel>> liveData = new MutableLiveData<>();
        service.checkFreeScore(carNumber).enqueue(new LiveDataJsonCallback(liveData));
        return liveData;
    }

    /**
     * Works the same way as loadFreePoint, with LiveDataJsonResultCallback filling in the order
     * detail.
     */
    public LiveData<app.core.Result<app.carservice.model.TicketOrderDetailModel>> loadTicketOrderDetail(String orderNumber) {
        MutableLiveData<app.core.Result<app.carservice.model.TicketOrderDetailModel>> liveData = new MutableLiveData<>();
        service.getViolationOrderDetail(orderNumber).enqueue(new LiveDataJsonResultCallback(liveData));
        return liveData;
    }
}
