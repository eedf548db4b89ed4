package app.traffic.model

import com.google.gson.annotations.SerializedName

/**
 * detailInfo has no accessor, but Gson still fills it from "detail_info".
 */
class ViolationRuleInfo {

  @SerializedName("detail_info")
  private var detailInfo: ViolationDetail? = null

  @SerializedName("rule_info")
  var ruleInfo: List<RuleHeadItem>? = null
    private set

}
