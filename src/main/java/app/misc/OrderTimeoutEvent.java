package app.misc;

/**
 * Posted on EventBus when an unpaid order has timed out and its pay page closes.
 */
public final class OrderTimeoutEvent {
}
