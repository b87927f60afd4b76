/*
 * Drives the plugin through console lines on the stub Server and compares the messages sent back,
 * in order. Each test builds a fresh Server whose plugins folder is its own JUnit temporary
 * folder.
 */
package ru.pelveno.anchordamagefix;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AnchorDamageFixTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Replies from every line go into one list in send order, so each expected list interleaves
     * the replies of all lines; interact lines add none.
     */
    private List<String> run(Server server, String... lines) throws ReflectiveOperationException {
        List<String> out = new ArrayList<>();
        for (String line : lines) {
            server.dispatch(out::add, line);
        }
        return out;
    }

    @Test
    public void anchorClickScalesNearbyDamage() throws Exception {
        Server server = new Server(folder.getRoot());
        // Only the damage after the fifth line's overworld click on an anchor with 1 charge is
        // cut, 10 to 5.0, at 2 blocks away. The Nether click, the empty anchor, the hit 20 blocks
        // away and ENTITY_EXPLOSION all stay 10.0.
        assertEquals(List.of("Damage: 10.0", "Damage: 10.0", "Damage: 5.0", "Damage: 10.0", "Damage: 10.0"), run(server,
                "interact NETHER 0 64 0 RESPAWN_ANCHOR 1 RIGHT_CLICK_BLOCK",
                "damage NETHER 2 64 0 BLOCK_EXPLOSION 10",
                "interact NORMAL 0 64 0 RESPAWN_ANCHOR 0 RIGHT_CLICK_BLOCK",
                "damage NORMAL 2 64 0 BLOCK_EXPLOSION 10",
                "interact NORMAL 0 64 0 RESPAWN_ANCHOR 1 RIGHT_CLICK_BLOCK",
                "damage NORMAL 2 64 0 BLOCK_EXPLOSION 10",
                "damage NORMAL 20 64 0 BLOCK_EXPLOSION 10",
                "damage NORMAL 2 64 0 ENTITY_EXPLOSION 10"));
    }

    @Test
    public void reloadAndBlockProtection() throws Exception {
        Server server = new Server(folder.getRoot());
        // The file is overwritten after the plugin has started, so the 0.25 multiplier applies
        // only after "anchordamagefix reload". Then 10 becomes 2.5 with no interact line, and the
        // exploding anchor leaves no blocks.
        Files.writeString(folder.getRoot().toPath().resolve("AnchorDamageFix/config.yml"),
                "damage-multiplier: 0.25\nprevent-block-damage: true\n");
        assertEquals(List.of("§eИспользование: /anchordamagefix reload",
                "§aКонфиг AnchorDamageFix перезагружен. Множитель урона: 0.25",
                "Blocks destroyed: 0", "Damage: 2.5"), run(server,
                "anchordamagefix",
                "anchordamagefix reload",
                "explode NORMAL 0 64 0 RESPAWN_ANCHOR",
                "damage NORMAL 2 64 0 BLOCK_EXPLOSION 10"));
    }
}
