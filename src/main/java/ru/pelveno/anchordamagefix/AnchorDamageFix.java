/*
 * Scales down block-explosion damage to entities standing near respawn anchors that were just
 * triggered, and can optionally stop such explosions from breaking blocks. Right-clicking a
 * charged anchor outside the Nether, or a block explosion whose source block is an anchor, stores
 * the block centre with a timestamp in a shared list. The damage and explode handlers then check
 * whether any stored point in the same world lies within the configured radius. Entries older than
 * the match window are pruned whenever the list is read or written. Settings are loaded when the
 * plugin is enabled and again by the reload subcommand.
 */
package ru.pelveno.anchordamagefix;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.type.RespawnAnchor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class AnchorDamageFix extends JavaPlugin implements Listener {

    /**
     * Damage is multiplied by this value, so the default 0.5 turns 10 damage into 5.
     */
    private double damageMultiplier;
    private double detectionRadius;
    private boolean preventBlockDamage;
    private boolean debug;

    /**
     * A stored blast matches only within this many milliseconds after it was recorded.
     */
    private static final long MATCH_WINDOW_MILLIS = 1500L;

    private final List<AnchorBlast> recentBlasts = new ArrayList<>();

    @Override
    public void onEnable() {
        saveDefaultConfig();
        loadSettings();
        getServer().getPluginManager().registerEvents(this, this);
        getLogger().info("AnchorDamageFix включён. Множитель урона: " + damageMultiplier);
    }

    private void loadSettings() {
        // Re-reads the file from disk so that the reload subcommand picks up edits.
        reloadConfig();
        damageMultiplier = getConfig().getDouble("damage-multiplier", 0.5D);
        detectionRadius = getConfig().getDouble("detection-radius", 8.0D);
        preventBlockDamage = getConfig().getBoolean("prevent-block-damage", false);
        debug = getConfig().getBoolean("debug", false);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!command.getName().equalsIgnoreCase("anchordamagefix")) {
            return false;
        }

        if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
            loadSettings();
            sender.sendMessage("§aКонфиг AnchorDamageFix перезагружен. Множитель урона: " + damageMultiplier);
            return true;
        }

        sender.sendMessage("§eИспользование: /anchordamagefix reload");
        return true;
    }

    /**
     * LOW priority records the anchor before the explosion fires, and cancelled clicks record
     * nothing.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onInteract(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }

        Block block = event.getClickedBlock();
        if (block == null || block.getType() != Material.RESPAWN_ANCHOR) {
            return;
        }

        if (!(block.getBlockData() instanceof RespawnAnchor anchor)) {
            return;
        }

        if (anchor.getCharges() <= 0) {
            return;
        }

        World.Environment env = block.getWorld().getEnvironment();
        // In the Nether a charged anchor sets the spawn point instead of exploding, so no blast is
        // expected there.
        if (env == World.Environment.NETHER) {
            return;
        }

        // Adding 0.5 on each axis moves the point to the block centre, so distances are measured
        // from there.
        recordBlast(block.getLocation().add(0.5D, 0.5D, 0.5D));

        if (debug) {
            getLogger().info("Обнаружено использование заряженного якоря игроком " + event.getPlayer().getName()
                    + " в " + block.getLocation() + " (мир: " + env + ") - ожидаем взрыв.");
        }
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onBlockExplode(BlockExplodeEvent event) {
        Block src = event.getBlock();
        if (src.getType() == Material.RESPAWN_ANCHOR) {
            recordBlast(src.getLocation().add(0.5D, 0.5D, 0.5D));
            if (debug) {
                getLogger().info("BlockExplodeEvent от якоря в " + event.getBlock().getLocation());
            }
        }

        // The check can match the point just recorded above. Clearing the block list keeps the
        // explosion but leaves every block intact.
        if (preventBlockDamage && isLikelyAnchorBlast(event.getBlock().getLocation().add(0.5D, 0.5D, 0.5D))) {
            event.blockList().clear();
        }
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onEntityDamage(EntityDamageEvent event) {
        // Damage from any other cause, such as entity explosions, is left unchanged.
        if (event.getCause() != EntityDamageEvent.DamageCause.BLOCK_EXPLOSION) {
            return;
        }

        Location entityLoc = event.getEntity().getLocation();
        if (!isLikelyAnchorBlast(entityLoc)) {
            return;
        }

        double oldDamage = event.getDamage();
        // For example, 12.0 damage with a multiplier of 0.5 becomes 6.0.
        double newDamage = oldDamage * damageMultiplier;
        event.setDamage(newDamage);

        if (debug) {
            getLogger().info("Урон от взрыва якоря для " + event.getEntity().getName()
                    + " изменён: " + oldDamage + " -> " + newDamage);
        }
    }

    private void recordBlast(Location location) {
        cleanupOldBlasts();
        recentBlasts.add(new AnchorBlast(location, System.currentTimeMillis()));
    }

    private boolean isLikelyAnchorBlast(Location loc) {
        cleanupOldBlasts();
        World world = loc.getWorld();
        if (world == null) {
            return false;
        }

        for (AnchorBlast blast : recentBlasts) {
            // Locations in different worlds cannot be compared by distance, so those entries are
            // skipped.
            if (!blast.location.getWorld().equals(world)) {
                continue;
            }
            // Comparing squared values avoids a square root. With radius 8 the limit is 64, so an
            // offset of (6, 0, 6) gives 72 and does not match.
            if (blast.location.distanceSquared(loc) <= detectionRadius * detectionRadius) {
                return true;
            }
        }

        return false;
    }

    private void cleanupOldBlasts() {
        long now = System.currentTimeMillis();
        // The comparison is strict, so an entry exactly 1500 ms old is still kept.
        recentBlasts.removeIf(b -> now - b.timestampMillis > MATCH_WINDOW_MILLIS);
    }

    /**
     * Holds an immutable pair of blast centre and record time.
     */
    private static final class AnchorBlast {
        final Location location;
        final long timestampMillis;

        AnchorBlast(Location location, long timestampMillis) {
            this.location = location;
            this.timestampMillis = timestampMillis;
        }
    }
}
