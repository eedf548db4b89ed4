/*
 * Stores and reads agreement flags in the privacy preferences and builds the clickable
 * login-protocol text. Each flag key joins a fixed prefix with an agreement version read from
 * ConfigManager, so raising that version in config yields a new key that reads as not agreed.
 * isPrivacyAgreed and setPrivacyAgreed build the same key, so a set is seen by the next read.
 * buildLoginProtocolText turns an HTML string resource into a Spannable whose links open an in-app
 * browser route.
 */
package app.privacy

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import app.config.ConfigManager
import calravik.picker.CalraVikUtilsKt
import app.router.CourierRouter
import app.router.RouteRequest
import com.dratetia.rentaria.R

object ActivityNavigator {

    @JvmStatic
    fun isPrivacyAgreed(context: Context): Boolean {
        // The key is built fresh on each call. For example, version "3" gives
        // "privacyAgreement-3", and false is returned until that exact key has been stored.
        val preferences = CalraVikUtilsKt.getPrivacyPreferences(context)
        return preferences.getBoolean(
            "privacyAgreement-" + ConfigManager.getInstance()
                .getString(
                    "common",
                    "qcq_privacy_agreement_version"
                ),
            false
        )
    }

    @JvmStatic
    fun setPrivacyAgreed(context: Context) {
        val preferences = CalraVikUtilsKt.getPrivacyPreferences(context)
        // apply() makes the new value visible to later reads in this process at once, while the
        // disk write happens in the background.
        preferences.edit()
            .putBoolean(
                "privacyAgreement-" + ConfigManager.getInstance()
                    .getString(
                        "common",
                        "qcq_privacy_agreement_version"
                    ), true
            )
            .apply()
    }

    /**
     * 记录用户已同意当前版本的注册协议
     *
     * @param context
     */
    @JvmStatic
    fun setRegisterAgreed(context: Context) {
        val preferences = CalraVikUtilsKt.getPrivacyPreferences(context)
        preferences.edit()
            .putBoolean(
                "registerAgreement-" + ConfigManager.getInstance()
                    .getString(
                        "common",
                        "qcq_user_agreement_version"
                    ), true
            )
            .apply()
    }

    /**
     * 构建登录的隐私协议文本
     */
    @JvmStatic
    fun buildLoginProtocolText(context: Context?): Spannable {
        val spannableStringBuilder: Spannable

        if (context != null) {
            // The cast needs the object that fromHtml returns to be mutable. Otherwise it throws
            // ClassCastException before any span is replaced.
            spannableStringBuilder =
                Html.fromHtml(context.getString(R.string.clp_login_protocol_tip)) as Spannable
            val urlSpanList =
                spannableStringBuilder.getSpans(0, spannableStringBuilder.length, URLSpan::class.java)
            // getSpans returns an array snapshot, so adding and removing spans inside this loop
            // does not change what is iterated.
            for (span in urlSpanList) {
                val url = span.getURL()
                // The replacement keeps the original URL, start, end and flags, so only the click
                // and draw behaviour changes. A click builds a browser route with extra_type 1 and
                // the URL under news_url.
                spannableStringBuilder.setSpan(
                    object : URLSpan(url) {
                        override fun onClick(view: View) {
                            val bundle = Bundle()
                            bundle.putInt("extra_type", 1)
                            bundle.putString("news_url", getURL())
                            val builder = RouteRequest.Builder()
                            builder.target = "main"
                            builder.module = "browser"
                            builder.extras = bundle
                            CourierRouter.instance.open(view.context, builder.build())
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = Color.parseColor("#4f91f3")
                            ds.isUnderlineText = false
                        }
                    },
                    spannableStringBuilder.getSpanStart(span),
                    spannableStringBuilder.getSpanEnd(span),
                    spannableStringBuilder.getSpanFlags(span)
                )
                // The original span is removed after the new one is set, so exactly one URLSpan
                // covers each link range.
                spannableStringBuilder.removeSpan(span)
            }
        } else {
            // With no context, callers get empty text instead of an exception.
            spannableStringBuilder = SpannableStringBuilder()
        }

        return spannableStringBuilder
    }

}
