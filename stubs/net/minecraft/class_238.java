// Stand-in for Minecraft's Box (not the real one): an axis-aligned box.
package net.minecraft;

public record class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
	public class_238 method_1014(double by) {
		return new class_238(minX - by, minY - by, minZ - by, maxX + by, maxY + by, maxZ + by);
	}

	boolean intersects(class_238 o) {
		return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
	}
}
