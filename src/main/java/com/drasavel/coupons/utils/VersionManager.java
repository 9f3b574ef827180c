package com.drasavel.coupons.utils;

import java.util.Arrays;

public class VersionManager {

	// Reads the numbers of "(MC: 1.8.8)" in the server's version text, e.g. { 1, 8, 8 }.
	public static int[] getMCVersion( String version ) {
		String mc = version.substring( version.indexOf( "(MC: " ) + 5, version.lastIndexOf( ')' ) );
		return Arrays.stream( mc.split( "\\." ) ).mapToInt( Integer::parseInt ).toArray();
	}
}
