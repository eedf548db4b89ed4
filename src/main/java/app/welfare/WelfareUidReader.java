/*
 * Reads the welfare uid from the private user-info preferences file, using the application
 * context, and returns an empty string when the key is absent.
 */
package app.welfare;

import android.content.Context;
import android.content.SharedPreferences;

public class WelfareUidReader {
    /**
     * 从SharedPreferences获取welfare uid
     */
    public static String getWelfareUid(Context context){
        context = context.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences("dratetia_userinfo", Context.MODE_PRIVATE);
        String welfareUid = sp.getString("prefs_welfare_uid", "");
        return welfareUid;
    }
}
