package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's JavaPlugin. */
public abstract class JavaPlugin {

    private Server server;
    private File config;
    private FileConfiguration values;

    public void init(Server server, File dataFolder) {
        this.server = server;
        this.config = new File(dataFolder, "config.yml");
    }

    public abstract void onEnable();

    public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return Logger.getLogger(getClass().getSimpleName());
    }

    /**
     * This returns null until reloadConfig runs, whereas Bukkit's getConfig loads the file on
     * first use.
     */
    public FileConfiguration getConfig() {
        return values;
    }

    public void saveDefaultConfig() {
        if (!config.exists()) {
            try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
                config.getParentFile().mkdirs();
                Files.copy(in, config.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public void reloadConfig() {
        try (InputStream in = Files.newInputStream(config.toPath())) {
            values = new FileConfiguration(new Yaml().load(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public record FileConfiguration(Map<String, Object> values) {

        public double getDouble(String path, double def) {
            // Only top-level keys are found, while Bukkit also resolves dotted paths.
            return values.get(path) instanceof Number n ? n.doubleValue() : def;
        }

        public boolean getBoolean(String path, boolean def) {
            return values.get(path) instanceof Boolean b ? b : def;
        }
    }
}
