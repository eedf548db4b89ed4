/*
 * Holds an optional cash value as a string, null when absent.
 */
package com.dratetia.rentaria.model.user

data class UserCashModel(val cash: String? = null)
