// Stand-in for the Baidu mobads SDK, which is not served: com.baidu.mobad.feeds.NativeErrorCode.
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    LOAD_AD_FAILED
}
