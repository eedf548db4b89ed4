package cn.branonex.adstatistic.model

/**
 * Ad statistic event types; value is what event_log stores and the upload sends. Startup comes
 * first: AdStatisticImpl gives ordinal 0 the one-time activation report.
 */
enum class AdEventType(val value: String) {
    Startup("startup"),
    Show("show"),
    Open("open")
}
