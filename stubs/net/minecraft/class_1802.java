// Stand-in for Minecraft's Items (not the real one): the totem of undying only.
package net.minecraft;

public final class class_1802 {
	public static final class_1792 field_8288 = new class_1792(new class_1792.class_1793().method_7889(1)
			.method_63686(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("minecraft", "totem_of_undying"))));
}
