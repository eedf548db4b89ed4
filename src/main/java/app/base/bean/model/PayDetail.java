package app.base.bean.model;

import java.io.Serializable;

/** One entry of a wallet server answer's pay details; the pay requests only pass it on. */
public class PayDetail implements Serializable {
    private static final long serialVersionUID = 1L;
}
