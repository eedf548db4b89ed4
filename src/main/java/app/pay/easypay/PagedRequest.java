/*
 * Serializable request carrying a query key and value plus an order id, with page number and page
 * size both starting at 1.
 */
package app.pay.easypay;

import app.base.core.request.BaseRequest;

import java.io.Serializable;

public class PagedRequest extends BaseRequest implements Serializable {
    private static final long serialVersionUID = 3208920939235207235L;
    public String queryKey;
    public String queryValue;
    public String orderId;

    public int pageNo = 1;
    public int pageSize = 1;
}
