/*
 * Holds one ad's details as nullable properties, including a nested SupplierAdvert; the setters
 * are private, so code outside the class can only read them.
 */
package app.ad.model

class AdDetail {
    var imgURL: String? = null
        private set
    var reportShowPercent: String? = null
        private set
    var sdkExt: String? = null
        private set
    var sdkId: Int? = null
        private set
    var sdkScreenShot: Int? = null
        private set
    var showURL: String? = null
        private set
    var supplierAdvert: SupplierAdvert? = null
        private set
    var userAgent: String? = null
        private set
}
