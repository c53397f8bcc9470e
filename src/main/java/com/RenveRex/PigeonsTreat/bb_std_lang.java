/*
 * Language helpers: the degree-to-radian factor, plain string replace and split, array length, and
 * an error call that ends the program.
 */
package com.RenveRex.PigeonsTreat;

class bb_std_lang
{
	static final double D2R=Math.PI/180.0;
	public static String replace(String t_s,String t_find,String t_with)
	{
		return t_s.replace(t_find,t_with);
	}
	public static int length(String[] t_arr)
	{
		return t_arr.length;
	}
	/**
	 * Splitting "a,,b," on "," gives four fields: "a", "", "b" and "".
	 */
	public static String[] split(String t_s,String t_sep)
	{
		// The separator is plain text, and empty fields are kept, the trailing ones too.
		return t_s.split(java.util.regex.Pattern.quote(t_sep),-1);
	}
	/**
	 * Never returns normally: a non-empty message goes to standard error and the exit status is 1.
	 */
	public static int error(String t_msg)
	{
		// The empty message is a plain exit, as the Quit entry asks.
		if(t_msg.compareTo("")!=0){
			System.err.println(t_msg);
			System.exit(1);
		}
		System.exit(0);
		return 0;
	}
}
