// Stand-in for the Baidu wallet pay SDK (not served by Maven Central): its bank user info panel.
package com.baidu.paysdk.ui.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class BankUserInfoView extends LinearLayout {
    public BankUserInfoView(Context context) {
        super(context);
    }
}
