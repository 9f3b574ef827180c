/* Stand-in for Bukkit's Material: the few types that the default config and tries use. */
package org.bukkit;

public enum Material {
	AIR, PAPER, BOOK;

	public static Material getMaterial( String name ) {
		for ( Material material : values() ) {
			if ( material.name().equals( name ) ) {
				return material;
			}
		}
		return null;
	}
}
