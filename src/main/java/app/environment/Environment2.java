/*
 * Holds the process-wide environment code in a static field. setEnvironment accepts TEST (0),
 * ON_LINE (1) or RELEASE (2), and any other code, such as 3, throws IllegalArgumentException and
 * leaves the field unchanged.
 */
package app.environment;

public class Environment2 {
    public static final int TEST = 0;
    public static final int ON_LINE = 1;
    public static final int RELEASE = 2;

    /**
     * Starts at 0, which is TEST, until setEnvironment runs.
     */
    public static int environment;

    /**
     * @param environment 配置本地环境
     */
    public static void setEnvironment(int environment) {
        if (environment == TEST)
            Environment2.environment = TEST;
        else if (environment == RELEASE)
            Environment2.environment = RELEASE;
        else if (environment == ON_LINE)
            Environment2.environment = ON_LINE;
        else {
            throw new IllegalArgumentException("invalid environment code");
        }
    }
}
