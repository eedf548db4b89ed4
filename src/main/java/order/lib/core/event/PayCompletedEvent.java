package order.lib.core.event;

/**
 * Posted on the EventBus when an order's payment has gone through; open order pages close on it.
 */
public class PayCompletedEvent {
}
