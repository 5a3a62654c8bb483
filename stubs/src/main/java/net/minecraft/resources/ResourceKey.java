// Stand-in for Minecraft's ResourceKey: its id as location() (1.21) or identifier() (1.21.11).
package net.minecraft.resources;

public record ResourceKey<T>(String location) {
    public String identifier() {
        return location;
    }
}
