package org.bukkit.event.entity;

import org.bukkit.entity.Player;

/** Stand-in for Bukkit's EntityDamageEvent. */
public class EntityDamageEvent {

    private final Player entity;
    private final DamageCause cause;
    private double damage;

    public EntityDamageEvent(Player entity, DamageCause cause, double damage) {
        this.entity = entity;
        this.cause = cause;
        this.damage = damage;
    }

    public Player getEntity() {
        return entity;
    }

    public DamageCause getCause() {
        return cause;
    }

    public double getDamage() {
        return damage;
    }

    public void setDamage(double damage) {
        this.damage = damage;
    }

    /**
     * Only two causes exist here, while Bukkit's DamageCause has many more.
     */
    public enum DamageCause { BLOCK_EXPLOSION, ENTITY_EXPLOSION }
}
