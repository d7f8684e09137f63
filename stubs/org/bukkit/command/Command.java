// Bukkit API stand-in, not Bukkit.
package org.bukkit.command;

public class Command
{
}
