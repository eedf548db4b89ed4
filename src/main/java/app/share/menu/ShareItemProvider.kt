/*
 * Builds the share menu entries for a page. getItems reads the menu items the page requested,
 * picks the share channels from them, and turns each channel into a ShareModel carrying an icon, a
 * display title and the channel. The result is written into one list that every call clears and
 * refills. A concrete subclass must also be a RequestParams, because the requested menu items are
 * read through that cast and any other subclass fails with a ClassCastException.
 */
package app.share.menu

import share.model.ShareModel
import app.data.params.RequestParams
import app.core.share.menu.ShareType as ShareChannel
import com.dratetia.rentaria.R

abstract class ShareItemProvider {

    /**
     * Reused across calls, so a list returned by an earlier getItems call changes when getItems
     * runs again.
     */
    var items2: MutableList<ShareModel> = ArrayList()

    fun getItems(): List<ShareModel> {
        // Clearing first stops entries from a previous call from piling up as duplicates.
        items2.clear()

        // channels requested by the page's share menu; none listed means both WeChat channels
        val use = (this as RequestParams).menuItems
        val channels = mutableListOf<ShareChannel>()

        // Channels are added in fixed order, WeChat message then timeline, whatever order
        // menuItems uses, and other entries are ignored. Example: ["menu:share:wxTimeline"] yields
        // only the timeline entry, while ["other"] yields an empty menu.
        if (use.isNotEmpty()) {
            if (use.contains("menu:share:wxMessage")) {
                channels.add(ShareChannel.TYPE_WEIXIN)
            }
            if (use.contains("menu:share:wxTimeline")) {
                channels.add(ShareChannel.TYPE_WEIXIN_CIRCLE)
            }
        } else {
            channels.add(ShareChannel.TYPE_WEIXIN)
            channels.add(ShareChannel.TYPE_WEIXIN_CIRCLE)
        }

        // Each chosen channel becomes exactly one ShareModel, in the order of channels; a channel
        // with no branch below adds nothing.
        channels.forEach {
            when (it) {
                ShareChannel.TYPE_WEIXIN_CIRCLE -> {
                    items2.add(
                        ShareModel().apply {
                            icon = R.drawable.clshare_svg_share_circle
                            title = "朋友圈"
                            channel = ShareChannel.TYPE_WEIXIN_CIRCLE
                        }
                    )
                }
                ShareChannel.TYPE_WEIXIN -> {
                    items2.add(
                        ShareModel().apply {
                            icon = R.drawable.clshare_svg_share_weixin
                            title = "微信"
                            channel = ShareChannel.TYPE_WEIXIN
                        }
                    )
                }
                ShareChannel.TYPE_QQ -> {
                    items2.add(
                        ShareModel().apply {
                            icon = R.drawable.clshare_svg_share_qq
                            title = "QQ"
                            channel = ShareChannel.TYPE_QQ
                        }
                    )
                }
                ShareChannel.TYPE_SINA -> {
                    items2.add(
                        ShareModel().apply {
                            icon = R.drawable.clshare_svg_share_sina
                            title = "微博"
                            channel = ShareChannel.TYPE_SINA
                        }
                    )
                }
                ShareChannel.TYPE_COPY_LINK -> {
                    items2.add(
                        ShareModel().apply {
                            icon = R.drawable.clshare_svg_share_copy
                            title = "复制链接"
                            channel = ShareChannel.TYPE_COPY_LINK
                        }
                    )
                }
                ShareChannel.TYPE_DOWNLOAD -> {
                    items2.add(
                        ShareModel().apply {
                            icon = R.drawable.clshare_svg_share_down
                            title = "下载原图"
                            channel = ShareChannel.TYPE_DOWNLOAD
                        }
                    )
                }
                ShareChannel.TYPE_SMS -> {
                    items2.add(
                        ShareModel().apply {
                            icon = R.drawable.clshare_svg_share_sms
                            title = "短信"
                            channel = ShareChannel.TYPE_SMS
                        }
                    )
                }
                else -> {}
            }
        }

        // Returns the items2 instance itself rather than a copy.
        return items2
    }
}
