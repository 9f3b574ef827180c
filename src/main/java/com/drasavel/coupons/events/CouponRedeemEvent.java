/*
 * Custom Bukkit event fired after a coupon is redeemed, carrying the player and the coupon; one
 * static HandlerList, returned by both getHandlers and getHandlerList, is what Bukkit's event
 * system requires.
 */
package com.drasavel.coupons.events;

import com.drasavel.coupons.objects.Coupon;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class CouponRedeemEvent extends Event {

	private Player player;
	private Coupon coupon;
	private static final HandlerList handlers = new HandlerList();
	
	public CouponRedeemEvent( Player player, Coupon coupon ) {
		this.player = player;
		this.coupon = coupon;
	}
	
	public Player getPlayer() {
		return player;
	}
	
	public Coupon getPouch() {
		return coupon;
	}
	
	public HandlerList getHandlers() {
		 return handlers;
	}
	 
	public static HandlerList getHandlerList() {
		 return handlers;
	}
	
}
