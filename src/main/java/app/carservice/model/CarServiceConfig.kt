/*
 * Nested payment settings, with every option enabled by default.
 */
package app.carservice.model

data class CarServiceConfig(
    val payConfig: PayConfig = PayConfig()
) {
    /**
     * A default PayConfig turns on both member info and WeChat.
     */
    data class PayConfig(
        val beMemberInfoEnabled: Boolean = true,
        val payChannelConfig: PayChannelConfig = PayChannelConfig()
    )

    data class PayChannelConfig(
        val weChatEnabled: Boolean = true
    )
}
