/*
 * Stand-in for the Baidu SAPI account SDK's LoginShareStrategy (not served): whether sign-ins are shared with other apps.
 */
package com.baidu.sapi2.utils.enums;

public enum LoginShareStrategy {
    DISABLED, SILENT, CHOICE
}
