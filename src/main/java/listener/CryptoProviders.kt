package listener

/** Taps on the dealer bottom navigation's open menu; each item hands its page path. */
interface CryptoProviders {
    fun onClickOpenMenu(url: String)
}
