package app.traffic.model

/** 限行接口返回的一种车型 */
class CarType {
  val id: String? = null

  val name: String? = null
}
