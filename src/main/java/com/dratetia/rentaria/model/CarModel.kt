package com.dratetia.rentaria.model

data class CarModel(
    val id: Int?,
    val garageId: String?,
    val carNumber: String,
    val carNumberType: CarNumberType,
    val seriesId: String?,
    val seriesName: String?,
    val modelId: String?,
    val modelName: String?,
    val brandName: String?,
    val brandLogo: String?,
    val carImageUrl: String?,
    val engineNumber: String?,
    val vin: String?,
    val registerDate: Long?
) {
    override fun equals(other: Any?): Boolean {
        return other != null
                && other is CarModel
                && if (!garageId.isNullOrBlank() && !other.garageId.isNullOrBlank()) {
            this.garageId == other.garageId
        } else {
            this.carNumber == other.carNumber && this.carNumberType == other.carNumberType
        }
    }

    override fun hashCode(): Int {
        // Equality may rest on the garage id or on the plate, so no single field is shared by all equal cars.
        return 0
    }
}
