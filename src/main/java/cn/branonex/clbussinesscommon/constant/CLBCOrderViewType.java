/*
 * Source-only annotation that limits a parameter or field it marks to two string values, map and
 * radio.
 */
package cn.branonex.clbussinesscommon.constant;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER,ElementType.FIELD})
public @interface CLBCOrderViewType {
    String MAP = "map";
    String RADIO = "radio";
}
