// Stand-in for the gift SDK's drawable ids (gift.sdk.core): the birthday notification icon.
package gift.sdk.core;

public final class Drawables {
    public static int ic_birthday = kr.co.calronex.cha.android.R.drawable.ic_birthday;
}
