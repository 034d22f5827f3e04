// Stand-in for Minecraft's SpriteProvider: the sprite for a particle's age.
package net.minecraft;

public interface class_4002 {
    class_2960 sprite(int age, int maxAge);
}
