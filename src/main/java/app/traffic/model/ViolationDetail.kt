package app.traffic.model

import com.google.gson.annotations.SerializedName

/** 限行接口返回的当天细则 */
class ViolationDetail {
  @SerializedName("rule_list")
  val ruleList: List<RuleContentItem>? = null
}
