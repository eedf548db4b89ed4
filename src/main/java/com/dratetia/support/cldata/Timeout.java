package com.dratetia.support.cldata;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Timeouts of one service method in milliseconds, read by app.converter.TimeoutInterceptor; 0 keeps the client's. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Timeout {
    int connectTimeout() default 0;

    int readTimeout() default 0;

    int writeTimeout() default 0;
}
