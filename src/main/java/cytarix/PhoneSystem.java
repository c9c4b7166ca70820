/*
 * Compile-time constants for a 176 by 208 pixel screen: font size, 22-pixel square sprites, an
 * unused strip height and two speeds.
 */
package cytarix;

public class PhoneSystem {
	
	public static final int FontSize = 8;
	public static final int SpriteWidth = 22;
	public static final int SpriteHeight = 22;
	
	public static final int ScreenWidth = 176;
	public static final int ScreenHeight = 208;
	
	public static final int UnusedAreaHeight = 32;
	
	public static final int DweebSpeed = 2;
	public static final int AnimSpeed = 1;
}
