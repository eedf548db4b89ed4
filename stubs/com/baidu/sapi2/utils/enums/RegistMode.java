/*
 * Stand-in for the Baidu SAPI account SDK's RegistMode (not served): how new accounts register.
 */
package com.baidu.sapi2.utils.enums;

public enum RegistMode {
    NORMAL, FAST
}
