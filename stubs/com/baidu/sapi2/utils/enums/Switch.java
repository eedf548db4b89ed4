/*
 * Stand-in for the Baidu SAPI account SDK's Switch (not served): an on/off setting.
 */
package com.baidu.sapi2.utils.enums;

public enum Switch {
    ON, OFF
}
