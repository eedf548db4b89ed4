/*
 * Supplies the brand, product line and series catalogue, built lazily by combining a disk cache
 * with an incremental server fetch. The first read of seriesCategories loads the cache and sends
 * its update time to the server. It then returns either the fresh list, rewriting the cache in the
 * background, or the cached list. That first read blocks on disk and network, so it must happen
 * off the main thread.
 */
package garage.data;

import android.app.Application;
import android.os.AsyncTask;

import app.cache.file.CacheWriter;
import app.converter.ServiceLocator;
import app.garage.series.SeriesCacheSerializer;
import kotlin.LazyKt;

import com.dratetia.architecture.repo.retrofit.JsonBaseResult;
import com.dratetia.architecture.repo.retrofit.JsonResult;
import com.dratetia.module.garage.model.CLGarageCarBrandCategory;
import com.dratetia.module.garage.model.CLGarageCarSeriesCategoryList;

import garage.api.CarTypeApi;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

/**
 * 车型数据加载器
 */
public final class CarSeriesLoader {
    @NotNull
    public final Lazy<List<CLGarageCarBrandCategory>> seriesCategories;
    public final SeriesCacheSerializer dataSource;
    public final CarTypeApi apiService;

    public CarSeriesLoader(@NotNull Application application) {
        seriesCategories = LazyKt.lazy(new Function0<List<CLGarageCarBrandCategory>>() {
            @Override
            public List<CLGarageCarBrandCategory> invoke() {
                try {
                    CarSeriesLoader loader = CarSeriesLoader.this;
                    ArrayList<CLGarageCarBrandCategory> seriesCategories = new ArrayList<>();
                    List<CLGarageCarBrandCategory> result = seriesCategories;
                    // Stays 0 when there is no cache or the cache has no update time, so the
                    // server is asked from 0.
                    long lastUpdate = 0L;
                    try {
                        // Only FileNotFoundException is absorbed below. Any other read error
                        // leaves through the outer catch.
                        CLGarageCarSeriesCategoryList localData = (CLGarageCarSeriesCategoryList) loader.dataSource.read();
                        if (localData != null) {
                            Long updateTime = localData.getUpdateTime();
                            if (updateTime != null) {
                                lastUpdate = updateTime;
                            }
                        }
                        if (localData != null) {
                            List<CLGarageCarBrandCategory> localList = localData.getList();
                            if (localList != null) {
                                // The cached brands are kept as the fallback result in case the
                                // server sends nothing usable.
                                seriesCategories.addAll(localList);
                            }
                        }
                    } catch (FileNotFoundException ignored) {}
                    Response response = loader.apiService.getCarTypes(lastUpdate).execute();
                    JsonResult fetchResult = (JsonResult) response.body();
                    List<CLGarageCarBrandCategory> fetchList = null;
                    CLGarageCarSeriesCategoryList fetchData;
                    if (fetchResult != null) {
                        fetchData = (CLGarageCarSeriesCategoryList) fetchResult.getData();
                    } else {
                        fetchData = null;
                    }
                    if (fetchData != null) {
                        fetchList = fetchData.getList();
                    }
                    JsonBaseResult body = (JsonResult) response.body();
                    // Only a code 1 answer with a non-empty list replaces the cache. Example: the
                    // cache holds 3 brands stamped 5000 and the request sends 5000. If the server
                    // answers code 1 with 4 brands, those 4 are returned and written out. If it
                    // answers code 1 with an empty list, the 3 cached brands are returned.
                    if (body != null
                            && (body.getCode() == 1 && fetchData != null && fetchList != null && !fetchList.isEmpty())) {
                        SeriesCacheSerializer dataSource = loader.dataSource;
                        // The cache write runs on a pool thread so it does not delay the returned
                        // value.
                        AsyncTask.THREAD_POOL_EXECUTOR.execute(new CacheWriter(dataSource, fetchData));
                        result = fetchList;
                    }
                    return result;
                } catch (Throwable thrown) {
                    // Function0.invoke cannot declare checked exceptions, so IO and network errors
                    // reach whoever read the lazy value without being wrapped.
                    throw sneakyThrow(thrown);
                }
            }
        });
        // These are set after the lazy is built. This works because the initializer reads them
        // only on first access, after the constructor has finished.
        dataSource = new SeriesCacheSerializer(application);
        apiService = ServiceLocator.locate(CarTypeApi.class);
    }

    // Rethrows checked exceptions from the loader without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown unchecked. The RuntimeException
        // return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
