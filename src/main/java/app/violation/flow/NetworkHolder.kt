package app.violation.flow

import app.converter.ServiceLocator
import app.core.BaseComponent
import app.rentaria.api.PlatformApi

/**
 * 违章列表页的消息横幅（PlatformApi Message/Gets）。
 */
class NetworkHolder : BaseComponent() {

    val platformService: PlatformApi = ServiceLocator.create(PlatformApi::class.java)

    /** 指定展示页面类型的横幅列表，无数据时为 null */
    fun getMessageBanners(type: String?) = FetchMessageBannerFlow(this, type.orEmpty())()
}
