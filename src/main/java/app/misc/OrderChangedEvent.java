package app.misc;

/**
 * Posted on the EventBus after a violation order was changed (cancelled) from its detail page.
 */
public class OrderChangedEvent {
}
