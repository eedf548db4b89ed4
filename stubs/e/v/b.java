/*
 * Stand-in for the callback of the unidentified phone-maker pay (SE pay) SDK that the code names
 * e.v.b: a(seName, seType, cardCount, reserved) on success, b(seName, seType, errorCode, errorDesc)
 * on failure. The SDK is not served.
 */
package e.v;

import android.os.Bundle;

public interface b {

    void a(String payType, String status, int orderState, Bundle bundle);

    void b(String s, String s1, String s2, String s3);
}
