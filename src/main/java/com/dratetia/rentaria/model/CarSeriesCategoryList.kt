/*
 * Pairs an optional brand list with the server update time from server_updatetime.
 */
package com.dratetia.rentaria.model

import com.google.gson.annotations.SerializedName

data class CarSeriesCategoryList(
        val list: List<CarBrandCategory>?,
        @SerializedName("server_updatetime")
        val updateTime: Long?)
