// Stand-in for the host server, CraftBukkit 1.9 (v1_9_R1); not the real API (see the README).
package org.bukkit;

/** Stand-in for Bukkit's Location: a world, a position and a facing. */
public class Location {

    /**
     * Fields are final; Bukkit's Location has setters.
     */
    private final World world;
    private final double x, y, z;
    private final float yaw, pitch;

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }
}
