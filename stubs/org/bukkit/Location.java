// Bukkit API stand-in, not Bukkit.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location implements Cloneable
{
    private final World world;
    /**
     * Coordinates are fixed here; Bukkit's Location can set and add to them.
     */
    private final double x, y, z;
    private float yaw, pitch;

    public Location(World world, double x, double y, double z)
    {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld()
    {
        return world;
    }

    public double getX()
    {
        return x;
    }

    public double getY()
    {
        return y;
    }

    public double getZ()
    {
        return z;
    }

    public int getBlockX()
    {
        return (int) Math.floor(x);
    }

    public int getBlockY()
    {
        return (int) Math.floor(y);
    }

    public int getBlockZ()
    {
        return (int) Math.floor(z);
    }

    public float getYaw()
    {
        return yaw;
    }

    public void setYaw(float yaw)
    {
        this.yaw = yaw;
    }

    public float getPitch()
    {
        return pitch;
    }

    public void setPitch(float pitch)
    {
        this.pitch = pitch;
    }

    public Vector toVector()
    {
        return new Vector(x, y, z);
    }

    public Location clone()
    {
        try
        {
            return (Location) super.clone();
        } catch (CloneNotSupportedException e)
        {
            throw new AssertionError(e);
        }
    }
}
