/*
 * Stand-in for the Baidu wallet SDK's base-library settings (not served): whether the wallet's
 * requests use the test environment.
 */
package com.baidu.apollon;

public final class ApollonConfig {

    private static final ApollonConfig INSTANCE = new ApollonConfig();

    public boolean testEnvironment;

    public static ApollonConfig getInstance() {
        return INSTANCE;
    }
}
