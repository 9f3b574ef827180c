/* Stand-in for Bukkit's Event. */
package org.bukkit.event;

public abstract class Event {

	public enum Result {
		DENY, DEFAULT
	}

	public abstract HandlerList getHandlers();
}
