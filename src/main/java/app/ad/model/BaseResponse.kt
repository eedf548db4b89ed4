/*
 * Supplies a nullable code and msg to subclasses; only this class can assign them.
 */
package app.ad.model

open class BaseResponse {
    var code: Int? = null
        private set

    var msg: String? = null
        private set
}
