package app.main;

/**
 * Color resource ids.
 */
public abstract class ColorRes {	
			
	/**
	 * Color resource id.
	 */
	public static int black = 2131099691;
    
	/**
	 * Color resource id.
	 */
	public static int black2 = 2131099692;
    
	/**
	 * Color resource id.
	 */
	public static int blackLight = 2131099693;
    
	/**
	 * Color resource id.
	 */
	public static int black_real = 2131099694;
    
	/**
	 * Color resource id.
	 */
	public static int blacktext = 2131099695;
    
	/**
	 * Color resource id.
	 */
	public static int blue = 2131099696;
    
	/**
	 * Color resource id.
	 */
	public static int colorAccent = 2131099715;
    
	/**
	 * Color resource id.
	 */
	public static int colorBanner = 2131099716;
    
	/**
	 * Color resource id.
	 */
	public static int colorPrimary = 2131099717;
    
	/**
	 * Color resource id.
	 */
	public static int colorPrimaryDark = 2131099718;
    
	/**
	 * Color resource id.
	 */
	public static int colorTransparent = 2131099719;
    
	/**
	 * Color resource id.
	 */
	public static int gray = 2131099839;
    
	/**
	 * Color resource id.
	 */
	public static int gray2 = 2131099840;
    
	/**
	 * Color resource id.
	 */
	public static int gray_back = 2131099843;
    
	/**
	 * Color resource id.
	 */
	public static int gray_background = 2131099844;
    
	/**
	 * Color resource id.
	 */
	public static int gray_divider = 2131099845;
    
	/**
	 * Color resource id.
	 */
	public static int graylight = 2131099846;
    
	/**
	 * Color resource id.
	 */
	public static int input_text_hint = 2131099853;
    
	/**
	 * Color resource id.
	 */
	public static int introBackground = 2131099854;
    
	/**
	 * Color resource id.
	 */
	public static int lightGray = 2131099856;
    
	/**
	 * Color resource id.
	 */
	public static int light_blue = 2131099857;
    
	/**
	 * Color resource id.
	 */
	public static int login_text = 2131099860;
    
	/**
	 * Color resource id.
	 */
	public static int login_text_gray = 2131099861;
    
	/**
	 * Color resource id.
	 */
	public static int login_text_hint = 2131099862;
    
	/**
	 * Color resource id.
	 */
	public static int menuBlackBack = 2131100278;
    
	/**
	 * Color resource id.
	 */
	public static int menuWhiteBack = 2131100279;
    
	/**
	 * Color resource id.
	 */
	public static int mymenu_back = 2131100333;
    
	/**
	 * Color resource id.
	 */
	public static int nonpressed = 2131100349;
    
	/**
	 * Color resource id.
	 */
	public static int orange_text = 2131100363;
    
	/**
	 * Color resource id.
	 */
	public static int pattern_color = 2131100369;
    
	/**
	 * Color resource id.
	 */
	public static int pattern_default = 2131100370;
    
	/**
	 * Color resource id.
	 */
	public static int pressed = 2131100372;
    
	/**
	 * Color resource id.
	 */
	public static int red = 2131100390;
    
	/**
	 * Color resource id.
	 */
	public static int red2 = 2131100391;
    
	/**
	 * Color resource id.
	 */
	public static int selector_bottom = 2131100433;
    
	/**
	 * Color resource id.
	 */
	public static int selector_on_primary = 2131100434;
    
	/**
	 * Color resource id.
	 */
	public static int selector_tab_tint = 2131100435;
    
	/**
	 * Color resource id.
	 */
	public static int selector_tab_tint_dark = 2131100436;
    
	/**
	 * Color resource id.
	 */
	public static int selectortext_gray_black = 2131100437;
    
	/**
	 * Color resource id.
	 */
	public static int selectortext_white_blue = 2131100438;
    
	/**
	 * Color resource id.
	 */
	public static int silver = 2131100439;
    
	/**
	 * Color resource id.
	 */
	public static int silverBG = 2131100440;
    
	/**
	 * Color resource id.
	 */
	public static int skyblue = 2131100441;
    
	/**
	 * Color resource id.
	 */
	public static int textColor = 2131100453;
    
	/**
	 * Color resource id.
	 */
	public static int textGray = 2131100454;
    
	/**
	 * Color resource id.
	 */
	public static int textTitle = 2131100455;
    
	/**
	 * Color resource id.
	 */
	public static int title_gray = 2131100457;
    
	/**
	 * Color resource id.
	 */
	public static int transParent = 2131100460;
    
	/**
	 * Color resource id.
	 */
	public static int white = 2131100476;
    
	/**
	 * Color resource id.
	 */
	public static int whiteBlue = 2131100477;
    
	/**
	 * Color resource id.
	 */
	public static int yellow = 2131100479;
    
	/**
	 * Color resource id.
	 */
	public static int yellow2 = 2131100480;
    
	/**
	 * Color resource id.
	 */
	public static int yellow3 = 2131100481;
}
