/*
 * Method annotation kept at runtime so that reflection can read the chosen cache mode and the
 * validity period.
 */
package com.dratetia.support.cldata.cache;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CacheStrategy {

    /**
     * The modes are distinct powers of two (1, 2, 4, 8), so each is a single bit.
     */
    int CACHE_ELSE_NETWORK = 1;
    int CACHE_THEN_NETWORK = 2;
    @Deprecated
    int CACHE_THEN_NETWORK_2 = 4;
    int NETWORK_ELSE_CACHE = 8;

    int value();

    /**
     * The default is Integer.MAX_VALUE in timeUnit units, which are milliseconds unless changed.
     */
    long validityTime() default Integer.MAX_VALUE;

    TimeUnit timeUnit() default TimeUnit.MILLISECONDS;
}
