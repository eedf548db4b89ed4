/*
 * Stand-in for the Baidu wallet SDK's UrlConfig (not served): the passport login page address,
 * under the stub server (setting rentaria.server).
 */
package sdk.wallet.account.config;

public class UrlConfig {

    public static String getLoginUrl() {
        return System.getProperty("rentaria.server", "") + "/passport/login?display=native";
    }
}
