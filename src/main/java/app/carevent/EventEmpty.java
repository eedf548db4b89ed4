package app.carevent;

// Event that carries no data.
public final class EventEmpty {
}
