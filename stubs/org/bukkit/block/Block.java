/*
 * Block data is an untyped Object here, unlike Bukkit's BlockData.
 */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/** Stand-in for Bukkit's Block. */
public record Block(Location getLocation, Material getType, Object getBlockData) {

    public World getWorld() {
        return getLocation.getWorld();
    }
}
