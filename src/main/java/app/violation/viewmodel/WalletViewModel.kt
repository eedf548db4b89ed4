/*
 * Holds the wallet screen's LiveData streams, each rebuilt by switchMap whenever its trigger or
 * input LiveData is set, so a new value starts a fresh liveData block in place of the previous
 * one. Refresh and load-more share the paging state lastToken and isFresh, which postRefresh sets
 * before firing refreshTrigger or loadMoreTrigger. Several streams are built with a wider Result
 * type and cast to the declared one.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.core.Result
import app.violation.flow.ServiceContainer
import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.architecture.repo.retrofit.JsonBaseResult
import com.dratetia.rentaria.model.WalletCaptchaModel
import com.dratetia.rentaria.model.WalletInfo
import com.dratetia.rentaria.model.WalletMainServiceModel
import com.dratetia.rentaria.model.wallet.ApplyRefundModel
import com.dratetia.rentaria.model.wallet.BalanceDetail

class BalanceViewModel : ViewModel() {

  val service by lazy { ServiceContainer() }

  /**
   * postRefresh(true) clears this before a first-page load, and postRefresh(false) keeps it.
   */
  var lastToken: String? = null

  var isFresh = true

  val pageSize = 10.toString()

  val walletInfoTrigger = MutableLiveData<Unit>()

  val mainServiceTrigger = MutableLiveData<Unit>()

  val balanceTrigger = MutableLiveData<Unit>()

  private val refreshTrigger = MutableLiveData<Boolean>()

  private val loadMoreTrigger = MutableLiveData<Boolean>()

  val captchaPhone = MutableLiveData<String>()

  val refundRequest = MutableLiveData<CashToWechat>()

  /**
   * The builder is typed Result<Any?> and cast; generics are erased, so the cast is not checked
   * when emitted.
   */
  val walletInfo: LiveData<Result<JsonResult<WalletInfo>>> =
      walletInfoTrigger.switchMap { liveData<Result<Any?>> { with(QueryResultBlock(QueryScope(this@BalanceViewModel))) { run() } } as LiveData<Result<JsonResult<WalletInfo>>> }

  val mainServiceModel: LiveData<WalletMainServiceModel?> =
      mainServiceTrigger.switchMap { liveData { WalletMainServiceLiveDataBlock(service) } }

  val applyRefunds: LiveData<Result<List<ApplyRefundModel>>> =
      balanceTrigger.switchMap { liveData<Result<Any?>> { BalanceLiveBlock(this@BalanceViewModel) } as LiveData<Result<List<ApplyRefundModel>>> }

  /**
   * balanceDetail and balanceDetailRefresh both map refreshTrigger, so one postRefresh(true)
   * starts a block for each one that is observed.
   */
  val balanceDetail: LiveData<Result<BalanceDetail>> =
      refreshTrigger.switchMap { liveData { BalanceDetailBlock(this@BalanceViewModel) } }

  /**
   * Shares loadMoreTrigger with balanceDetailLoadMore in the same way.
   */
  val balanceDetailMore: LiveData<Result<BalanceDetail>> =
      loadMoreTrigger.switchMap { liveData { BalanceDetailFetcher(LoadScope(this@BalanceViewModel)).fetch(this) } }

  val captchaResult: LiveData<Result<JsonResult<WalletCaptchaModel>>> =
      captchaPhone.switchMap { liveData { DetailLoadBlock(service, it) } as LiveData<Result<JsonResult<WalletCaptchaModel>>> }

  val refundResult: LiveData<Result<JsonBaseResult>> =
      refundRequest.switchMap { liveData { FetchSource(this@BalanceViewModel, it).run(this) } }

  val balanceDetailRefresh = refreshTrigger.switchMap { liveData { BalanceDetailLoader(BalanceLoadHolder(this@BalanceViewModel)).load(this) } }
  val balanceDetailLoadMore =
      loadMoreTrigger.switchMap { liveData { BalanceDetailRefresher(BalanceRefreshHolder(this@BalanceViewModel)).load(this) } }

  /**
   * Setting LiveData.value requires the main thread, so call this from there.
   */
  fun postRefresh(first: Boolean) {
    isFresh = first
    if (first) {
      lastToken = null
    }
    // The posted value only marks which trigger fired: postRefresh(false) keeps lastToken, sets
    // isFresh false and emits false on loadMoreTrigger.
    if (first) refreshTrigger.value = first else loadMoreTrigger.value = first
  }

  /** Hands this view model to BalanceDetailFetcher. */
  class LoadScope(val viewModel: BalanceViewModel)
}
