/*
 * Holds a packet's money and value as nullable strings, both null by default.
 */
package com.dratetia.rentaria.model

data class NewPeoplePacketModel(val money: String? = null
                                , val value: String? = null
)
