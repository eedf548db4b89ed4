/*
 * Source-only annotation listing the int order-type codes that a parameter or field may hold.
 * fetchPayChannels takes one of these codes and sends it to the payment-channel request, after
 * swapping PAY_ILLEGAL_PARKING for PAY_VIOLATION.
 */
package cn.branonex.clbussinesscommon.constant;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER,ElementType.FIELD})
public @interface CLBCOrderType {
    int WASH_CAR= 53;
    int WASH_CAR_V2=63;
    int PAY_TICKET = 51;
    int PAY_VIOLATION = 52;
    int PAY_ILLEGAL_PARKING = 54;
    int SUBSCRIBE_INSPECTION=49;
    int TAKE_CAR_INSPECTION=48;
    int REMOTE_INSPECTION=47;
    int HANDLE_INSPECTION=46;
    int PHONE_RECHARGE_BLACK_FISH=56;
    int CAR_BEAUTIFY=64;
    int CAR_PAINTING=65;
    int CAR_MAINTAIN=66;
    int PHONE_RECHARGE =41;
    int FLOW_RECHARGE=42;
    int OIL_CARD_RECHARGE =43;

}
