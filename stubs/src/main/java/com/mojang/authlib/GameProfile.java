// Stand-in for authlib's GameProfile: name() (1.21.11) or getName() (1.21).
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
    public String getName() {
        return name;
    }
}
