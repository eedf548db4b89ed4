package account.deactivate;

import android.app.Application;

import app.core.AppComponent;
import app.converter.ServiceLocator;
import app.rentaria.api.PassportApi;

public class AccountRepository extends AppComponent {
    public PassportApi apiService;
    public AccountRepository(Application application) {
        super(application);
        // Each repository calls ServiceLocator.create once; DeactivateViewModel builds one
        // repository per instance.
        apiService = ServiceLocator.create(PassportApi.class);
    }
}
