// Stand-in for Minecraft's ParticleTypes (not the real one): each particle type the mod spawns is one of these.
package net.minecraft;

public final class class_2398 {
	public static final class_2398 field_11207 = new class_2398();
	public static final class_2398 field_11211 = new class_2398();
	public static final class_2398 field_11220 = new class_2398();
	public static final class_2398 field_28478 = new class_2398();
}
