package app.violation.flow

import kotlinx.coroutines.flow.flow

// Emits null unless the request succeeded with code 0.
fun TaskRepository.walletQueryFlow(
    vehicleId: Int?,
    idcard: Int?,
    frameno: Int?
) = flow {
    val result = getTaskService().submitDailySign(vehicleId, idcard, frameno)
    // Collectors cannot tell a missing response from a non-zero code.
    if (result == null || result.code != 0) {
        emit(null)
    } else {
        emit(result.data)
    }
}
