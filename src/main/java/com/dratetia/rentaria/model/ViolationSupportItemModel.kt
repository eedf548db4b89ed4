/*
 * Bundles four optional display strings; any that are omitted default to null.
 */
package com.dratetia.rentaria.model

data class ViolationSupportItemModel(val title: String? = null, val subTitle: String? = null, val doneTitle: String? = null, val cancelTitle: String? = null)
