package service.ticket.order.event;

/**
 * Posted on the EventBus after a ticket order was changed (cancelled) from its detail page.
 */
public class OrderUpdatedEvent {
}
