/* Stand-in for Bukkit's HandlerList: the stand-in PluginManager finds handlers by their annotation instead. */
package org.bukkit.event;

public class HandlerList {
}
