/*
 * Runs the phone credit and mobile data top-up screen: it fills in the phone number to charge,
 * looks up that number's region and ISP, shows the price options that match the ISP, and submits
 * an order with the chosen option and coupon. The arguments bundle supplies the option groups and
 * explanation texts, and topUpType (0 or 1) picks between credit and data. onCreateView must run
 * before onActivityCreated, which resolves the number and starts the ISP lookup. The ISP lookup's
 * callback later replaces ispType and refreshes the options. The login broadcast reloads coupons
 * for the option already selected.
 */
package app.carservice.topup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.provider.ContactsContract
import android.telephony.TelephonyManager
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.dratetia.rentaria.R
import com.dratetia.module.carservice.ui.fragment.telephone_top_up.widget.TelephonePayOptionView
import com.dratetia.module.carservice.util.UserCenterDataLoader
import com.dratetia.module.carservice.widget.CLCSPreferentialView
import com.dratetia.module.carservice.widget.CLCSSubtotalView
import com.dratetia.support.ad.view.AdBannerView

import app.account.LoginChecker
import app.carservice.base.BroadcastFragment
import app.net.model.ApiResponse
import app.carservice.model.BillFlowInfo
import app.carservice.model.PriceBreakdown
import app.carservice.model.RegionIsp
import app.carservice.ui.AdSlotIds
import app.carservice.ui.UrlClickSpan
import app.carservice.ui.UserCenterLoadCallback
import app.carservice.util.ChezhuApi
import app.common.util.AppUtils
import app.converter.ServiceLocator
import app.welfare.WelfareUidReader
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback
/**
 * Listens for clicks on the contact-picker and clear-input icons. Payment and coupon events go to
 * separate listener classes that receive this fragment.
 */
