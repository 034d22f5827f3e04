// Stand-in for Minecraft's Identifier: a namespace and a path, written "namespace:path".
package net.minecraft;

import java.util.Objects;

public final class class_2960 {
    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_60655(String namespace, String path) {
        // No characters are checked here; Minecraft's Identifier.of throws on invalid ones.
        return new class_2960(namespace, path);
    }

    /**
     * Parses "namespace:path" or "path" (namespace minecraft); null when a character is not allowed.
     */
    public static class_2960 method_12829(String text) {
        int colon = text.indexOf(':');
        // A leading colon leaves the namespace empty here, where Minecraft's Identifier falls back
        // to minecraft.
        String namespace = colon < 0 ? "minecraft" : text.substring(0, colon);
        String path = text.substring(colon + 1);
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9_./-]*")) {
            return null;
        }
        return new class_2960(namespace, path);
    }

    public String namespace() {
        return namespace;
    }

    public String method_12832() {
        return path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
