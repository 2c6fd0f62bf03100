// Stand-in for Minecraft's SoundEvents (not the real one): the sounds the mod plays.
package net.minecraft;

public final class class_3417 {
	public static final class_3414 field_14709 = new class_3414();
	public static final class_3414 field_14738 = new class_3414();
	public static final class_3414 field_14891 = new class_3414();
	public static final class_3414 field_14931 = new class_3414();
	public static final class_3414 field_15119 = new class_3414();
	public static final class_3414 field_15195 = new class_3414();
	public static final class_3414 field_17265 = new class_3414();
	public static final class_3414 field_19344 = new class_3414();
}
