// Stand-in for Minecraft's World: what the server's and the client's worlds share.
package net.minecraft;

public abstract class class_1937 {
    public final class_5819 field_9229 = new class_5819();
}
