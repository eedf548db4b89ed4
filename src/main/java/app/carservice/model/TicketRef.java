/*
 * Carries one ticket number as a public string field, with no accessors.
 */
package app.carservice.model;

public class TicketRef {
    public String ticketNumber;
}
