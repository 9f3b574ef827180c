/*
 * Handles /coupons by the number of arguments: none shows help, one runs "reload" or "list", three
 * runs "giveall", four runs "give", and two or more than four send the syntax message. Each
 * subcommand checks its own "coupons.commands.*" permission before doing anything and sends the
 * noPermission message on failure. Every reply is a "messages.*" string from the plugin config,
 * with '&' colour codes translated and %placeholders% replaced. Coupons are found by name through
 * Coupon.getCoupon and handed out as the coupon's item stack with the requested amount.
 */
package com.drasavel.coupons.commands;

import com.drasavel.coupons.Main;
import com.drasavel.coupons.objects.Coupon;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Coupons implements CommandExecutor {

	@Override
	public boolean onCommand( CommandSender sender, Command cmd, String commandLabel, String[] args ) {
		// Check for /coupons
		if ( cmd.getName().equalsIgnoreCase( "coupons" ) ) {
			// Check if player ran with no arguments
			if ( args.length == 0 ) {
				if ( !sender.hasPermission( "coupons.commands.help" ) ) {
					sender.sendMessage( ChatColor.translateAlternateColorCodes( '&', Main.getPlugin().getConfig().getString( "messages.noPermission" ) ) );
					return true;
				}
				// Each configured help line is sent as its own message.
				for ( String helpMsg : Main.getPlugin().getConfig().getStringList( "messages.help" ) ) {
					sender.sendMessage( ChatColor.translateAlternateColorCodes( '&', helpMsg ) );
				}
			}
			// Check if player ran with 1 argument
			if ( args.length == 1 ) {
				// Check if player ran /coupons reload
				if ( args[ 0 ].equalsIgnoreCase( "reload" ) ) {
					if ( !sender.hasPermission( "coupons.commands.reload" ) ) {
						sender.sendMessage( ChatColor.translateAlternateColorCodes( '&', Main.getPlugin().getConfig().getString( "messages.noPermission" ) ) );
						return true;
					}
					// Writes the default config file only when none exists, so reloadConfig below
					// always has a file to read.
					Main.getPlugin().saveDefaultConfig();
					// Must come before loadConfig, which reads getConfig; without it the coupons
					// would be rebuilt from the config already in memory.
					Main.getPlugin().reloadConfig();
					Main.getPlugin().loadConfig();
					sender.sendMessage( ChatColor.translateAlternateColorCodes( '&', Main.getPlugin().getConfig().getString( "messages.reloadSuccess" ) ) );
					return true;
				}
				// Check if player ran /coupons list
				if ( args[ 0 ].equalsIgnoreCase( "list" ) ) {
					if ( !sender.hasPermission( "coupons.commands.list" ) ) {
						sender.sendMessage( ChatColor.translateAlternateColorCodes( '&', Main.getPlugin().getConfig().getString( "messages.noPermission" ) ) );
						return true;
					}
					// Lists coupons by name in the order loadConfig added them; with no coupons
					// loaded nothing is sent.
					for ( Coupon c : Main.getCoupons() ) {
						sender.sendMessage( "- " + c.getName() );
					}
				}
			}
			// Check if player ran with 3 arguments
			if ( args.length == 3 ) {
				// Check if player ran /coupons giveall <coupon> <amount>
				if ( args[ 0 ].equalsIgnoreCase( "giveall" ) ) {
					if ( !sender.hasPermission( "coupons.commands.giveall" ) ) {
						sender.sendMessage( ChatColor.translateAlternateColorCodes( '&', Main.getPlugin().getConfig().getString( "messages.noPermission" ) ) );
						return true;
					}
					// For example "/coupons giveall vip 2" gives args ["giveall", "vip", "2"], so
					// the coupon name is args[1] and the amount args[2].
					Coupon c = Coupon.getCoupon( args[ 1 ] );
					if ( c == null ) {
						sender.sendMessage( ChatColor.translateAlternateColorCodes( '&', Main.getPlugin().getConfig().getString( "messages.cannotFindCoupon" ).replace( "%coupon%", args[ 1 ] ) ) );
						return true;
					}
					int amount;
					try {
						// A non-integer such as "abc" throws and sends notANumber with %number%
						// set to "abc"; the parsed value is used as given.
						amount = Integer.parseInt( args[ 2 ] );	
					} catch ( NumberFormatException ex ) {
						sender.sendMessage( ChatColor.translateAlternateColorCodes( '&', Main.getPlugin().getConfig().getString( "messages.notANumber" ).replace( "%number%", args[ 2 ] ) ) );
						return true;
					}
					// Every online player gets the stack and a receivedCoupon message naming the
					// sender; with nobody online only the sender's confirmation is sent.
					for ( Player player : Bukkit.getServer().getOnlinePlayers() ) {
						ItemStack is = c.getItemStack();
						is.setAmount( amount );
						player.getInventory().addItem( is );
						// %amount% is filled from the raw argument text, not the parsed number, so
						// "05" is shown as "05".
						player.sendMessage( ChatColor.translateAlternateColorCodes( '&', Main.getPlugin().getConfig().getString( "messages.receivedCoupon" ).replace( "%amount%", args[ 2 ] ).replace( "%sender%", sender.getName() ).replace( "%coupon%", c.getName() ) ) );
					}
					sender.sendMessage( ChatColor.translateAlternateColorCodes( '&', Main.getPlugin().getConfig().getString( "messages.gaveAllCoupon" ).replace( "%amount%", args[ 2 ] ).replace( "%coupon%", c.getName() ) ) );
				}
			}
			// Check if player ran with 4 arguments
			if ( args.length == 4 ) {
				// Check if player ran /coupons give <player> <coupon> <amount>
				if ( args[ 0 ].equalsIgnoreCase( "give" ) ) {
					if ( !sender.hasPermission( "coupons.commands.give" ) ) {
						sender.sendMessage( ChatColor.translateAlternateColorCodes( '&', Main.getPlugin().getConfig().getString( "messages.noPermission" ) ) );
						return true;
					}
					// For example "/coupons give Steve vip 3" gives args ["give", "Steve", "vip",
					// "3"]; the lookup returns null when no online player matches.
					Player player = Bukkit.getServer().getPlayer( args[ 1 ] );
					if ( player == null ) {
						sender.sendMessage( ChatColor.translateAlternateColorCodes( '&', Main.getPlugin().getConfig().getString( "messages.cannotFindPlayer" ).replace( "%player%", args[ 1 ] ) ) );
						return true;
					}
					Coupon c = Coupon.getCoupon( args[ 2 ] );
					if ( c == null ) {
						sender.sendMessage( ChatColor.translateAlternateColorCodes( '&', Main.getPlugin().getConfig().getString( "messages.cannotFindCoupon" ).replace( "%coupon%", args[ 2 ] ) ) );
						return true;
					}
					int amount;
					try {
						amount = Integer.parseInt( args[ 3 ] );	
					} catch ( NumberFormatException ex ) {
						sender.sendMessage( ChatColor.translateAlternateColorCodes( '&', Main.getPlugin().getConfig().getString( "messages.notANumber" ).replace( "%number%", args[ 3 ] ) ) );
						return true;
					}
					ItemStack is = c.getItemStack();
					is.setAmount( amount );
					// The recipient is told first, then the sender gets gaveCoupon with the
					// player's name, amount and coupon.
					player.getInventory().addItem( is );
					player.sendMessage( ChatColor.translateAlternateColorCodes( '&', Main.getPlugin().getConfig().getString( "messages.receivedCoupon" ).replace( "%amount%", args[ 3 ] ).replace( "%sender%", sender.getName() ).replace( "%coupon%", c.getName() ) ) );
					sender.sendMessage( ChatColor.translateAlternateColorCodes( '&', Main.getPlugin().getConfig().getString( "messages.gaveCoupon" ).replace( "%player%", player.getName() ).replace( "%amount%", args[ 3 ] ).replace( "%coupon%", c.getName() ) ) );
				}
			}
			// Check if player ran with incorrect syntax
			if ( args.length == 2 || args.length > 4 ) {
				sender.sendMessage( ChatColor.translateAlternateColorCodes( '&', Main.getPlugin().getConfig().getString( "messages.incorrectSyntax" ) ) );
				return true;
			}
		}
		// Returning true in every case stops Bukkit from printing the command's usage text.
		return true;
	}

}
