package org.quamemex.util;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.quamemex.language.Language;
import org.quamemex.main.QuameMex;

/**
 * Sends language messages and plain texts to players.
 */
public class Messenger {
	
	/**
	 * Sends the message stored under the key, line by line when the language file holds a list,
	 * with every placeholder replaced by its value. The placeholders may be null.
	 */
	public static void send(Player player, String key, Map<String, String> placeholders) {
		Language language = QuameMex.getInstance().getManager().getLanguage();
		List<String> lines = language.getStringLists().containsKey(key) ? language.getStringList(key)
				: Collections.singletonList(language.getMessage(key));
		for(String line : lines) {
			if(placeholders != null) {
				for(Map.Entry<String, String> placeholder : placeholders.entrySet()) {
					// Replaced in map order, so with keys %parkour and %parkours the shorter one
					// can cut into the longer.
					line = line.replace(placeholder.getKey(), placeholder.getValue());
				}
			}
			player.sendMessage(line);
		}
	}
	
	public static void sendRaw(Player player, String text) {
		player.sendMessage(text);
	}
	
	public static void sendColored(Player player, String text) {
		// Codes such as &c become colour codes here; sendRaw sends the text as is.
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', text));
	}
	
}
