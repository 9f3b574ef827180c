package com.drasavel.coupons.actions;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Runs one line of a coupon's actions: [console] <command>, [player] <command> or [message] <text>.
 */
public class CraftAction {

	public static void executeActions( Player p, String action ) {
		action = action.replace( "%player%", p.getName() );
		// Check for a command run by the console
		if ( action.startsWith( "[console]" ) ) {
			Bukkit.dispatchCommand( Bukkit.getConsoleSender(), action.substring( 9 ).trim() );
		}
		// Check for a command run by the player
		if ( action.startsWith( "[player]" ) ) {
			p.performCommand( action.substring( 8 ).trim() );
		}
		// Check for a message to the player
		if ( action.startsWith( "[message]" ) ) {
			p.sendMessage( ChatColor.translateAlternateColorCodes( '&', action.substring( 9 ).trim() ) );
		}
	}
}
