package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;

/** Stand-in for Bukkit's BlockExplodeEvent. */
public record BlockExplodeEvent(Block getBlock, List<Block> blockList) {
}
