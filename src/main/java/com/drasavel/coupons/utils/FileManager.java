/*
 * Keeps one shared handle on data.yml in the plugin's data folder. setup creates the folder and an
 * empty file when they are missing, then loads the file. getData hands out the loaded
 * configuration for reading and writing, and saveData writes it back. setup must run before
 * getData or saveData, which otherwise see null fields. A failed create or save is logged, not
 * thrown.
 */
package com.drasavel.coupons.utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds data.yml, where the redeem counts are kept, in the plugin's data folder.
 */
public class FileManager {

	private static final FileManager instance = new FileManager();
	private File dataFile;
	private FileConfiguration data;

	public static FileManager getInstance() {
		return instance;
	}

	public void setup( JavaPlugin plugin ) {
		// Check if the data folder exists
		if ( !plugin.getDataFolder().exists() ) {
			plugin.getDataFolder().mkdirs();
		}
		dataFile = new File( plugin.getDataFolder(), "data.yml" );
		// Check if data.yml exists
		if ( !dataFile.exists() ) {
			try {
				dataFile.createNewFile();
			} catch ( IOException ex ) {
				Bukkit.getServer().getLogger().severe( "[Coupons] Could not create data.yml!" );
			}
		}
		data = YamlConfiguration.loadConfiguration( dataFile );
	}

	public FileConfiguration getData() {
		return data;
	}

	public void saveData() {
		try {
			data.save( dataFile );
		} catch ( IOException ex ) {
			Bukkit.getServer().getLogger().severe( "[Coupons] Could not save data.yml!" );
		}
	}
}
