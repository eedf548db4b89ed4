/*
 * Holds one optional temp string returned as an image upload result.
 */
package com.dratetia.rentaria.model.upload

data class ImageUploadResultModel(var temp: String? = null)
