/*
 * Creates data sources by class and keeps each one that reports itself cacheable in a shared map,
 * so later lookups return the same object. A lookup first checks the map without a lock. On a miss
 * it locks on the class object and checks again before creating, so concurrent first calls for one
 * class cache only one instance. Non-cacheable sources are built anew on every call.
 */
package app.holder.source;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class DataSourceRegistry {
    @NotNull
    public static final DataSourceRegistry instance = null;
    /**
     * The key is the prefix plus the canonical class name; the wrapper makes each single get and
     * put synchronized, and insertion order is kept.
     */
    public static final Map<String, DataSource> instances = Collections.synchronizedMap(new LinkedHashMap<>());

    @NotNull
    public static final <T extends DataSource> T getDataSource(@NotNull Class<T> dataSourceClass) {
        try {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(dataSourceClass, "dataSourceClass");
            Map<String, DataSource> instances = DataSourceRegistry.instances;
            DataSource dataSource = instances.get("DataSource.DefaultKey:" + dataSourceClass.getCanonicalName());
            if (dataSource == null) {
                synchronized (dataSourceClass) {
                    dataSource = instances.get("DataSource.DefaultKey:" + dataSourceClass.getCanonicalName());
                    if (dataSource == null) {
                        // Needs an accessible no-argument constructor; failures, including checked
                        // exceptions from the constructor, reach the catch below and are rethrown
                        // unchanged.
                        dataSource = dataSourceClass.newInstance();
                        if (dataSource.isCacheable()) {
                            String key = "DataSource.DefaultKey:" + dataSourceClass.getCanonicalName();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dataSource, "result");
                            instances.put(key, dataSource);
                        }
                    }
                }
            }
            return (T) dataSource;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions from newInstance without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable propagates as-is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
