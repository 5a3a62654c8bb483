/*
 * Keeps per-player ticket sessions in a static ConcurrentHashMap keyed by UUID. getOrCreate swaps
 * a missing or expired session for a new one in one atomic compute, and refreshes the timestamp of
 * a live one. get drops an expired session when it is read and returns null for it. Expiry adds
 * INPUT_TIMEOUT_SECONDS, read at each check, to the last update time.
 */
package de.zaltatia.discordwebhook;

import java.time.Instant;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Manages in-memory pending ticket sessions for multi-step flows (category then message).
 * Thread-safe and expiring.
 */
public final class TicketSessionManager {

    public static final class Session {
        public final UUID playerId;
        public String category;
        public String reason;
        private Instant lastUpdated;

        private Session(UUID playerId) {
            this.playerId = playerId;
            touch();
        }

        void touch() { this.lastUpdated = Instant.now(); }
        boolean isExpired() {
            long timeout = Config.INPUT_TIMEOUT_SECONDS.get();
            return Instant.now().isAfter(lastUpdated.plusSeconds(timeout));
        }
    }

    private static final Map<UUID, Session> SESSIONS = new ConcurrentHashMap<>();

    private TicketSessionManager() {}

    public static Session getOrCreate(UUID playerId) {
        // compute runs the check and the replace as one map operation, so two callers for the same
        // player cannot both put in a new session.
        return SESSIONS.compute(playerId, (id, existing) -> {
            if (existing == null || existing.isExpired()) {
                return new Session(id);
            }
            existing.touch();
            return existing;
        });
    }

    public static Session get(UUID playerId) {
        Session s = SESSIONS.get(playerId);
        // Expired entries are removed only here or in getOrCreate, when they are read.
        if (s != null && s.isExpired()) {
            SESSIONS.remove(playerId);
            return null;
        }
        return s;
    }

    public static void clear(UUID playerId) {
        SESSIONS.remove(playerId);
    }
}
