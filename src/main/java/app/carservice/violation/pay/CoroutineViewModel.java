/*
 * Wraps a ChezhuApi call for a violation order's details into LiveData. The call is enqueued, and
 * LiveDataResultCallback writes its outcome, success or failure, to the returned LiveData.
 */
package app.carservice.violation.pay;

import org.jetbrains.annotations.NotNull;

import app.carservice.util.ChezhuApi;
import app.converter.ServiceLocator;
import app.core.BaseComponent;

public final class CoroutineViewModel extends BaseComponent {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final ChezhuApi ticketService;

    public CoroutineViewModel(@NotNull kotlinx.coroutines.CoroutineScope coroutine) {
        super();
        this.scope = coroutine;
        this.ticketService = ServiceLocator.getService(ChezhuApi.class);
    }

    /**
     * Returns at once with an empty LiveData; observers get a single Result later, when the
     * enqueued call finishes.
     */
    public androidx.lifecycle.LiveData<app.core.Result<app.carservice.model.ViolationOrderDetailModel>> loadViolationOrderDetail(String orderNumber) {
        androidx.lifecycle.MutableLiveData<app.core.Result<app.carservice.model.ViolationOrderDetailModel>> liveData = new androidx.lifecycle.MutableLiveData<>();
        ticketService.getViolationOrderInfo(orderNumber).enqueue(new LiveDataResultCallback(liveData));
        return liveData;
    }
}
