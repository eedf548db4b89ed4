// Stand-in for the China Mobile one-tap sign-in SDK's click callback of custom auth-page views
// (not served).
package com.cmic.sso.sdk.utils.rglistener;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
