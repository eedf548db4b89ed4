package app.action;

/**
 * A sticky EventBus event the take-car payment page subscribes to; the page reads nothing from it.
 */
public class EventMessage {
}
