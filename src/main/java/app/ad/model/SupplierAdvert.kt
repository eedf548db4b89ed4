/*
 * Carries a supplier ad's text, image, link and script values, along with several URL lists. Each
 * property is nullable with no default beyond null, so every read needs a null check. The private
 * setters leave the values read-only to code outside the class.
 */
package app.ad.model

class SupplierAdvert {
    var actionDesc: String? = null
        private set
    var adLogo: String? = null
        private set
    var advertId: String? = null
        private set
    var avatar: String? = null
        private set
    /**
     * A list here can be null or empty, which are separate states; code that iterates these lists
     * has to handle both.
     */
    var clickUrls: List<String>? = null
        private set
    var closeWait: Int? = null
        private set
    var deepLink: String? = null
        private set
    var displayType: String? = null
        private set
    var dplinkTryUrls: List<String>? = null
        private set
    var dplinkUrls: List<String>? = null
        private set
    var dspId: Int? = null
        private set
    var dweUrls: List<String>? = null
        private set
    var dwsUrls: List<String>? = null
        private set
    var extraLogo: String? = null
        private set
    var extraTitle: String? = null
        private set
    /**
     * imgURL and imgUrls are independent properties, and nothing in the class keeps them
     * consistent.
     */
    var imgURL: String? = null
        private set
    var imgUrls: List<String>? = null
        private set
    var instUrls: List<String>? = null
        private set
    var jscript: String? = null
        private set
    var jscript2: String? = null
        private set
    var jscriptType: Int? = null
        private set
    var macroCloseTag: String? = null
        private set
    var macroOpenTag: String? = null
        private set
    var nickname: String? = null
        private set
    var packageName: String? = null
        private set
    var playUrls: List<String>? = null
        private set
    var render: Int? = null
        private set
    var showUrls: List<String>? = null
        private set
}
