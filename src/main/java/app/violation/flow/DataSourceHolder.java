/*
 * Component that gets CarBrandDataSource from DataSourceRegistry; because that source is
 * cacheable, every holder receives the same instance.
 */
package app.violation.flow;

import app.core.BaseComponent;
import app.holder.source.CarBrandDataSource;
import app.holder.source.DataSourceRegistry;

public final class DataSourceHolder extends BaseComponent {
    public final CarBrandDataSource dataSource;

    public DataSourceHolder() {
        DataSourceRegistry registry = DataSourceRegistry.instance;
        this.dataSource = DataSourceRegistry.getDataSource(CarBrandDataSource.class);
    }
}
