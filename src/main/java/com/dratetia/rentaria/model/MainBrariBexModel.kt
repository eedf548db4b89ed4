/*
 * Card display data whose fields are all nullable strings defaulting to null, so absent JSON keys
 * leave them null.
 */
package com.dratetia.rentaria.model

import com.google.gson.annotations.SerializedName

/**
 * Color fields take snake_case JSON keys; button_txt and button_link match JSON keys by their own
 * names.
 */
data class MainBrariBexModel(
  val id: String? = null,

  val title: String? = null,

  @SerializedName("title_color")
  val titleColor: String? = null,

  val subtitle: String? = null,


  @SerializedName("subtitle_color")
  val subtitleColor: String? = null,

  val button_txt: String? = null,

  val button_link: String? = null,

  val icon: String? = null,

  val sort: String? = null,

  @SerializedName("button_bg_color")
  val buttonBgColor: String? = null,

  @SerializedName("button_color")
  val buttonColor: String? = null
)
