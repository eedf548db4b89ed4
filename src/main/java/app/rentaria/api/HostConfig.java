/*
 * Declares no methods; its HOST annotation holds the base address for each environment, the sign
 * method and the dynamic host key.
 */
package app.rentaria.api;

import com.dratetia.support.cldata.HOST;

@HOST(dynamicHostKey = "chaweizhang", preUrl = "https://query.example/", releaseUrl = "https://query.example/", signMethod = 2, testUrl = "http://query-test.example/")
public interface HostConfig {
}
