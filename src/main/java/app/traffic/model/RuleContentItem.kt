package app.traffic.model

import com.google.gson.annotations.SerializedName

/** 限行细则的一项：标题、各行内容与可选的地图图片 */
class RuleContentItem {
  val title: String? = null

  val content: List<String>? = null

  @SerializedName("map_pic")
  val mapPic: String? = null
}
