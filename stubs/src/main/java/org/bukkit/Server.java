/* Stand-in for the Bukkit server: runs the plug-in of the plugin.yml on the classpath from console lines. */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final Logger logger = new Logger( "Server", null ) {
		@Override
		public void log( LogRecord record ) {
			System.out.println( "[" + record.getLevel() + "] " + record.getMessage() );
		}
	};
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final CommandSender console = new CommandSender( "CONSOLE", null );
	private final String version;
	private final JavaPlugin plugin;

	// Loads the plug-in with its data folder at plugins/<name> under the folder, and enables it.
	public Server( File folder, String mcVersion ) throws ReflectiveOperationException {
		version = "stand-in (MC: " + mcVersion + ")";
		Bukkit.server = this;
		PluginDescriptionFile description = new PluginDescriptionFile( Server.class.getClassLoader().getResourceAsStream( "plugin.yml" ) );
		plugin = (JavaPlugin) Class.forName( description.getMain() ).getConstructor().newInstance();
		plugin.init( new File( folder, "plugins/" + description.getName() ), description );
		plugin.onEnable();
	}

	// Arguments: the server version, 1.21.4 by default.
	public static void main( String[] args ) throws Exception {
		Server server = new Server( new File( "." ), args.length > 0 ? args[ 0 ] : "1.21.4" );
		BufferedReader in = new BufferedReader( new InputStreamReader( System.in ) );
		for ( String line; ( line = in.readLine() ) != null && !line.trim().equals( "stop" ); ) {
			try {
				server.console( line );
			} catch ( RuntimeException ex ) {
				server.logger.severe( ex.toString() );
			}
		}
		server.stop();
	}

	// join <player> [permission ...], click <player>, as <player> <command line>, inv <player>, or a console command.
	public void console( String line ) {
		String[] words = line.trim().split( " +" );
		Player player = words.length > 1 ? players.get( words[ 1 ] ) : null;
		switch ( words[ 0 ] ) {
			// No join event is fired here, unlike Bukkit, which calls PlayerJoinEvent when a
			// player joins.
			case "join" -> players.put( words[ 1 ], new Player( words[ 1 ], Set.of( Arrays.copyOfRange( words, 2, words.length ) ) ) );
			case "click" -> pluginManager.callEvent( new PlayerInteractEvent( player, Action.RIGHT_CLICK_AIR, player.getInventory().getItemInMainHand() ) );
			case "as" -> player.performCommand( line.trim().split( " +", 3 )[ 2 ] );
			case "inv" -> {
				for ( int slot = -1; slot < 36; slot++ ) {
					ItemStack item = slot < 0 ? player.getInventory().getItemInOffHand() : player.getInventory().getItem( slot );
					if ( item != null ) {
						String place = slot < 0 ? "off hand" : slot == 0 ? "main hand" : "slot " + slot;
						System.out.println( "[inv] " + place + ": " + item.getType() + " x" + item.getAmount() + " " + item.getItemMeta().getDisplayName() );
					}
				}
			}
			default -> dispatchCommand( console, line );
		}
	}

	public void stop() {
		plugin.onDisable();
	}

	public Logger getLogger() {
		return logger;
	}

	public String getVersion() {
		return version;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	/**
	 * Matches exact names only, whereas Bukkit's getPlayer also matches ignoring case and by name
	 * prefix.
	 */
	public Player getPlayer( String name ) {
		return players.get( name );
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public boolean dispatchCommand( CommandSender sender, String commandLine ) {
		String[] words = commandLine.trim().split( " +" );
		PluginCommand command = plugin.getCommand( words[ 0 ] );
		// Only this plug-in's plugin.yml commands are known, whereas Bukkit looks the name up in
		// its whole command map.
		if ( command == null ) {
			sender.sendMessage( "Unknown command: " + words[ 0 ] );
			return false;
		}
		return command.execute( sender, words[ 0 ], Arrays.copyOfRange( words, 1, words.length ) );
	}
}
