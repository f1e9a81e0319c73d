/*
 * Builds server-internal class names from the detected server version, and reaches a player's
 * connection object by reflection.
 */
package org.quamemex.nms;

import org.bukkit.entity.Player;
import org.quamemex.server.ServerUtil;

/**
 * Finds server classes of the running version and a player's connection by reflection.
 */
public class NmsHelper {
	
	public static Class<?> getNmsClass(String name) throws ClassNotFoundException {
		// For example, name Packet with version v1_12_R1 gives
		// net.minecraft.server.v1_12_R1.Packet; the enum's name supplies the version text.
		return Class.forName("net.minecraft.server." + ServerUtil.serverVersion + "." + name);
	}
	
	public static Class<?> getCraftClass(String name) throws ClassNotFoundException {
		return Class.forName("org.bukkit.craftbukkit." + ServerUtil.serverVersion + "." + name);
	}
	
	public static Object getPlayerConnection(Player player) throws Exception {
		// getHandle on the Bukkit player returns the server's own player object, whose public
		// playerConnection field is then read.
		Object handle = player.getClass().getMethod("getHandle").invoke(player);
		return handle.getClass().getField("playerConnection").get(handle);
	}
	
}
