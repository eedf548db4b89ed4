/*
 * Stand-in for the entry point of the unidentified phone-maker pay (SE pay) SDK that the code
 * names e.v.a. The SDK is not served: no SE pay is found on this device, so every query answers
 * through the callback's failure method, and the pay-way dialog offers no SE pay row.
 */
package e.v;

import android.content.Context;

public final class a {

    private a() {
    }

    public static void a(Context context, b callback, boolean reserved) {
        if (callback != null) {
            callback.b(null, null, "-1", "no SE pay on this device");
        }
    }
}
