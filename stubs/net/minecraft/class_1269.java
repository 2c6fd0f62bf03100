// Stand-in for Minecraft's ActionResult (not the real one).
package net.minecraft;

public enum class_1269 {
	field_5812("SUCCESS"),
	field_5814("FAIL"),
	field_5811("PASS");

	private final String name;

	class_1269(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
