/*
 * Kinds of network connection: wifi, mobile, other or none.
 */
package app.common;

public enum NetType {
    WIFI, MOBILE, OTHER, NONE
}
