// Bukkit API stand-in, not Bukkit.
package org.bukkit.command;

public interface CommandSender
{
    void sendMessage(String message);
}
