package com.dratetia.support.cldata;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Base URLs of a Retrofit service interface, read by app.converter.ServiceLocator: the release,
 * pre-release and test URL (an empty one falls back to the release URL), the key under which the
 * host map may redirect the host, and the sign method (see app.converter.HostRule#signMethod).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HOST {
    String releaseUrl();

    String preUrl() default "";

    String testUrl() default "";

    String dynamicHostKey() default "";

    int signMethod() default -1;
}
