package app.ad.model

/**
 * 油滴任务接口的返回
 */
class OilDropResult : BaseResponse()
