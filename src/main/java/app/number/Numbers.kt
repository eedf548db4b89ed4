package app.number

/**
 * The number in [text], or 0.0 when it is null, blank or not a number.
 */
fun parseDouble(text: String?): Double = text?.trim()?.toDoubleOrNull() ?: 0.0
