/*
 * Holds the display and claim data for one ad-behavior reward. Every field is nullable, and only
 * succURL is a var, so it can be replaced after the object is built.
 */
package com.dratetia.rentaria.model.ad

data class AdBehaviorRewardModel(
    val posId: String?,

    // 奖励数值
    val reward: String?,

    // 奖励颜色
    val rewardColor: String?,

    // 奖励文案
    val rewardText: String?,

    // 引导文案
    val rewardTip: String?,

    // 领取成功接口
    var succURL: String?,

    // 奖励图
    val imageURL: String?,

    // 背景色
    val bgColor: String?,

    val type: String?
) {
    /**
     * Prints all nine properties in declaration order; null values appear as "null".
     */
    override fun toString(): String =
        "AdBehaviorRewardModel(posId=$posId, reward=$reward, rewardColor=$rewardColor, rewardText=$rewardText, rewardTip=$rewardTip," +
                " succURL=$succURL, imageURL=$imageURL, bgColor=$bgColor, type=$type)"
}
