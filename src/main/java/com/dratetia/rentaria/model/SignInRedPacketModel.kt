/*
 * One sign-in reward day; its snake_case JSON keys bind to camelCase properties through
 * SerializedName, and every field defaults to null.
 */
package com.dratetia.rentaria.model

import com.google.gson.annotations.SerializedName

data class SignInRedPacketModel(val id:Int? = null,
                                val icon:String? = null,
                                val status:Int? = null,
                                @SerializedName("day_name") val dayName:String? = null,
                                @SerializedName("desc_list") val descList:List<SignInTipModel>? = null, // 描述
                                @SerializedName("is_show") val isShow:Boolean? = null,
                                @SerializedName("reward_title") val rewardTitle:String? = null)
