/*
 * Lists service kinds, each with a fixed integer code returned by getValue.
 */
package app.carservice.model;

public enum ServiceType {
    /**
     * 代办年检
     */
    HANDLE_YEARLY_INSPECTION(20),
    /**
     * 远程年检
     */
    REMOTE_YEARLY_INSPECTION(21),
    /**
     * 预约验车
     */
    SUBSCRIBE_INSPECTION(22),
    /**
     * 违章缴费
     */
    VIOLATION_PAY(23),
    /**
     * 油卡充值
     */
    OIL_CARD_TOP_UP(24),
    /**
     * 机票支付
     */
    TICKET_PAY(26),

    /**
     * Code 27; the codes skip 25, so callers must use getValue rather than ordinal() plus an
     * offset to get a code.
     */
    TELEPHONE_TOP_UP(27);

    ServiceType(int v) {
        this.value=v;
    }

    private int value;

    public int getValue() {
        return value;
    }
}
