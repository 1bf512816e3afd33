package app.access

/**
 * Bottom navigation state asked by the page: Hidden until the page asks, then Visible with whether
 * it shows and whether the change is animated.
 */
sealed class BottomNavVisibility {
    object Hidden : BottomNavVisibility()
    data class Visible(val isVisible: Boolean, val isAnimation: Boolean) : BottomNavVisibility()
}
