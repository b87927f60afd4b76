package org.bukkit;

/** Stand-in for Bukkit's World. */
public record World(Environment getEnvironment) {

    public enum Environment { NORMAL, NETHER, THE_END }
}
