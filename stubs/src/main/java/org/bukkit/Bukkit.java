/* Stand-in for Bukkit's Bukkit: static access to the running stand-in server. */
package org.bukkit;

import org.bukkit.command.CommandSender;

public final class Bukkit {

	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer( Server server ) {
		Bukkit.server = server;
	}

	public static CommandSender getConsoleSender() {
		return server.getConsoleSender();
	}

	public static boolean dispatchCommand( CommandSender sender, String commandLine ) {
		return server.dispatchCommand( sender, commandLine );
	}
}
