package org.bukkit.block.data.type;

/** Stand-in for Bukkit's RespawnAnchor. */
public interface RespawnAnchor {

    int getCharges();
}
