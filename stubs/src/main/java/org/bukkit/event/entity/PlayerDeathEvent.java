// Stand-in for the host server, CraftBukkit 1.9 (v1_9_R1); not the real API (see the README).
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

/** Stand-in for Bukkit's PlayerDeathEvent. */
public class PlayerDeathEvent {

    private final Player entity;

    public PlayerDeathEvent(Player entity) {
        this.entity = entity;
    }

    public Player getEntity() {
        return entity;
    }
}
