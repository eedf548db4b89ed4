package app.business.common.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.multitype.ItemList
import order.viewmodel.CacheViewModel

/**
 * City lists by level: the main list is fetched (and cached) from the city service, the sub list
 * is read from that cache, so a cached list shows at once and the fetched one replaces it.
 */
class CitySelectViewModel(application: Application) : AndroidViewModel(application) {
    private val cacheViewModel = CacheViewModel(application)

    val mainLevel: MutableLiveData<Int> = cacheViewModel.cityIdTrigger
    val subLevel: MutableLiveData<Int> = cacheViewModel.cacheTrigger
    val mainCityList: LiveData<ItemList> = cacheViewModel.cityItems
    val subCityList: LiveData<ItemList> = cacheViewModel.cacheItems
}
