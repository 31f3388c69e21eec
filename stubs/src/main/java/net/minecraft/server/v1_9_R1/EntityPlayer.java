// Stand-in for the host server, CraftBukkit 1.9 (v1_9_R1); not the real API (see the README).
package net.minecraft.server.v1_9_R1;

/** Stand-in for the game server's player entity: only the ping the server keeps, in ms. */
public class EntityPlayer {

    public int ping;
}
