/*
 * Stand-in for the Baidu SAPI account SDK's Domain (not served): the server environment of the account SDK.
 */
package com.baidu.sapi2.utils.enums;

public enum Domain {
    DOMAIN_ONLINE, DOMAIN_QA
}
