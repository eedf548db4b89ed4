package com.dratetia.rentaria.model

import com.google.gson.annotations.SerializedName

/**
 * 车库车辆列表项
 */
data class GarageCarListItemModel(
    /** 车辆id */
    @SerializedName("garageId")
    val id: String?,
    /** 车牌号 */
    @SerializedName("carno")
    val carNumber: String?,
    /** 车牌类型 */
    @SerializedName("cartype")
    val carNumberType: String?,
    /** 车系id */
    @SerializedName("model_id")
    val seriesId: String?,
    /** 车型id */
    @SerializedName("car_id")
    val modelId: String?,
    /** 车型名称 */
    @SerializedName("car_name")
    val modelName: String?,
    /** 发动机号 */
    @SerializedName("ecode")
    val engineNumber: String?,
    /** 车架号 */
    @SerializedName("vcode")
    val vin: String?,
    /** 登记证书编号 */
    @SerializedName("regcertcode")
    val vehicleRegisterCertificateNumber: String?,
    /** 行驶证注册日期 */
    @SerializedName("inspection_regist_time")
    val vehicleLicenseRegisterDate: Long?,
    @SerializedName("order_time")
    val orderTime: Long?,
    /** 是否置顶 */
    @SerializedName("is_top")
    val sortPriority: Int?,
    /** 备注 */
    @SerializedName("description")
    val remark: String?,
    val mileage: String?,
)
