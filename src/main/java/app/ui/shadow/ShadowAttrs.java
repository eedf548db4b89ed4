/*
 * Supplies the styled attribute ids that ShadowLayoutHelper reads. Reordering the array shifts
 * every index that its constructor matches.
 */
package app.ui.shadow;

public final class ShadowAttrs {
   // 样式属性，下标与 ShadowLayoutHelper 构造方法中读取的下标对应
   public static final int[] SHADOW_ATTRS = {16842964, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917,
         2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923};
}
