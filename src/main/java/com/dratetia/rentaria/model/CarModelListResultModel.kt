/*
 * Wraps an optional CarModelListModel under a single list field.
 */
package com.dratetia.rentaria.model

data class CarModelListResultModel(
        val list: CarModelListModel?)
