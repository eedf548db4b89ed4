/*
 * Wraps an optional city list and its update time, as returned by the city-list endpoint.
 */
package app.model

data class CLBCCityResultModel(val cityList: List<CLBCCitySelectModel>?, val updateTime: String?)
