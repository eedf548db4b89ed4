/*
 * Serializable class with no fields and an empty public constructor.
 */
package app.pay.easypay;

import java.io.Serializable;

public class UnitPlaceholder implements Serializable {
    private static final long serialVersionUID = 1L;

    public UnitPlaceholder() {

    }
}
