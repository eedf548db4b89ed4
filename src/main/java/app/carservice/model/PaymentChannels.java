package app.carservice.model;

import java.util.List;

/** The pay channels offered for an order type, in display order. */
public class PaymentChannels {
    private List<String> channels;

    public List<String> getChannels() {
        return channels;
    }
}
