package app.violation.viewmodel

/** Hands the wallet view model to QueryResultBlock. */
class QueryScope(val viewModel: BalanceViewModel)

/** Hands the wallet view model to BalanceDetailLoader. */
class BalanceLoadHolder(val viewModel: BalanceViewModel)

/** Hands the wallet view model to BalanceDetailRefresher. */
class BalanceRefreshHolder(val viewModel: BalanceViewModel)
