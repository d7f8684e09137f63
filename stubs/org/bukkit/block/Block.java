// Bukkit API stand-in, not Bukkit.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block
{
    Material getType();
}
