/*
 * Exception carrying an int errorCode beside the usual message or cause; the action activity uses
 * code 2 for missing or invalid options and 5 for compression failures.
 */
package com.dratetia.support.calravik;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CLPMException extends Exception {

    @Retention(RetentionPolicy.SOURCE)
    public @interface CLPMExceptionType {
    }

    /**
     * Left at 0 by the no-argument constructor.
     */
    public int errorCode;

    public CLPMException() {
    }

    public CLPMException(@CLPMExceptionType int type, String detailMessage) {
        super(detailMessage);
        this.errorCode = type;
    }

    public CLPMException(@CLPMExceptionType int type, Throwable throwable) {
        super(throwable);
        this.errorCode = type;
    }
}
