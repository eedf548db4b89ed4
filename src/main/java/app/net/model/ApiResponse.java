package app.net.model;

/**
 * Declares no members; T names the payload type each endpoint expects.
 */
public class ApiResponse<T> {
}
