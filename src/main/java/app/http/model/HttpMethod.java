/*
 * Lists seven HTTP request methods as enum constants.
 */
package app.http.model;

public enum HttpMethod {

    GET,
    POST,
    HEAD,
    OPTIONS,
    PUT,
    DELETE,
    TRACE;

}
