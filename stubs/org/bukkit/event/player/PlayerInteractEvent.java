package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

/** Stand-in for Bukkit's PlayerInteractEvent. */
public record PlayerInteractEvent(Player getPlayer, Action getAction, Block getClickedBlock) {
}
