// Stand-in for Minecraft's MobEntity (not the real one).
package net.minecraft;

public class class_1308 extends class_1309 {
	public class_1308(class_1937 world, String name, double x, float maxHealth) {
		super(world, name, x, maxHealth);
	}
}
