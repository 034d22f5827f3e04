// Stand-in for Minecraft's simple particle type: a particle with no parameters, known by the id it
// is registered under.
package net.minecraft;

public class class_2400 {
}
