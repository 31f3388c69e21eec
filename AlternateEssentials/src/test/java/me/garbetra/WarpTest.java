/*
 * Drives the warp commands through console lines on a TestServer. An op sets a warp, lists it and
 * teleports back to it from elsewhere. A player with only the base warp permission is refused that
 * warp until given the warp's own permission.
 */
package me.garbetra;

import static me.garbetra.TestServer.assertSaid;

import java.io.File;
import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WarpTest {

    @TempDir
    File dir;

    @Test
    void setwarpMakesAWarpThatWarpListsAndTeleportsTo() throws IOException {
        TestServer server = TestServer.started(dir, "join Alice", "op Alice", "move Alice 3 65 -7.5");
        assertSaid(server.run("Alice /warp"), "This server doesn't have any warps.");
        assertSaid(server.run("Alice /setwarp shop", "Alice /setwarp shop"), "You have successfully set warp shop.",
                "There is already a warp named shop.");
        assertSaid(server.run("Alice /warp"), "This server has 1 warp(s) listed below:", "shop.");
        // Moving Alice to spawn first means the info line can only show 3 65 -7.5 if the warp
        // actually teleported her.
        assertSaid(server.run("move Alice 0 64 0", "Alice /warp shop", "info Alice"), "You have teleported to warp shop.",
                "[Alice] world 3.0 65.0 -7.5 ");
    }

    @Test
    void warpRefusesAnUnknownWarpAndOneWithoutItsPermission() throws IOException {
        TestServer server = TestServer.started(dir, "join Alice", "op Alice", "Alice /setwarp Shop", "join Bob", "perm Bob altess.warp");
        // Bob still being at spawn shows that the refused warps did not move him.
        assertSaid(server.run("Bob /warp nowhere", "Bob /warp Shop", "info Bob"), "The warp nowhere does not exist.",
                "You don't have permission to warp to Shop.", "[Bob] world 0.0 64.0 0.0 ");
        // The warp named Shop needs the node altess.warp.shop, with the name in lower case.
        assertSaid(server.run("perm Bob altess.warp.shop", "Bob /warp Shop"), "You have teleported to warp Shop.");
    }
}
