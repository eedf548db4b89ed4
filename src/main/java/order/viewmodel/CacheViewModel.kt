/*
 * Loads city data in two ways. Setting cityIdTrigger fetches the city list for that id from
 * payViewModel's repo, and setting cacheTrigger runs CityCacheLoader on a background pool. The
 * network path sends the cached update time for the city and turns the response into an ItemList
 * through CityListMapper. The cache path hands its result LiveData to the loader to fill. Neither
 * path runs unless its output LiveData is observed.
 */
package order.viewmodel

import android.app.Application
import android.os.AsyncTask
import androidx.arch.core.util.Function
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.ui.multitype.ItemList
import app.model.CLBCCityResultModel as CityResultModel
import app.pay.viewmodel.CityCacheLoader
import app.pay.viewmodel.CityListCallback
import app.pay.viewmodel.PayViewModel

/**
 * Description : 缓存数据
 */
class CacheViewModel(application: Application) : AndroidViewModel(application) {
    val payViewModel = PayViewModel(application)

    //1 城市列表
    val cityIdTrigger = MutableLiveData<Int>()
    val cityItems = cityIdTrigger.switchMap { cityId ->
        MutableLiveData<CityResultModel>().also {
            payViewModel.repo.value.getCityList(
                cityId, payViewModel.cache.value.readObject(
                    "update_time_$cityId",
                    String::class.java
                )
            )
                .enqueue(CityListCallback(payViewModel, it, cityId))
        }
    }.map(CityListMapper::apply)

    //2 缓存数据
    val cacheTrigger = MutableLiveData<Int>()
    val cacheItems = cacheTrigger.switchMap { input ->
        val result = MutableLiveData<ItemList>()
        AsyncTask.THREAD_POOL_EXECUTOR.execute(CityCacheLoader(payViewModel, input, result))
        result
    }

    object CityListMapper : Function<CityResultModel?, ItemList> {
        override fun apply(result: CityResultModel?): ItemList {
            val items = ItemList()
            // A null model, a null list or an empty list each give an empty ItemList, never null.
            result?.cityList?.takeIf { it.isNotEmpty() }?.let {
                items.addAll(it)
            }
            return items
        }
    }

}
