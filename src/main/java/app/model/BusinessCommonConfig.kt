/*
 * Nested payment settings whose defaults turn on member info and WeChat payment when nothing is
 * given.
 */
package app.model

data class BusinessCommonConfig(val payConfig: PayConfig = PayConfig()) {

    data class PayConfig(val beMemberInfoEnabled: Boolean = true, val payChannelConfig: PayChannelConfig = PayChannelConfig())

    data class PayChannelConfig(val weChatEnabled: Boolean = true)
}
