package app.traffic.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills both from "detail_info" and "rule_info" despite the private setters.
 */
class ViolationRuleInfo {

  @SerializedName("detail_info")
  var detailInfo: ViolationDetail? = null
    private set

  @SerializedName("rule_info")
  var ruleInfo: List<RuleHeadItem>? = null
    private set

}
