// Stand-in for Minecraft's SoundEvent (not the real one): a type only, the stand-in game is silent.
package net.minecraft;

public final class class_3414 {
}
