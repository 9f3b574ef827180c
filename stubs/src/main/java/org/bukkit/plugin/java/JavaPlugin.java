/* Stand-in for Bukkit's JavaPlugin: its data folder, config.yml and plugin.yml commands. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

	private final Map<String, PluginCommand> commands = new HashMap<>();
	private File dataFolder;
	private PluginDescriptionFile description;
	private FileConfiguration config;

	public final void init( File dataFolder, PluginDescriptionFile description ) {
		this.dataFolder = dataFolder;
		this.description = description;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public FileConfiguration getConfig() {
		if ( config == null ) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		// Attaches no defaults from the bundled config.yml, whereas Bukkit's reloadConfig does, so
		// there missing keys fall back to the bundled values.
		config = YamlConfiguration.loadConfiguration( new File( dataFolder, "config.yml" ) );
	}

	public void saveDefaultConfig() {
		File file = new File( dataFolder, "config.yml" );
		if ( !file.exists() ) {
			dataFolder.mkdirs();
			try ( InputStream in = getClass().getClassLoader().getResourceAsStream( "config.yml" ) ) {
				Files.copy( in, file.toPath() );
			} catch ( IOException ex ) {
				throw new UncheckedIOException( ex );
			}
		}
	}

	public PluginCommand getCommand( String name ) {
		return description.getCommands().containsKey( name ) ? commands.computeIfAbsent( name, PluginCommand::new ) : null;
	}
}
