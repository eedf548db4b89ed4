/*
 * Wraps a single non-null title string for a violation position.
 */
package com.dratetia.rentaria.model

data class ViolationPositionModel(val title: String)
