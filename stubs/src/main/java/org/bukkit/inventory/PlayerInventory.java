/* Stand-in for Bukkit's PlayerInventory: 36 slots, slot 0 the main hand, and an off hand. */
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {

	private final ItemStack[] slots = new ItemStack[ 36 ];
	private ItemStack offHand;

	/**
	 * Each stack goes whole into the first empty slot, whereas Bukkit merges similar stacks first.
	 */
	public HashMap<Integer, ItemStack> addItem( ItemStack... items ) {
		HashMap<Integer, ItemStack> leftOver = new HashMap<>();
		for ( int i = 0; i < items.length; i++ ) {
			int empty = Arrays.asList( slots ).indexOf( null );
			if ( empty < 0 ) {
				leftOver.put( i, items[ i ] );
			} else {
				slots[ empty ] = new ItemStack( items[ i ] );
			}
		}
		return leftOver;
	}

	public ItemStack getItem( int index ) {
		return slots[ index ];
	}

	/**
	 * Null when empty, where Bukkit gives an AIR stack.
	 */
	public ItemStack getItemInMainHand() {
		return slots[ 0 ];
	}

	public void setItemInMainHand( ItemStack item ) {
		slots[ 0 ] = stored( item );
	}

	public ItemStack getItemInOffHand() {
		return offHand;
	}

	public void setItemInOffHand( ItemStack item ) {
		offHand = stored( item );
	}

	public void setItemInHand( ItemStack stack ) {
		setItemInMainHand( stack );
	}

	private static ItemStack stored( ItemStack item ) {
		return item == null || item.getType() == Material.AIR ? null : item;
	}
}
