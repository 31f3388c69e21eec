/*
 * Holds toggle state: a per-instance set of player UUIDs with teleport toggled, plus two static
 * flags shared by the whole server.
 */
package me.garbetra.player;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PlayerBools {
    /**
     * Membership means toggled; adding a UUID already present or removing one that is absent
     * changes nothing.
     */
    public Set<UUID> tptoggled = new HashSet<>();
    public static boolean invsee = false;
    public static boolean flying = false;


    public static boolean isInvsee() {
        return invsee;
    }

    public static void setInvsee(boolean invsee) {
        PlayerBools.invsee = invsee;
    }

    public static boolean isFlying() {
        return flying;
    }

    public static void setFlying(boolean flying) {
        PlayerBools.flying = flying;
    }

    public boolean isTptoggled(UUID playerUUID) {
        return tptoggled.contains(playerUUID);
    }

    public void addTpToggle(UUID playerUUID) {
        tptoggled.add(playerUUID);
    }

    public void removeTpToggle(UUID playerUUID) {
        tptoggled.remove(playerUUID);
    }

}
