package app.carservice.model

// 紧急程度
enum class UrgencyLevel {
    /**
     * NONE is declared first, so its ordinal is 0 and it sorts before URGENT.
     */
    NONE, //非加急
    URGENT //加急
}
