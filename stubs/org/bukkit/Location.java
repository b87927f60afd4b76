package org.bukkit;

/** Stand-in for Bukkit's Location. */
public record Location(World getWorld, double x, double y, double z) {

    /**
     * Returns a new Location, while Bukkit's add changes this one.
     */
    public Location add(double dx, double dy, double dz) {
        return new Location(getWorld, x + dx, y + dy, z + dz);
    }

    public double distanceSquared(Location o) {
        return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z);
    }
}
