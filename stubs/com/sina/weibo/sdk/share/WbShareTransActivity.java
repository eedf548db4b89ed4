// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk, not served by Maven Central): the page that
// carries a share to Weibo (its app or its web page). Neither is on this host, so it answers the
// starting activity that the share was cancelled and closes.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WbShareTransActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String startActivity = getIntent().getStringExtra("startActivity");
        if (startActivity != null) {
            Intent answer = new Intent();
            answer.setClassName(this, startActivity);
            answer.putExtra("_weibo_resp_errcode", 1);
            answer.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(answer);
        }
        finish();
    }
}
