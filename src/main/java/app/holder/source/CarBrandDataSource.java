/*
 * Cacheable data source, so DataSourceRegistry keeps one shared instance. Each instance holds a
 * file cache for car series categories built from the application context, a coroutine mutex that
 * starts unlocked, and a brand list that starts empty.
 */
package app.holder.source;

import app.violation.car2.CarSeriesCategoryCache;
import com.dratetia.rentaria.App;
import com.dratetia.rentaria.model.CarBrandCategory;

import java.util.ArrayList;
import java.util.List;

public final class CarBrandDataSource implements DataSource {
    public final CarSeriesCategoryCache carSeriesStore;
    public final kotlinx.coroutines.sync.Mutex eventFlow;
    public final List<CarBrandCategory> brandCategories;

    @Override
    public boolean isCacheable() {
        // Returning true makes DataSourceRegistry store the first instance and return it on later
        // lookups.
        return true;
    }

    public CarBrandDataSource() {
        this.carSeriesStore = new CarSeriesCategoryCache(App.getAppContext());
        this.eventFlow = new kotlinx.coroutines.sync.MutexImpl(false);
        this.brandCategories = new ArrayList<>();
    }
}
