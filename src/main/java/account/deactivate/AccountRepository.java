package account.deactivate;

import android.app.Application;

import app.core.AppComponent;
import app.base.network.service.ServiceFactory;
import app.rentaria.api.PassportApi;

public class AccountRepository extends AppComponent {
    public PassportApi apiService;
    public AccountRepository(Application application) {
        super(application);
        // Each repository calls ServiceFactory.create once; DeactivateViewModel builds one
        // repository per instance.
        apiService = ServiceFactory.create(PassportApi.class);
    }
}
