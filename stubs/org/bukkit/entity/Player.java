package org.bukkit.entity;

import org.bukkit.Location;

/** Stand-in for Bukkit's Player. */
public record Player(String getName, Location getLocation) {
}
