/*
 * Defines a fixed set of plate types, each with a display name and a two-digit code, and maps a
 * code back to its type.
 */
package com.dratetia.rentaria.model

/**
 * 车牌类型
 */
sealed class CarNumberType private constructor(val typeName: String, val code: String) {

    /**
     * 小车
     */
    object Small : CarNumberType("小车", "02")

    /**
     * 大车
     */
    object Large : CarNumberType("大车", "01")

    /**
     * 教练
     */
    object Training : CarNumberType("教练", "16")

    /**
     * 香港
     */
    object HongKong : CarNumberType("香港", "26")

    /**
     * 澳门
     */
    object Macao : CarNumberType("澳门", "27")

    companion object {

        /**
         * Any unmatched code, null included, falls back to Small, so "99" gives Small and the
         * result is never null.
         */
        fun getByTypeCode(code: String?): CarNumberType? {
            return when (code) {
                Large.code -> Large
                Training.code -> Training
                HongKong.code -> HongKong
                Macao.code -> Macao
                else -> Small
            }
        }

    }
}
