/*
 * Wraps a response code and an optional ThirdPartyInfo payload, each null when absent.
 */
package app.login.model

data class JsonResult2(
    val code: String? = null,
    val data: ThirdPartyInfo? = null
) {
    override fun toString(): String = "JsonModel(code=$code, data=$data)"
}
