/*
 * Reads the saved third-party info from task preferences, clears it once it has expired and emits
 * the result once.
 */
package app.violation.flow

import app.task.util.UserThirdInfo
import app.task.util.TaskUtilsKt.clearThirdInfo
import app.task.util.TaskUtilsKt.getTaskPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun loadThirdInfoFlow(): Flow<UserThirdInfo?> = flow {
    // 获取SharedPreferences数据
    val jsonStr: String? = getTaskPreferences().getString("third_info", "")
    val localInfo: UserThirdInfo? = when {
        !jsonStr.isNullOrBlank() -> {
            val jsonStr1: String? = getTaskPreferences().getString("third_info_name", "")
            // A value such as "12,abc" yields a Long from its first part (blank gives 0) plus its
            // second part. Fewer than two parts gives null, and a non-numeric first part throws.
            val parts = jsonStr.split(",")
            if (parts.size >= 2) {
                UserThirdInfo(
                    if (parts[0].isNotBlank()) parts[0].toLong() else 0L,
                    parts[1],
                    jsonStr1
                )
            } else null
        }
        else -> null
    }
    // 处理过期逻辑
    val finalInfo = if (localInfo != null && System.currentTimeMillis() - localInfo.time >= 2592000000L) {
        // Info whose time is 2592000000 ms or more in the past is removed from storage and emitted
        // as null.
        clearThirdInfo(null)
        null
    } else localInfo
    emit(finalInfo)
}
