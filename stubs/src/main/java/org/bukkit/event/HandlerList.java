/* Stand-in for Bukkit's HandlerList. */
package org.bukkit.event;

public class HandlerList {
}
