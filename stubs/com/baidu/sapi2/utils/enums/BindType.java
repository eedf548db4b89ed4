/*
 * Stand-in for the Baidu SAPI account SDK's BindType (not served): how a social sign-in binds a phone.
 */
package com.baidu.sapi2.utils.enums;

public enum BindType {
    BIND_MOBILE, EXPLICIT, IMPLICIT
}
