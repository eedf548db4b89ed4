package app.business.common.event;

/**
 * Posted on the EventBus once the pay page has handed a paid order on to its completion page.
 */
public final class PayCompleteEvent {
}
