// Stand-in for the Bukkit server API (1.12): a configuration text that is no valid YAML map.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {

    public InvalidConfigurationException(Throwable cause) {
        super(cause);
    }

    public InvalidConfigurationException(String message) {
        super(message);
    }
}
