// Stand-in for Minecraft's StatusEffects (not the real one): the effects the mod and the game use.
package net.minecraft;

public final class class_1294 {
	public static final class_6880<class_1291> field_5904 = of("Speed", true);
	public static final class_6880<class_1291> field_5909 = of("Slowness", false);
	public static final class_6880<class_1291> field_5917 = of("Haste", true);
	public static final class_6880<class_1291> field_5901 = of("Mining Fatigue", false);
	public static final class_6880<class_1291> field_5910 = of("Strength", true);
	public static final class_6880<class_1291> field_5924 = of("Regeneration", true);
	public static final class_6880<class_1291> field_5907 = of("Resistance", true);
	public static final class_6880<class_1291> field_5918 = of("Fire Resistance", true);
	public static final class_6880<class_1291> field_5923 = of("Water Breathing", true);
	public static final class_6880<class_1291> field_5925 = of("Night Vision", true);
	public static final class_6880<class_1291> field_5898 = of("Absorption", true);

	/**
	 * Effects are bare wrappers made here, eleven in all, whereas Minecraft registers its status
	 * effects and has many more.
	 */
	private static class_6880<class_1291> of(String name, boolean beneficial) {
		return new class_6880<>(new class_1291(name, beneficial));
	}
}
