/*
 * Fetches one configuration group from the server in the background, decrypts it through
 * ConfigManager, replaces the stored group and hands the result to the main-thread handler as
 * message 1 carrying {key, map}. A stored update_time in the "__local__" group is sent with the
 * request and replaced after a successful fetch. On a non-200 status, an empty body or a missing
 * config field, the cached rows for the group are delivered instead; any thrown error delivers a
 * null map.
 */
package app.config;

import android.text.TextUtils;

import app.ixretia.HttpRequest2;

import org.json.JSONObject;

public class ConfigFetchTask implements Runnable {

    public final ConfigManager manager;
    public final String project;
    public final String key;

    public ConfigFetchTask(ConfigManager manager, String project, String key) {
        this.manager = manager;
        this.project = project;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            // The values are concatenated as given, without URL encoding.
            String query = "project="+project+"&"+"key="+key;
            String baseUrl = "https://passport.example/app/config"+"?"+query;
            // 检测本地update_time
            String updateTime = manager.getString("__local__", "update_time");
            if (updateTime !=null&& updateTime.length()>0) {
                baseUrl = baseUrl + "&update_time="+updateTime;
            }
            HttpRequest2 http = new HttpRequest2(baseUrl, "GET");
            http.setConnectTimeout2(10*1000);
            http.setReadTimeout2(10*1000);
            int code = http.getResponseCode2();
            boolean success = 200==code;
            if (success) {
                String content = http.getBody();
                if (!TextUtils.isEmpty(content)) {
                    JSONObject jb = new JSONObject(content);
                    // getInt and getJSONObject throw when the field is absent, which lands in the
                    // outer catch and posts a null map.
                    if (jb.getInt("code")==1) {
                        JSONObject data = jb.getJSONObject("data");
                        if (data!=null&&data.has("config")) {
                            String config = data.getString("config");
                            JSONObject value = new JSONObject(manager.decrypt(config));
                            manager.dao.saveGroup(value, key);
                            Object[] objects = new Object[2];
                            objects[0] = key;
                            // The group is read back from the database rather than converted from
                            // value, so the callback receives the stored strings.
                            objects[1] = manager.dao.getConfigs(key);
                            manager.handler.obtainMessage(1, objects).sendToTarget();
                            String updateTime1 = data.optString("update_time", null);
                            if (updateTime1 != null) {
                                manager.dao.saveConfig("__local__", "update_time", updateTime1);
                            }
                            // Returning here skips the fallback delivery below, so the group is
                            // not delivered twice.
                            return;
                        }
                    } else {
                        // 返回码不为1，删除本地该组配置
                        try {
                            // Any code other than 1 clears the cached group, so the fallback below
                            // then delivers an empty map.
                            manager.dao.dbHelper.getWritableDatabase().delete("config", " group_key = ?", new String[]{key});
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                }
            }
            Object[] objects = new Object[2];
            objects[0] = key;
            objects[1] = manager.dao.getConfigs(key);
            manager.handler.obtainMessage(1, objects).sendToTarget();
        } catch (Throwable throwable) {
            Object[] objects = new Object[2];
            objects[0] = key;
            objects[1] = null;
            manager.handler.obtainMessage(1, objects).sendToTarget();
        }
    }
}
