package app.pay.entity;

/**
 * 订单返回数据实体类
 */
public class OrderInfo{

    /**
     * 单号类型
     */
    public String seType;
    /**
     * 状态
     */
    public int status;

    /**
     * 订单号
     */
    public String orderNumber;


}
