/*
 * Stand-in for the Baidu SAPI account SDK's SMS sign-in settings (not served).
 */
package com.baidu.sapi2;

import com.baidu.sapi2.utils.enums.Switch;

public class SmsLoginConfig {

    public final Switch showLoginLink;
    public final Switch showSmsLoginLink;
    public final Switch showFastRegLink;

    public SmsLoginConfig(Switch showLoginLink, Switch showSmsLoginLink, Switch showFastRegLink) {
        this.showLoginLink = showLoginLink;
        this.showSmsLoginLink = showSmsLoginLink;
        this.showFastRegLink = showFastRegLink;
    }
}
