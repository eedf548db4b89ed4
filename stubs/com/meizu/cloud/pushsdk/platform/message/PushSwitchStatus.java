// Stand-in for the Meizu Push SDK (not served by Maven Central): a status the push service reports.
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus {
}
