// Stand-in for Minecraft's Entity (not the real one): a name, a world, a place on one line and a small box around it.
package net.minecraft;

public class class_1297 {
	public final String name;
	private final class_1937 world;
	private final double x;
	private boolean sneaking;

	public class_1297(class_1937 world, String name, double x) {
		this.world = world;
		this.name = name;
		this.x = x;
	}

	public double method_23317() {
		return x;
	}

	public double method_23318() {
		return 0;
	}

	public double method_23321() {
		return 0;
	}

	public double method_23323(double heightScale) {
		return 1.8 * heightScale;
	}

	public class_238 method_5829() {
		return new class_238(x - 0.3, 0, -0.3, x + 0.3, 1.8, 0.3);
	}

	public class_1937 method_37908() {
		return world;
	}

	public boolean method_5715() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	public boolean method_5805() {
		return true;
	}

	public void method_5773() {
	}
}
