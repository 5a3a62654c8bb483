/*
 * Sets up the TicketJobs base with the NeoForge host and its configuration screen text, then
 * checks that TicketSessionManager returns the same session per player, forgets it on clear, and
 * drops it once the input timeout has run out.
 */
package de.zaltatia.discordwebhook;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import stubs.NeoForgeHost;
import stubs.TicketJobs;

class NeoForgeModTest extends TicketJobs {
    NeoForgeModTest() {
        super(NeoForgeHost::new, "ConfigurationScreen[sarosdiscordwebhook]");
    }

    @Test
    void pendingSessionIsKeptPerPlayerUntilTheTimeout() throws Exception {
        configure("inputTimeoutSeconds = 10");
        UUID player = UUID.randomUUID();
        TicketSessionManager.Session session = TicketSessionManager.getOrCreate(player);
        assertSame(session, TicketSessionManager.getOrCreate(player));
        TicketSessionManager.clear(player);
        assertNull(TicketSessionManager.get(player));
        assertSame(TicketSessionManager.getOrCreate(player), TicketSessionManager.get(player));
        // Sleeps half a second longer than the 10-second timeout set above, so the session has to
        // be expired.
        Thread.sleep(10_500);
        assertNull(TicketSessionManager.get(player));
    }
}
