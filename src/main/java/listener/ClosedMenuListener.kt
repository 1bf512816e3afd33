package listener

/** Taps on the dealer bottom navigation's closed bar. */
interface ClosedMenuListener {
    fun onClickMyCar()
    fun onClickSearch()
}
