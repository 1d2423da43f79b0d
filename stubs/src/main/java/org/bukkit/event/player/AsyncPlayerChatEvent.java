// Stand-in for Bukkit's chat event.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerEvent {
	
	private final String message;
	private String format = "<%1$s> %2$s";
	
	public AsyncPlayerChatEvent(Player player, String message) {
		super(player);
		this.message = message;
	}
	
	public String getMessage() {
		return this.message;
	}
	
	public String getFormat() {
		return this.format;
	}
	
	/**
	 * No check here, unlike Bukkit, which rejects a format that String.format cannot apply.
	 */
	public void setFormat(String format) {
		this.format = format;
	}
	
}
