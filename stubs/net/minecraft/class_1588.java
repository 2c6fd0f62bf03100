// Stand-in for Minecraft's HostileEntity (not the real one): monsters such as the zombie.
package net.minecraft;

public class class_1588 extends class_1308 {
	public class_1588(class_1937 world, String name, double x, float maxHealth) {
		super(world, name, x, maxHealth);
	}
}
