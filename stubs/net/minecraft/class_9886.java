// Stand-in for Minecraft's ToolMaterial (not the real one): one named material.
package net.minecraft;

public record class_9886(String name) {
	public static final class_9886 field_52587 = new class_9886("field_52587");

	@Override
	public String toString() {
		return name;
	}
}
