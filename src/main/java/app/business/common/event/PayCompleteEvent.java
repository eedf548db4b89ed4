package app.business.common.event;

/**
 * Posted on EventBus when a business-common order has been paid.
 */
public final class PayCompleteEvent {
}
