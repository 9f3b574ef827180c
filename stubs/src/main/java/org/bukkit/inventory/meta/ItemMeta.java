/* Stand-in for Bukkit's ItemMeta: display name and lore. */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holds only display name and lore, whereas Bukkit's meta also carries enchantments and flags.
 */
public class ItemMeta implements Cloneable {

	private String displayName;
	private List<String> lore;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName( String name ) {
		displayName = name;
	}

	public void setLore( List<String> lore ) {
		this.lore = lore == null ? null : new ArrayList<>( lore );
	}

	@Override
	public boolean equals( Object other ) {
		return other instanceof ItemMeta meta && Objects.equals( displayName, meta.displayName ) && Objects.equals( lore, meta.lore );
	}

	@Override
	public ItemMeta clone() {
		try {
			return (ItemMeta) super.clone();
		} catch ( CloneNotSupportedException ex ) {
			throw new AssertionError( ex );
		}
	}
}
