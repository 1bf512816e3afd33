/*
 * Holds animation resource ids as public static int fields on an abstract class, so callers read
 * them by class name without an instance. The fields are not final, so each read fetches the
 * current value at run time instead of a constant inlined at compile time, and any code in the
 * program can reassign one.
 */
package app.main;

/**
 * Anim resource ids.
 */
public abstract class AnimResources {
			
    //Animations
	public static int bottom_dialog_enter = 2130771981;
    
	public static int bottom_dialog_exit = 2130771982;
    
	public static int default_end_enter = 2130771997;
    
	public static int default_end_exit = 2130771998;
    
	public static int default_start_enter = 2130771999;
    
	public static int default_start_exit = 2130772000;
    
	public static int fade_in = 2130772005;
    
	public static int fade_in_center = 2130772006;
    
	public static int fade_out_center = 2130772008;
    
	public static int item_animation_from_bottom = 2130772012;
    
	public static int layout_animation_from_bottom = 2130772015;
	
	public static int right_in = 2130772019;
	
	public static int slide_down = 2130772020;
    
	public static int slide_up = 2130772023;
    
	public static int stay = 2130772026;
	
	/**
	 * From here to the end the ids rise by exactly one per field, 2130772029 through 2130772044.
	 * Earlier entries leave gaps, such as 2130772000 followed by 2130772005.
	 */
	public static int transkey_disappear = 2130772029;
	
	public static int transkey_grow_from_bottom = 2130772030;
    
	public static int transkey_grow_from_bottomleft_to_topright = 2130772031;
    
	public static int transkey_grow_from_bottomright_to_topleft = 2130772032;
	
	public static int transkey_grow_from_top = 2130772033;	


	public static int transkey_grow_from_topleft_to_bottomright = 2130772034;
    
	public static int transkey_grow_from_topright_to_bottomleft = 2130772035;
	
	public static int transkey_pump_bottom = 2130772036;
	
	public static int transkey_pump_top = 2130772037;
	
	public static int transkey_rail = 2130772038;
	
	public static int transkey_shrink_from_bottom = 2130772039;
    
	public static int transkey_shrink_from_bottomleft_to_topright = 2130772040;
    
	public static int transkey_shrink_from_bottomright_to_topleft = 2130772041;
    
	public static int transkey_shrink_from_top = 2130772042;
    
	public static int transkey_shrink_from_topleft_to_bottomright = 2130772043;
    
	public static int transkey_shrink_from_topright_to_bottomleft = 2130772044;
}
