/*
 * Runs the plugin's lifecycle and turns the config's coupon entries into Coupon objects kept in a
 * static list. onEnable sets up the file manager, records the parsed server version, registers the
 * /coupons executor and the interact listener, then calls loadConfig. The command and listener
 * reach this state through the static getPlugin and getCoupons, which return null before onEnable
 * and after onDisable. loadConfig empties the list before refilling it, so a reload replaces the
 * coupons instead of adding duplicates.
 */
package com.drasavel.coupons;

import com.drasavel.coupons.commands.Coupons;
import com.drasavel.coupons.listeners.PlayerInteract;
import com.drasavel.coupons.objects.Coupon;
import com.drasavel.coupons.utils.FileManager;
import com.drasavel.coupons.utils.VersionManager;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	// List of variables used in the plugin
	private int[] serverVersion;
	private ThreadLocalRandom random;
	private static List<Coupon> coupons;
	private static Main plugin;
	
	@Override
	public void onEnable() {
		Bukkit.getServer().getLogger().info( "[Coupons] Enabling the plugin..." );
		FileManager.getInstance().setup(this);
		serverVersion = VersionManager.getMCVersion( Bukkit.getServer().getVersion() );
		random = ThreadLocalRandom.current();
		// Must exist before loadConfig runs, because loadConfig begins by clearing this list
		// through getCoupons.
		coupons = Lists.newArrayList();
		plugin = this;
		getCommand( "coupons" ).setExecutor( new Coupons() );
		Bukkit.getServer().getPluginManager().registerEvents( new PlayerInteract(), this );
		loadConfig();
		Bukkit.getServer().getLogger().info( "[Coupons] Enabled Coupons v" + getDescription().getVersion() + "!" );
	}
	
	@Override
	public void onDisable() {
		Bukkit.getServer().getLogger().info( "[Coupons] Disabling the plugin..." );
		saveDefaultConfig();
		serverVersion = null;
		random = null;
		coupons = null;
		plugin = null;
		Bukkit.getServer().getLogger().info( "[Coupons] Disabled Coupons v" + getDescription().getVersion() + "!" );
	}
	
	/**
	 * Each key directly under "coupons" becomes one Coupon, read from its item.type, item.data,
	 * item.name, item.lore, settings and actions values, with '&' colour codes translated in the
	 * name and lore.
	 */
	public void loadConfig() {
		saveDefaultConfig();
		getCoupons().clear();
		ConfigurationSection section = getConfig().getConfigurationSection( "coupons" );
		if ( section != null ) {
			// getKeys(false) returns only the direct children, so each coupon name is one key such
			// as "coupons.vip" giving "vip".
			Set<String> names = section.getKeys( false );
			if ( names != null && !names.isEmpty() ) {
				for ( String coupon : names ) {
					String path = "coupons." + coupon;
					String type = getConfig().getString( path + ".item.type" );
					int data = getConfig().getInt( path + ".item.data" );
					String name = ChatColor.translateAlternateColorCodes( '&', getConfig().getString( path + ".item.name" ) );
					List<String> lore = Lists.newArrayList();
					for ( String line : getConfig().getStringList( path + ".item.lore" ) ) {
						lore.add( ChatColor.translateAlternateColorCodes( '&', line ) );
					}
					Material material = Material.getMaterial( type );
					// An unknown or missing item type skips this coupon only.
					if ( material == null ) {
						continue;
					}
					// One item whose damage value is the configured data, cast to short; for
					// example data 3 gives a durability of 3.
					ItemStack is = new ItemStack( material, 1, (short) data );
					ItemMeta meta = is.getItemMeta();
					meta.setDisplayName( name );
					meta.setLore( lore );
					is.setItemMeta( meta );
					// A missing useLimit reads as false and a missing limit as 0, the Bukkit
					// defaults for these getters.
					boolean useLimit = getConfig().getBoolean( path + ".settings.useLimit" );
					int limit = getConfig().getInt( path + ".settings.limit" );
					List<String> actions = getConfig().getStringList( path + ".actions" );
					getCoupons().add( new Coupon( coupon, is, useLimit, limit, actions ) );
				}
			}
			// Logged only when a "coupons" section exists; without one the list stays empty and
			// nothing is logged.
			Bukkit.getServer().getLogger().info( "[Coupons] Loaded " + getCoupons().size() + " Coupons into memory!" );
		}
	}
	
	public int[] getServerVersion() {
		return serverVersion;
	}
	
	public ThreadLocalRandom getRandom() {
		return random;
	}

	public static List<Coupon> getCoupons() {
		return coupons;
	}

	public static Main getPlugin() {
		return plugin;
	}
}
