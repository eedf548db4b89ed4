package app.common;

/**
 * The device ids the vendor id fetchers found (OaidTask, VaidAaidTask): the open anonymous id and, where the
 * vendor gives them, the developer (vaid) and app (aaid) ids.
 */
public final class PayChannelHandler {
    public String oaid;
    public String vaid;
    public String aaid;
}
