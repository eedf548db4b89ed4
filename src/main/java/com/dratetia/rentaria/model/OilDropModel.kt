/*
 * Describes one oil drop record using nullable strings. Only link is a var, so it alone can be
 * replaced after construction.
 */
package com.dratetia.rentaria.model

data class OilDropModel(val id: String? = null
                        , val point: String? = null
                        , val type: String? = null
                        , val description: String? = null
                        , val created_at: String? = null
                        , var link: String? = null
)
