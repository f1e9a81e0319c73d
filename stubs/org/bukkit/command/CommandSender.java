// Stand-in for the Bukkit server API (1.12): whoever can send a command and get messages.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean isOp();

    boolean hasPermission(String name);
}
