/*
 * Contract for objects built by DataSourceRegistry; isCacheable decides whether the registry keeps
 * the instance.
 */
package app.holder.source;

public interface DataSource {
    boolean isCacheable();
}
