/* Stand-in for Bukkit's PlayerInteractEvent. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends Event {

	private static final HandlerList handlers = new HandlerList();
	private final Player player;
	private final Action action;
	private final ItemStack item;
	private Result useItemInHand = Result.DEFAULT;

	public PlayerInteractEvent( Player who, Action action, ItemStack item ) {
		this.player = who;
		this.action = action;
		this.item = item;
	}

	public Player getPlayer() {
		return player;
	}

	public Action getAction() {
		return action;
	}

	public ItemStack getItem() {
		return item;
	}

	public Result useItemInHand() {
		return useItemInHand;
	}

	/**
	 * Only the item result changes here, whereas Bukkit also denies the clicked block.
	 */
	public void setCancelled( boolean cancel ) {
		useItemInHand = cancel ? Result.DENY : Result.DEFAULT;
	}

	public HandlerList getHandlers() {
		return handlers;
	}
}
