/* Stand-in for Bukkit's Bukkit: static access to the running stand-in server. */
package org.bukkit;

import org.bukkit.command.CommandSender;

public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	public static CommandSender getConsoleSender() {
		return server.getConsoleSender();
	}

	public static boolean dispatchCommand( CommandSender sender, String commandLine ) {
		return server.dispatchCommand( sender, commandLine );
	}
}
