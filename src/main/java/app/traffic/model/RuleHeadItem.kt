package app.traffic.model

import com.google.gson.annotations.SerializedName

/** 限行接口返回的一天：日期、限行尾号，及当天限行的用户车牌（无则为空） */
class RuleHeadItem {
  val date: String? = null

  val number: String? = null

  @SerializedName("car_no")
  val carNo: String? = null
}
