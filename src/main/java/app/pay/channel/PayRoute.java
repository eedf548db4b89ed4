/*
 * Base payment route; subclasses override launch, as this version throws.
 */
package app.pay.channel;

public class PayRoute {

    public void launch(String payInfo) {
        throw new NullPointerException();
    }
}
