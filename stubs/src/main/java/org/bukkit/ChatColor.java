/* Stand-in for Bukkit's ChatColor: only the colour code translation. */
package org.bukkit;

public final class ChatColor {

	public static String translateAlternateColorCodes( char altColorChar, String textToTranslate ) {
		return textToTranslate.replaceAll( "\\Q" + altColorChar + "\\E([0-9a-fk-orA-FK-OR])", "\u00a7$1" );
	}
}
