package app.misc;

/**
 * Posted on the EventBus when the pay page closes an order whose pay time ran out.
 */
public final class OrderTimeoutEvent {
}
