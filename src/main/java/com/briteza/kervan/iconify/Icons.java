/*
 * Holds char constants in the Unicode Private Use Area, which an icon typeface is given with to
 * IconFontDrawable, as UserFragment does. The private constructor and abstract modifier prevent
 * instances. CLEAR and DELETE share one value, as do PLUS and CART_PLUS, so each pair draws the
 * same glyph.
 */
package com.briteza.kervan.iconify;

public abstract class Icons {
	
	private Icons(){
		
	}
	public static final char EDIT = '\uf040';
	public static final char PLUS = '\uf067';
	public static final char CLEAR = '\uf00d';
	public static final char DELETE = '\uf00d';
	public static final char STORE = '\uf06b';
	public static final char ADDRESS = '\uf041';
	public static final char USER = '\uf007';
	public static final char SEARCH = '\uf002';
	public static final char CART = '\uf07a';
	public static final char UPDATE ='\uf021';
	public static final char EMAIL = '\uf003';
	public static final char RIGHT = '\uf054';
	public static final char PASSWORD = '\uf023';
	public static final char DROP_DOWN = '\uf0d7';
	public static final char CURRANCY = '\uf150';
	public static final char DATE = '\uf073';
	public static final char CART_PLUS = '\uf067';
	public static final char EXCEL = '\uf1c3';
	public static final char PHONE = '\uf095';
}
