/*
 * One order-list entry read from JSON by Gson; every field is nullable, so a missing key leaves
 * null.
 */
package com.dratetia.rentaria.model

import com.google.gson.annotations.SerializedName

data class OrderListOrderDetailModel(val id:String?, // 订单id
                                     val name:String?, // 商品名称
                                     val type:String?,
                                     val logo:String?, // 商品图片
                                     val createTimeDate:String?, // 购买时间
                                     @SerializedName("orderUrl") val orderDetailUrl:String?, // 跳转地址
                                     @SerializedName("currentPrice") val payedPrice:String?,
                                     @SerializedName("code") val orderNumber:String?, // 订单编号
                                     @SerializedName("client_type") val orderType:Int?)
