package order.lib.core.event;

/**
 * Posted on the EventBus when a payment was left without paying; open order pages reload on it.
 */
public class PayCanceledEvent {
}
