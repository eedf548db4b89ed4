/*
 * One order form row; Gson maps default_status to defaultStatus, and both compute and
 * defaultStatus are non-null Booleans.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class CLBCOrderItem(

    val compute: Boolean,

    val key: String?,

    val subtitle: String?,

    val text: String?,

    val tips: String?,

    val title: String?,

    val type: String?,

    val value: String?,

    @SerializedName("default_status")
    val defaultStatus: Boolean

)
