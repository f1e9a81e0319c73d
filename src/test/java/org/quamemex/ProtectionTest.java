/*
 * Checks the guards a session puts on a player. An op in the middle of creating a parkour has item
 * drops, pickups and inventory clicks blocked and cannot break blocks, while a plain player can do
 * all of these. Once a parkour is built, another player cannot break its plate, and a runner can
 * neither place blocks nor stay in flight.
 */
package org.quamemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.junit.Test;

public class ProtectionTest extends ServerTest {

    @Test
    public void aPlayerInASessionCannotDropPickUpClickOrBreak() {
        CraftPlayer op = join("Op", "op Op", "cmd Op parkour create Test");
        server.getWorld("world").getBlockAt(20, 64, 0).setType(Material.STONE);
        // True here means the event was blocked, since the create command has put Op in a session.
        assertTrue(server.call(new PlayerDropItemEvent(op)));
        assertTrue(server.call(new PlayerPickupItemEvent(op)));
        assertTrue(server.call(new InventoryClickEvent(op)));
        // Op is still creating, so the stone set at x 20 must survive the break.
        run("break Op 20 64 0");
        assertEquals(Material.STONE, block(20, 64, 0));
        CraftPlayer alex = join("Alex");
        // Alex is in no session, so his drop goes through and his break turns the stone to air.
        assertFalse(server.call(new PlayerDropItemEvent(alex)));
        run("break Alex 20 64 0");
        assertEquals(Material.AIR, block(20, 64, 0));
    }

    @Test
    public void othersCannotBreakAPlateAndARunnerCannotPlaceOrFly() {
        join("Op", "op Op");
        build("Op", "Test", 10, 12);
        // Alex tries to break the finish plate, then starts a run and places with slot 3 held; the
        // plate must stay and x 20 must stay air.
        CraftPlayer alex = join("Alex", "break Alex 12 64 0", "move Alex 10 64 0", "hold Alex 3", "place Alex 20 64 0");
        assertEquals(Material.GOLD_PLATE, block(12, 64, 0));
        assertEquals(Material.AIR, block(20, 64, 0));
        // A move after switching on flight must find Alex not flying, because he is in a run.
        run("fly Alex", "move Alex 11 64 0");
        assertFalse(alex.isFlying());
    }
}
