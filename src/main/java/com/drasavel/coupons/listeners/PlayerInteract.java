/*
 * Redeems a coupon when a player right-clicks holding an item that Coupon.getCoupon matches. The
 * interaction is cancelled, then the player needs either the coupons.use or coupons.redeem node
 * for that coupon, and a limited coupon is refused once the player's stored use count reaches its
 * limit. Each configured action runs through CraftAction with %coupon% filled in, the use count in
 * FileManager's data is raised by one and saved, one item is removed from the hand, and a
 * CouponRedeemEvent is fired last.
 */
package com.drasavel.coupons.listeners;

import com.drasavel.coupons.Main;
import com.drasavel.coupons.actions.CraftAction;
import com.drasavel.coupons.events.CouponRedeemEvent;
import com.drasavel.coupons.objects.Coupon;
import com.drasavel.coupons.utils.FileManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerInteract implements Listener {

	@EventHandler
	public void onPlayerInteract( PlayerInteractEvent e ) {
		Player p = e.getPlayer();
		// Ignored when another listener has denied the item's use. A click on the air is
		// fired already cancelled, so isCancelled() alone would ignore it.
		if ( e.useItemInHand() == Event.Result.DENY ) {
			return;
		}
		if ( e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK ) {
			// getItem is null when the hand is empty, so the lookup below always gets a real item.
			if ( e.getItem() == null || e.getItem().getType() == Material.AIR ) {
				return;
			}
			Coupon coupon = Coupon.getCoupon( e.getItem() );
			if ( coupon == null ) {
				return;
			} else {
				// Cancelled before the permission and limit checks, so the item's normal use (such
				// as placing it) is blocked even when redemption is refused.
				e.setCancelled( true );
				if ( !p.hasPermission( "coupons.use." + coupon.getName() ) && !p.hasPermission( "coupons.redeem." + coupon.getName() ) ) {
					p.sendMessage( ChatColor.translateAlternateColorCodes( '&', Main.getPlugin().getConfig().getString( "messages.noPermissionCoupon" ).replace( "%coupon%", coupon.getName() ) ) );
					return;
				}
				if ( coupon.isUsingLimit() ) {
					// Uses are stored per player under "data.<uuid>.<coupon>"; a missing entry
					// reads as 0. With limit 3, counts 0 to 2 pass and 3 is refused.
					int playerLimit = FileManager.getInstance().getData().getInt( "data." + p.getUniqueId() + "." + coupon.getName() );
					if ( playerLimit >= coupon.getLimit() ) {
						p.sendMessage( ChatColor.translateAlternateColorCodes( '&', Main.getPlugin().getConfig().getString( "messages.atRedeemLimit" ).replace( "%coupon%", coupon.getName() ).replace( "%limit%", String.valueOf( coupon.getLimit() ) ) ) );
						return;
					}
				}
				// Actions run in configured order, each with %coupon% replaced by the coupon name
				// before CraftAction handles it.
				coupon.getActions().forEach( action -> {
					action = action.replace( "%coupon%", coupon.getName() );
					CraftAction.executeActions( p, action );
				} );
				// The count is raised on every redemption, limited or not, and saved to disk
				// straight away.
				FileManager.getInstance().getData().set( "data." + p.getUniqueId() + "." + coupon.getName(), FileManager.getInstance().getData().getInt( "data." + p.getUniqueId() + "." + coupon.getName() ) + 1 );
				FileManager.getInstance().saveData();
				ItemStack itemStack = e.getItem();
				// A stack of 5 drops to 4; a single item is cleared from the hand instead.
				if ( itemStack.getAmount() > 1 ) {
					itemStack.setAmount( itemStack.getAmount() - 1 );
				} else {
					// 1.9+ has two hands; clear whichever one holds the coupon
					if ( Main.getPlugin().getServerVersion()[ 0 ] >= 1 && Main.getPlugin().getServerVersion()[ 1 ] >= 9 ) {
						// The main hand counts only when it holds the same item as the one used,
						// matched as Coupon.getCoupon( ItemStack ) matches.
						boolean itemInMainHand = true;
						ItemStack itemStackMain = p.getInventory().getItemInMainHand();
						if ( itemStackMain == null ) {
							itemInMainHand = false;
						} else if ( !itemStackMain.isSimilar( itemStack ) ) {
							itemInMainHand = false;
						}
						if ( itemInMainHand ) {
							p.getInventory().setItemInMainHand( new ItemStack( Material.AIR ) );
						} else {
							// When the main hand does not match, the used coupon is taken to be in
							// the off hand.
							p.getInventory().setItemInOffHand( new ItemStack( Material.AIR ) );
						}
					} else {
						// Servers before 1.9 have one hand, cleared with the single-hand call.
						p.getInventory().setItemInHand( new ItemStack( Material.AIR ) );
					}
				}
				// Fired after the actions, the saved count and the item removal, so listeners see
				// the redemption already done.
				CouponRedeemEvent event = new CouponRedeemEvent( p, coupon );
				Bukkit.getServer().getPluginManager().callEvent( event );
			}
		}
	}
	
}
