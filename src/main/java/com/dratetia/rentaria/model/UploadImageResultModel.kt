/*
 * Holds the nullable file field of an image upload result.
 */
package com.dratetia.rentaria.model

data class UploadImageResultModel(val file: String?)
