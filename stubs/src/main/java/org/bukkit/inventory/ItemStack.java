/* Stand-in for Bukkit's ItemStack. */
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private final short durability;
	private int amount;
	private ItemMeta meta = new ItemMeta();

	public ItemStack( Material type ) {
		this( type, 1, (short) 0 );
	}

	public ItemStack( Material type, int amount, short damage ) {
		this.type = Objects.requireNonNull( type );
		this.amount = amount;
		this.durability = damage;
	}

	public ItemStack( ItemStack stack ) {
		this( stack.type, stack.amount, stack.durability );
		setItemMeta( stack.meta );
	}

	public Material getType() {
		return type;
	}

	public short getDurability() {
		return durability;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount( int amount ) {
		this.amount = amount;
	}

	/**
	 * Never null here, whereas Bukkit gives null for AIR.
	 */
	public ItemMeta getItemMeta() {
		return meta.clone();
	}

	public boolean setItemMeta( ItemMeta itemMeta ) {
		meta = itemMeta.clone();
		return true;
	}

	public boolean isSimilar( ItemStack stack ) {
		return stack != null && type == stack.type && durability == stack.durability && meta.equals( stack.meta );
	}
}
