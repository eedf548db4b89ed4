/*
 * Serializable class with no fields and only a public no-arg constructor.
 */
package app.pay.easypay;

import java.io.Serializable;

/**
 *占位符 占位
 */
public class PlaceholderData implements Serializable {
    private static final long serialVersionUID = 3623785623246088032L;

    public PlaceholderData() {
    }
}
