/*
 * Sign-in result data, all optional strings that default to null.
 */
package com.dratetia.rentaria.model

data class SIgnInResultModel(val days:String? = null, val reap:String? = null, val desc:String? = null) {

}
