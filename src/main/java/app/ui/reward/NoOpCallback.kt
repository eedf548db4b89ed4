/*
 * Shared callback that does nothing when invoked, for any () -> Unit slot.
 */
package app.ui.reward

object NoOpCallback : () -> Unit {
    override fun invoke() { /* no-op */
    }
}
