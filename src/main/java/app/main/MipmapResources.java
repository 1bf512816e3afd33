/*
 * Holds mipmap resource ids as non-final static ints, read at run time by class name. The values
 * rise by exactly one per field, 2131689472 through 2131689488, with no gaps.
 */
package app.main;

/**
 * Mipmap resource ids.
 */
public abstract class MipmapResources {
		
	public static int app_icon = 2131689472;
    
	public static int ic_launcher = 2131689473;
    
	public static int ic_launcher_round = 2131689474;
    
	public static int kb_launcher = 2131689475;
    
	public static int kb_launcher_round = 2131689476;
    
	/**
	 * Each permission_ group has four fields in a fixed order: base, background, foreground,
	 * round.
	 */
	public static int permission_camera = 2131689477;
    
	public static int permission_camera_background = 2131689478;
    
	public static int permission_camera_foreground = 2131689479;
    
	public static int permission_camera_round = 2131689480;
    
	public static int permission_disk = 2131689481;
    
	public static int permission_disk_background = 2131689482;
    
	public static int permission_disk_foreground = 2131689483;
    
	public static int permission_disk_round = 2131689484;
    
	public static int permission_push = 2131689485;
    
	public static int permission_push_background = 2131689486;
    
	public static int permission_push_foreground = 2131689487;
    
	public static int permission_push_round = 2131689488;
}
