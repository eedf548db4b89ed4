package app.base.core.request;

import java.io.Serializable;

/** State of one wallet flow kept between its pages (see RequestCache); requestFlag is set once its key has been asked for. */
public abstract class BaseRequest implements Serializable {
    private static final long serialVersionUID = 1L;
    public boolean requestFlag;
}
