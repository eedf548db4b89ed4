/*
 * Owns the ResourceDbHelper that ResourceManager uses as its shared lock.
 */
package app.resource.cache;

public final class CacheHolder {

    public final ResourceDbHelper dbHelper;

    public CacheHolder() {
        this.dbHelper = new ResourceDbHelper();
    }
}
