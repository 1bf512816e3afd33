/*
 * Raw resource ids as non-final static ints. There is a gap between 2131820546 and 2131820550, and
 * the rest are consecutive.
 */
package app.main;

/**
 * Raw resource ids.
 */
public abstract class RawResources {

	public static int chat_noti_sound = 2131820544;
    
	public static int chat_noti_sound2 = 2131820545;
    
	public static int chat_noti_sound3 = 2131820546;
    
	public static int push = 2131820550;
    
	public static int push_noti = 2131820551;
    
	public static int server2048 = 2131820552;
    
	public static int spin = 2131820553;
    
	public static int transkey_tock= 2131820554;
}
