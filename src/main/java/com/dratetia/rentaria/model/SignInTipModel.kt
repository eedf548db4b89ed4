/*
 * One tip line inside a sign-in reward's desc_list; every field defaults to null.
 */
package com.dratetia.rentaria.model

data class SignInTipModel(val icon:String? = null,
                          val desc:String? = null, // 描述
                          val type:Int? = null,
                          val value:Int? = null)