class TelephoneTopUpFragment : BroadcastFragment(),
    View.OnClickListener {

    companion object {
        /**
         * Indexed by topUpType to give the charge_type request value, so only topUpType 0 and 1
         * are valid when submitting.
         */
        @JvmField
        val chargeTypes = arrayOf("1", "2")
        /**
         * ISP ids that can be charged. loadIspInfo enables the options only when the looked-up
         * ispType is in this list.
         */
        @JvmField
        val ispTypesWithCharge = arrayOf("1", "2", "3")

        @JvmStatic
        fun setPayOptionEnabled(fragment: TelephoneTopUpFragment, isEnabled: Boolean) {
            fragment.payOptionView.setOptionEnable(isEnabled)
            if (isEnabled.not()) {
                fragment.subtotalView.showPaidState()
            }
        }

        @JvmStatic
        fun submitPayment(fragment: TelephoneTopUpFragment) {
            val params = HashMap<String, String?>()
            params["charge_mobile"] = fragment.phoneNumber
            params["charge_type"] = chargeTypes[fragment.topUpType]
            params["isp_type"] = fragment.ispType
            params["price_index"] = fragment.priceIndex.toString()
            params["welfare_uid"] = WelfareUidReader.getWelfareUid(fragment.getActivity())
            // coupon_id stays null when no coupon has been chosen in priceBreakdown.
            params["coupon_id"] = if (fragment.priceBreakdown.coupon != null) fragment.priceBreakdown.coupon!!.welfareId else null
            // order type: 41 or 56 for phone credit, 42 for mobile data
            var orderType = 41
            // Credit orders use 56 only when the selected option itself carries order_type 56,
            // otherwise 41. Data orders always use 42, and any other topUpType keeps 41. For
            // topUpType 0, selectedOrder must be set before this runs.
            val topUpType = fragment.topUpType
            if (topUpType == 0) {
                if (fragment.selectedOrder!!.order_type == 56) {
                    orderType = 56
                }
            } else if (topUpType == 1) {
                orderType = 42
            }
            // getFragmentManager() must not be null, so this can only run while the fragment is
            // attached.
            fragment.subtotalView.submitOrder(orderType, params, fragment.getFragmentManager()!!, TopUpPaymentHandler(fragment))
        }
    }

    lateinit var rootView: View
    lateinit var phoneNumberEditText: EditText
    lateinit var contactButton: ImageView
    lateinit var belongCityTextView: TextView
    lateinit var clearButton: ImageView
    lateinit var explainText1: TextView
    lateinit var explainText2: TextView
    lateinit var explainText3: TextView

    lateinit var preferentialView: CLCSPreferentialView
    lateinit var subtotalView: CLCSSubtotalView
    lateinit var payOptionView: TelephonePayOptionView

    @JvmField var priceIndex: Int = 0

    lateinit var adBannerView: AdBannerView

    /**
     * Option groups from the arguments. Each group's id is matched against ispType to find its
     * list of price options.
     */
    var topUpInfoes: List<BillFlowInfo.TopupGroup>? = null
    var payoptions: List<BillFlowInfo.TopupOption>? = null
    var explainTexts: List<String>? = null
    /**
     * Explanation lines keyed by order type (41, 56, …), read by showExplainTexts.
     */
    var explainTextMap: HashMap<Int, ArrayList<String>>? = null
    var backFishTexts: ArrayList<String>? = null

    @JvmField var phoneNumber: String? = null
    /**
     * Starts as the first group's id and is replaced by the ISP returned from loadIspInfo.
     */
    var ispType: String? = null

    @JvmField var topUpType: Int = 0
    @JvmField var selectedOrder: BillFlowInfo.TopupOption? = null
    @JvmField var orderId: String? = null
    var ispKeywordUrl: String? = null

    var contactLoaderBuilder: UserCenterDataLoader.Builder? = null
    @JvmField var priceBreakdown = PriceBreakdown()

    /**
     * Runs after onCreateView, so every lateinit view is already bound here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val arguments = arguments
        if (arguments != null) {
            topUpInfoes = arguments.getParcelableArrayList("topUpInfo")
            explainTexts = arguments.getStringArrayList("explainText")
            explainTextMap = arguments.getSerializable("explainTextMap") as HashMap<Int, ArrayList<String>>?
            topUpType = arguments.getInt("topUpType")
            backFishTexts = arguments.getStringArrayList("backFishText")
        }
        if (topUpType == 0) {
            AppUtils.logEvent(getActivity(), "592_phone", "话费曝光")
            // Credit pages take their text from explainTextMap keyed by order type. Data pages use
            // the flat explainTexts list instead.
            showExplainTexts(41)
        } else if (topUpType == 1) {
            AppUtils.logEvent(getActivity(), "592_phone", "流量曝光")
            if (explainTexts != null && !explainTexts!!.isEmpty()) {
                // Only lists of 1 to 3 entries are shown. A longer list leaves all three views
                // with their layout text.
                val size = explainTexts!!.size
                if (size == 1) explainText1.text = explainTexts!![0]
                if (size == 2) {
                    explainText1.text = explainTexts!![0]
                    explainText2.text = explainTexts!![1]
                }
                if (size == 3) {
                    explainText1.text = explainTexts!![0]
                    explainText2.text = explainTexts!![1]
                    explainText3.text = explainTexts!![2]
                }
            }
        }

        // A logged-in user's account phone comes first, falling back to the SIM number. Logged-out
        // users get only the SIM number. The displayed text is masked by formatPhoneNumber, while
        // phoneNumber keeps the raw digits.
        if (LoginChecker.isLoggedIn(getActivity())) {
            phoneNumber = LoginChecker.getLoginPhone(getActivity())
            if (TextUtils.isEmpty(phoneNumber)) {
                phoneNumber = getLocalPhoneNumber()
            }
            if (TextUtils.isEmpty(phoneNumber).not()) {
                val formatAll = formatPhoneNumber(phoneNumber!!)
                phoneNumberEditText.setText(formatAll)
                phoneNumberEditText.setSelection(formatAll.length)
            }
        } else {
            phoneNumber = getLocalPhoneNumber()
            if (TextUtils.isEmpty(phoneNumber).not()) {
                val formatAll = formatPhoneNumber(phoneNumber!!)
                phoneNumberEditText.setText(formatAll)
                phoneNumberEditText.setSelection(formatAll.length)
            }
        }

        // Must follow the phone number lookup, because loadIspInfo does nothing while phoneNumber
        // is empty.
        loadIspInfo()

        // Until the asynchronous ISP lookup answers, the first group is used so that some options
        // appear straight away.
        if (topUpInfoes != null && topUpInfoes!!.isEmpty().not() && topUpInfoes!![0] != null) {
            val topUpOption = topUpInfoes!![0]
            ispType = topUpOption.id
        }

        refreshPayOptions()
    }

    /**
     * Binds the views and wires the listeners. It also starts a user-info request that fills the
     * phone field.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.clcarservice_fragment_telephone_top_up, container, false)

        phoneNumberEditText = rootView.findViewById(R.id.edittext_telephone_number)

        // Tags the phone field with the key "phone". The loader uses these tags as the user-info
        // fields to request.
        contactLoaderBuilder = UserCenterDataLoader.Builder(getActivity()).apply {
            viewTags[phoneNumberEditText] = "phone"
        }
        val loader = UserCenterDataLoader(contactLoaderBuilder!!)
        // Each loader is added to a shared list keyed by its activity's canonical class name,
        // creating the list on first use.
        if (loader.viewTags.isEmpty().not()) {
            // register the loader under the class name of its activity
            val loaders = UserCenterDataLoader.loadersByActivity
            if (loaders.containsKey(loader.activity.javaClass.canonicalName)) {
                (loaders[loader.activity.javaClass.canonicalName] as MutableList<UserCenterDataLoader>).add(loader)
            } else {
                val list = ArrayList<UserCenterDataLoader>()
                list.add(loader)
                loaders[loader.activity.javaClass.canonicalName] = list
            }
            // Joins the tag values with commas and then drops the trailing comma. With only the
            // "phone" tag the query is "phone". The isEmpty guard above keeps substring from
            // receiving -1.
            val keys = StringBuilder()
            for (key in loader.viewTags.values) {
                keys.append(key)
                keys.append(",")
            }
            val call = ServiceLocator.getService(ChezhuApi::class.java).getUserInfo("sjcz", keys.substring(0, keys.length - 1))
            // The call is kept on the loader, and UserCenterLoadCallback receives the same loader
            // when the response arrives.
            loader.pendingCall = call
            call.enqueue(UserCenterLoadCallback(loader))
        }

        phoneNumberEditText.addTextChangedListener(PhoneNumberTextWatcher(this))
        phoneNumberEditText.setOnKeyListener(PhoneNumberKeyListener(this))
        belongCityTextView = rootView.findViewById(R.id.textview_belong_city)
        contactButton = rootView.findViewById(R.id.imageview_contact)
        contactButton.setOnClickListener(this)
        clearButton = rootView.findViewById(R.id.imageview_clear_input)
        clearButton.setOnClickListener(this)
        explainText1 = rootView.findViewById(R.id.textview_explain_1)
        explainText2 = rootView.findViewById(R.id.textview_explain_2)
        explainText3 = rootView.findViewById(R.id.textview_explain_3)
        adBannerView = rootView.findViewById(R.id.ad_single_view)
        preferentialView = rootView.findViewById(R.id.pre_view)
        subtotalView = rootView.findViewById(R.id.total_view)
        payOptionView = rootView.findViewById(R.id.rec_pay_option)

        // topUpType is read here as well because onActivityCreated has not run yet, and the ad
        // slot and coupon setup below depend on it.
        val arguments = arguments
        if (arguments != null) {
            topUpType = arguments.getInt("topUpType")
        }
        // topUpType indexes AdSlotIds.slotIds directly, so it must be a valid index there.
        adBannerView.ids = arrayOf(AdSlotIds.slotIds[topUpType])
        adBannerView.scale = 120f / 768
        adBannerView.bindLifecycle(this)
        preferentialView.setOnPreferentialSelectedListener(CouponSelectionListener(this))
        subtotalView.setListener(SubtotalPayClickListener(this))
        payOptionView.setSelectedListener(PayOptionListener(this))

        // Coupons start with a zero price. onBroadcastReceived re-initialises them with the real
        // price after login.
        if (topUpType == 0) {
            preferentialView.initialize(41, 11, 0.0, null, 1)
        } else if (topUpType == 1) {
            preferentialView.initialize(42, 12, 0.0, null, 1)
        }
        return rootView
    }

    /**
     * Fills the three explanation views from explainTextMap[orderType] as HTML. Views beyond the
     * list's length are cleared. explainTextMap must be set, otherwise the !! throws. An empty or
     * missing list leaves the views unchanged.
     */
    fun showExplainTexts(orderType: Int) {
        val list = explainTextMap!![orderType]
        if (list != null && !list.isEmpty()) {
            val size = list.size
            if (size == 1) {
                explainText1.text = Html.fromHtml(list[0])
                explainText2.text = ""
                explainText3.text = ""
            }
            if (size == 2) {
                explainText1.text = Html.fromHtml(list[0])
                explainText2.text = Html.fromHtml(list[1])
                explainText3.text = ""
            }
            if (size == 3) {
                explainText1.text = Html.fromHtml(list[0])
                explainText2.text = Html.fromHtml(list[1])
                // For order type 56, each URLSpan in the third line is swapped for a UrlClickSpan
                // over the same range. LinkMovementMethod makes those spans clickable. The ranges
                // are read from the original text, and the copy in ssb is then changed.
                if (orderType == 56) {
                    explainText3.text = Html.fromHtml(list[2])
                    explainText3.movementMethod = LinkMovementMethod.getInstance()
                    val strUseInfo1 = explainText3.text
                    if (strUseInfo1 is Spannable) {
                        val end = strUseInfo1.length
                        val spannableStringBuilder = explainText3.text as Spannable
                        val urlSpans = spannableStringBuilder.getSpans(0, end, URLSpan::class.java)
                        val ssb = SpannableStringBuilder(strUseInfo1)
                        for (urlSpan in urlSpans) {
                            ssb.removeSpan(urlSpan)
                            ssb.setSpan(
                                    UrlClickSpan(urlSpan),
                                    spannableStringBuilder.getSpanStart(urlSpan),
                                    spannableStringBuilder.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        explainText3.text = ssb

                    }
                } else {
                    explainText3.text = Html.fromHtml(list[2])
                }
            }
            // With more than three entries, every entry except the last two is joined into the
            // first view with <br>. For example, 5 entries give "e0<br>e1<br>e2" in view 1, e3 in
            // view 2 and e4 in view 3. The last entry keeps no trailing break because i == size -
            // 3.
            if (size > 3) {
                val format = StringBuilder()
                for (i in 0 until size - 2)
                    format.append(if (i == size - 3) list[i] else list[i] + "<br>")
                explainText1.text = Html.fromHtml(format.toString())
                explainText2.text = Html.fromHtml(list[list.size - 2])
                explainText3.text = Html.fromHtml(list[list.size - 1])

                if (orderType == 56) {
                    explainText3.movementMethod = LinkMovementMethod.getInstance()
                    val strUseInfo1 = explainText3.text
                    if (strUseInfo1 is Spannable) {
                        val end = strUseInfo1.length
                        val spannableStringBuilder = explainText3.text as Spannable
                        val urlSpans = spannableStringBuilder.getSpans(0, end, URLSpan::class.java)
                        val ssb = SpannableStringBuilder(strUseInfo1)
                        for (urlSpan in urlSpans) {
                            ssb.removeSpan(urlSpan)
                            ssb.setSpan(
                                    UrlClickSpan(urlSpan),
                                    spannableStringBuilder.getSpanStart(urlSpan),
                                    spannableStringBuilder.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        explainText3.text = ssb
                    }
                }
            }
        }
    }

    /**
     * After a login broadcast, reloads coupons using the selected option's price and order type,
     * since coupons may depend on the account. Nothing happens until an option has been selected.
     */
    override fun onBroadcastReceived(intent: Intent) {
        if (TextUtils.equals(intent.action, "receiver_login_success") && selectedOrder != null) {
            if (topUpType == 0) {
                if (selectedOrder!!.order_type == 41) {
                    preferentialView.initialize(41, 11, selectedOrder!!.price.toDouble(), null, 1)
                } else if (selectedOrder!!.order_type == 56) {
                    preferentialView.initialize(56, 11, selectedOrder!!.price.toDouble(), null, 1)
                }
                // Explanation texts follow the selected order type even when that type is neither
                // 41 nor 56 and no coupon reload took place.
                showExplainTexts(selectedOrder!!.order_type)
            } else if (topUpType == 1) {
                preferentialView.initialize(42, 12, selectedOrder!!.price.toDouble(), null, 1)
            }
        }
    }

    override fun shouldRegisterReceiver(intentFilter: IntentFilter): Boolean {
        // Adds the login action to the filter and returns true, which opts this fragment in to
        // onBroadcastReceived.
        intentFilter.addAction("receiver_login_success")
        return true
    }

    /**
     * Keeps the first three digits and masks digits 4 to 7. For example, "12345678901" becomes
     * "123 **** 8901" and "12345" becomes "123 45". Numbers shorter than 4 characters are returned
     * unchanged.
     */
    fun formatPhoneNumber(phoneNumber: String): String {
        if (TextUtils.isEmpty(phoneNumber)) {
            return ""
        }
        if (phoneNumber.length < 4) {
            return phoneNumber
        }

        val digestBuilder = StringBuilder()
        digestBuilder.setLength(0)

        val phoneNumberLength = phoneNumber.length
        digestBuilder.append(phoneNumber.substring(0, 3))
        digestBuilder.append(" ")
        if (phoneNumberLength < 8) {
            digestBuilder.append(phoneNumber.substring(3))
        } else {
            digestBuilder.append("****")
            digestBuilder.append(" ")
            digestBuilder.append(phoneNumber.substring(7))
        }
        return digestBuilder.toString()
    }

    /**
     * Returns the SIM's line number only when it starts with "+86", with that prefix removed.
     * Anything else gives null.
     */
    fun getLocalPhoneNumber(): String? {
        var localPhoneNumber: String? = null
        val telephonyManager = getActivity()!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Reading line1Number can throw SecurityException without the phone-state permission, and
        // that case is treated as no number.
        try {
            val phoneNumber = telephonyManager.line1Number
            if (TextUtils.isEmpty(phoneNumber).not() && phoneNumber.startsWith("+86")) {
                localPhoneNumber = phoneNumber.substring(3)
            }
        } catch (ignored: SecurityException) {
        }

        return localPhoneNumber
    }

    /**
     * Handles the contact picked through request code 254, which onClick starts.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                254 -> {
                    if (data == null) return
                    val uri = data.data
                    val cursor = getActivity()!!.getContentResolver().query(uri, null, null, null, null)
                    try {
                        // Looks only at the first row. A contact whose HAS_PHONE_NUMBER is not "1"
                        // is ignored silently.
                        if (cursor.moveToFirst()) {
                            val columnPhone = cursor.getColumnIndexOrThrow(ContactsContract.Contacts.HAS_PHONE_NUMBER)
                            if (TextUtils.equals(cursor.getString(columnPhone), "1")) {
                                val id = cursor.getString(cursor.getColumnIndex("_id"))
                                // Fetches that contact's phone rows by contact id and takes only
                                // the first one.
                                val phones = getActivity()!!.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", arrayOf(id), null)
                                if (phones.moveToFirst()) {
                                    val columnIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                                    val columnPhoneType = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)
                                    val phoneNumber = phones.getString(columnIndex)
                                    val phoneType = phones.getInt(columnPhoneType)
                                    if (TextUtils.isEmpty(phoneNumber).not()) {
                                        // 2 is Phone.TYPE_MOBILE. Only a mobile number is copied
                                        // into the field, and any other type shows a toast asking
                                        // for a mobile number.
                                        if (phoneType == 2) {
                                            phoneNumberEditText.setText(phoneNumber)
                                        } else {
                                            val toast = Toast.makeText(getActivity(), "请选择手机号码", Toast.LENGTH_SHORT)
                                            toast.show()
                                        }
                                    }
                                } else {
                                    val toast = Toast.makeText(getActivity(), "获取手机号码失败，请重新尝试", Toast.LENGTH_SHORT)
                                    toast.show()
                                }
                                phones.close()
                            }
                        }
                        cursor.close()
                    } catch (e: Exception) {
                        // Any error while reading the cursors shows the same failure toast as a
                        // contact with no phone rows.
                        val toast = Toast.makeText(getActivity(), "获取手机号码失败，请重新尝试", Toast.LENGTH_SHORT)
                        toast.show()
                    }

                }
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Request code 254 must match the branch in onActivityResult.
            R.id.imageview_contact -> {
                val intentContact = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                startActivityForResult(intentContact, 254)
            }
            // Clearing the text runs the text watcher just as typing does.
            R.id.imageview_clear_input -> phoneNumberEditText.setText("")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The banner is bound in onCreateView, which may not have run, so the guard keeps an unset
        // lateinit from throwing here.
        if (::adBannerView.isInitialized) {
            adBannerView.onDestroy()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sends phoneNumber to the number-info API. A successful answer (code 0) sets ispType, stores
     * the matching group's options in payoptions, shows the region and turns the options on or
     * off.
     */
    fun loadIspInfo() {
        if (TextUtils.isEmpty(phoneNumber).not()) {
            ServiceLocator.getService(ChezhuApi::class.java).getPhoneNumberInfo(phoneNumber!!).enqueue(object : Callback<ApiResponse<RegionIsp>> {
                override fun onResponse(call: Call<ApiResponse<RegionIsp>>, response: Response<ApiResponse<RegionIsp>>) {
                    // Drops the response if the activity was destroyed while the request was
                    // pending.
                    if (isActivityDestroyed) return
                    val resp = response.body()
                    if (resp != null) {
                        if (resp.code == 0) {
                            val data = resp.data
                            if (data != null) {
                                var area = data.area
                                ispType = data.ispType
                                if (topUpInfoes != null && topUpInfoes!!.isEmpty().not()) {
                                    for (info in topUpInfoes!!) {
                                        if (TextUtils.equals(info.id, ispType)) {
                                            payoptions = info.list
                                            break
                                        }
                                    }
                                }
                                // A missing area shows as empty text instead of the word "null".
                                if (TextUtils.isEmpty(area)) {
                                    area = ""
                                }
                                belongCityTextView.setText(area)

                                // A supported ISP refreshes the options for the new ispType before
                                // enabling them. An empty or unsupported ISP disables them, which
                                // also shows the paid state.
                                if (TextUtils.isEmpty(ispType).not() && ispTypesWithCharge.asList().contains(ispType)) {
                                    refreshPayOptions()
                                    setPayOptionEnabled(this@TelephoneTopUpFragment, true)
                                } else {
                                    setPayOptionEnabled(this@TelephoneTopUpFragment, false)
                                }
                            }
                        } else if (TextUtils.isEmpty(resp.msg).not()) {
                            Toast.makeText(context, resp.msg, Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                override fun onFailure(call: Call<ApiResponse<RegionIsp>>, throwable: Throwable) {

                }
            })
        }
    }

    /**
     * Pushes the option list of every group whose id equals ispType to the option view. A missing
     * or empty list leaves the options shown before unchanged.
     */
    fun refreshPayOptions() {
        if (topUpInfoes != null && topUpInfoes!!.isEmpty().not()) {
            for (info in topUpInfoes!!) {
                if (info.id == ispType) {
                    val list = info.list
                    if (list != null && list.isEmpty().not()) {
                        payOptionView.setDataRefresh(list)
                    }
                }
            }
        }
    }

    /**
     * Logs page-view events each time the page becomes visible. A further event is logged when a
     * phone number is already known.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            AppUtils.logEvent(context, "data_page", "sjcz")
            AppUtils.logEvent(context, "data_need", "phone_sjcz")

            if (!TextUtils.isEmpty(phoneNumber))
                AppUtils.logEvent(context, "data_meet", "phone_sjcz")
        }
    }

}
