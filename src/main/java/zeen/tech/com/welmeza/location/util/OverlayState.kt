/*
 * Keeps one in-memory flag that starts false and is lost whenever the process ends.
 */
package zeen.tech.com.welmeza.location.util

/**
 * Whether the overlay permission was granted, as last read on the permission screen.
 */
object OverlayState {
    private var granted = false

    fun isGranted(): Boolean = granted

    fun setGranted(granted: Boolean) {
        this.granted = granted
    }
}
