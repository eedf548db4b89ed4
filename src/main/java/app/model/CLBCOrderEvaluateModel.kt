/*
 * Evaluation data for an order; Gson reads JSON is_show into isShow.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class CLBCOrderEvaluateModel(

    @SerializedName("is_show")
    val isShow: String?,

    val state: String?,

    val url: String?,

    val content: String?

)
