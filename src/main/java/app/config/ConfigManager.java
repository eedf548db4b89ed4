/*
 * Singleton entry point for configuration: it reads single values from the shared config table,
 * decrypts server payloads for ConfigFetchTask and routes fetch results to callbacks registered
 * per group on the main thread. A callback is removed after one delivery, so each registration
 * receives at most one result. dao must be assigned before lookups can return anything; until then
 * getString returns null.
 */
package app.config;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import app.common.Logger2;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ConfigManager {

    public static volatile ConfigManager instance;
    public ConfigDao dao;

    public final Map<String, Long> expireTimes = new HashMap<>();
    public final Map<String, ConfigCallback> callbacks = new HashMap<>();
    /**
     * Bound to the main looper, so callbacks run and the callbacks map changes on the UI thread,
     * whichever thread posted the message.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Object[] objects = (Object[]) msg.obj;
                    if(objects!=null&&objects.length>=2) {

                        String config = (String) objects[0];
                        ConfigCallback callback = callbacks.get(config);
                        if (callback != null) {
                            callback.onLoaded((Map<String, String>) objects[1]);
                        }
                        // The entry is removed even when no callback was found, and whether the
                        // delivered map is null or not.
                        callbacks.remove(config);
                        break;
                    }
            }
        }
    };

    public String getString(String config, String key) {
        if(dao==null) {
            return null;
        }
        SQLiteDatabase db = dao.dbHelper.getWritableDatabase();
        Cursor cursor = null;
        String value = null;
        try {
            // If there are duplicate rows, only the first one returned is used.
            cursor = db.rawQuery("select * from config where group_key = ? and key = ? ", new String[]{config, key});
            if (cursor.moveToNext()) {
                ContentValues values = new ContentValues(cursor.getColumnCount());
                DatabaseUtils.cursorRowToContentValues(cursor, values);
                value = values.getAsString("value");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return value;
    }

    /**
     * Reads from the "common" group; a missing value or non-numeric text makes Long.valueOf throw,
     * and the method returns -1.
     */
    public long getLong(String key) {
        String temp = getString("common",key);
        try {
            long expire = Long.valueOf(temp);
            return expire;
        } catch (Exception ex) {

        }
        return -1;
    }

    public final String decrypt(String data) throws Throwable{

        SecretKeySpec k;
        String result = null;
        Cipher ciper = null;
        try {
            // 密钥补齐到32字节
            byte[] desKey = new byte[32];
            try {
                byte[] sKey = "YOUR_CONFIG_KEY".getBytes("UTF-8");
                for(int i=0;i<32;i++) {
                    if(i<sKey.length) {
                        desKey[i]=sKey[i];
                    } else {
                        desKey[i] = 0;
                    }
                }
            } catch (UnsupportedEncodingException e) {
            }
            // 生成AES密钥
            k = new SecretKeySpec(desKey, "AES");

            byte[] iv = new byte[16];
            Arrays.fill(iv, (byte)0x00);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

            // 初始化AES解密
            ciper = Cipher.getInstance("AES/CBC/PKCS7Padding");
            ciper.init(Cipher.DECRYPT_MODE, k, ivParameterSpec);
        } catch (Exception ex) {
            // When the cipher cannot be set up, the method returns null instead of throwing.
            ciper = null;
        }
        if (ciper != null) {
            // The input must be Base64 without line breaks; malformed Base64 or bad padding throws
            // out of this method to the caller.
            byte[] afterDecrypt  = ciper.doFinal(Base64.decode(data.getBytes(), Base64.NO_WRAP));
            result = new String(afterDecrypt);
            if (Logger2.enabled) {
                Logger2.log(result);
            }
        }
        return result;

    }

    /**
     * Double-checked lazy creation on the class lock; because the field is volatile, the
     * constructed instance is visible to other threads.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }

        return instance;
    }
}
