// Stand-in for Minecraft's ServerWorld (not the real one): the server side's world; particles are not drawn.
package net.minecraft;

import java.util.List;

public final class class_3218 extends class_1937 {
	public class_3218() {
		super(false);
	}

	public void method_65096(class_2398 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
	}

	// One tick: the time moves on and every entity ticks
	public void tick() {
		time++;
		List.copyOf(entities).forEach(class_1297::method_5773);
	}
}
