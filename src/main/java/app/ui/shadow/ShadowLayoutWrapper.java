/*
 * Names the type that ShadowCornerLayout forwards to and adds no members.
 */
package app.ui.shadow;

public interface ShadowLayoutWrapper extends app.ui.shadow.ShadowCornerLayout {
}
