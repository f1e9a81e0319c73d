package org.quamemex.server;

import org.bukkit.Bukkit;

/**
 * The version of the running server, read from the package of its server class, for example
 * org.bukkit.craftbukkit.v1_12_R1.
 */
public class ServerUtil {
	
	/**
	 * Set once when the class loads, which needs the server to be running already.
	 */
	public static final ServerVersion serverVersion = readVersion();
	
	private static ServerVersion readVersion() {
		String name = Bukkit.getServer().getClass().getPackage().getName();
		// The last segment must equal a constant exactly, else valueOf throws and the class fails
		// to load.
		return ServerVersion.valueOf(name.substring(name.lastIndexOf('.') + 1));
	}
	
	/**
	 * Server versions in release order.
	 */
	public enum ServerVersion {
		v1_8_R1, v1_8_R2, v1_8_R3, v1_9_R1, v1_9_R2, v1_10_R1, v1_11_R1, v1_12_R1, v1_13_R1, v1_13_R2;
		
		public boolean isOlderThan(ServerVersion version) {
			// Compares ordinals, so the constants must stay in release order.
			return compareTo(version) < 0;
		}
		
		public boolean isNewerThan(ServerVersion version) {
			return compareTo(version) > 0;
		}
		
		public boolean isAtLeast(ServerVersion version) {
			return compareTo(version) >= 0;
		}
		
		public boolean isEqual(ServerVersion version) {
			return this == version;
		}
	}
	
}
