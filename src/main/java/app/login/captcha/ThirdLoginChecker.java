/*
 * Checks whether every bit of a login-type flag is enabled, merging the bits of a resource int
 * array into a static cache on a miss.
 */
package app.login.captcha;

import android.content.Context;

import com.dratetia.rentaria.R;

public final class ThirdLoginChecker {

    public static final boolean checkThirdLoginEnabled(Context context, int loginTypeFlag) {

        // 标志位尚未包含时，从资源中读取并合并
        if ((thirdLoginFlags & loginTypeFlag) != loginTypeFlag) {
            // With the cache at 0, flag 4 and array {1, 4}, the cache becomes 5 and 5 & 4 == 4
            // returns true; a resource that fails to load leaves the cache as it was.
            int[] types = null;

            try {
                types = context.getResources().getIntArray(R.array.cllg_third_login);
            } catch (Throwable throwable) {
                // obtain types fail
            }

            if (types != null) {
                for (int type : types) {
                    thirdLoginFlags |= type;
                }
            }
        }

        return (thirdLoginFlags & loginTypeFlag) == loginTypeFlag;
    }

    /**
     * This class only adds bits, so once a flag is fully present the resource is not read again.
     */
    public static int thirdLoginFlags;

}
