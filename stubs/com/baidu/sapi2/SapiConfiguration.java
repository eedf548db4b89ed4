/*
 * Stand-in for the Baidu SAPI account SDK's configuration and its builder (not served): the
 * product line and sign-in settings the app gives the account SDK.
 */
package com.baidu.sapi2;

import android.content.Context;

import com.baidu.sapi2.utils.enums.BindType;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sapi2.utils.enums.RegistMode;
import com.baidu.sapi2.utils.enums.Switch;

import java.util.List;

public class SapiConfiguration {

    public final Context context;
    public final Builder settings;

    public SapiConfiguration(Builder builder) {
        this.context = builder.context;
        this.settings = builder;
    }

    public static class Builder {
        public final Context context;
        public String tpl;
        public String appId;
        public String appSignKey;
        public Domain runtimeEnvironment;
        public BindType socialBindType;
        public RegistMode registMode;
        public LoginShareStrategy initialShareStrategy;
        public List<Object> fastLoginFeatures;
        public Switch configurableViewLayout;
        public boolean debug;
        public SmsLoginConfig smsLoginConfig;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }
    }
}
