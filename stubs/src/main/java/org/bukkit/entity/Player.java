/* Stand-in for Bukkit's Player: an online player with the permissions it joined with. */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {

	private final PlayerInventory inventory = new PlayerInventory();

	public Player( String name, Set<String> permissions ) {
		super( name, permissions );
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * Hashes the bare name into a version 3 UUID, whereas Bukkit returns the player's account
	 * UUID.
	 */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes( getName().getBytes( StandardCharsets.UTF_8 ) );
	}

	public boolean performCommand( String command ) {
		return Bukkit.dispatchCommand( this, command );
	}
}
