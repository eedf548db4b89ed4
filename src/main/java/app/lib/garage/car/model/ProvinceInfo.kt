package app.lib.garage.car.model

/** 省份：名称与车牌简称（QCPProvinceCityConfig.txt 的一行） */
class ProvinceInfo {
    var name: String? = null
    var abbreviation: String? = null
}
