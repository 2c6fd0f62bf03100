// Stand-in for Minecraft's PassiveEntity (not the real one): animals such as the cow.
package net.minecraft;

public class class_1296 extends class_1308 {
	public class_1296(class_1937 world, String name, double x, float maxHealth) {
		super(world, name, x, maxHealth);
	}
}
