// Stand-in for Minecraft 1.21.11's PermissionSet.
package net.minecraft.server.permissions;

@FunctionalInterface
public interface PermissionSet {
    boolean hasPermission(Permission permission);
}
