/*
 * Stand-in for the Baidu SAPI account SDK's account service (not served): it serves no account
 * here; it keeps the context it was made for.
 */
package com.baidu.sapi2;

import android.content.Context;

public class SapiAccountService {

    public final Context context;

    public SapiAccountService(Context context) {
        this.context = context;
    }
}
