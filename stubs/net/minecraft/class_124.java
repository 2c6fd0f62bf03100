// Stand-in for Minecraft's Formatting (not the real one): the colours and styles the mod uses.
package net.minecraft;

public enum class_124 {
	field_1054("yellow"),
	field_1056("italic"),
	field_1060("green"),
	field_1061("red"),
	field_1062("dark_aqua"),
	field_1063("dark_gray"),
	field_1065("gold"),
	field_1067("bold"),
	field_1068("white"),
	field_1075("aqua"),
	field_1076("light_purple"),
	field_1080("gray");

	private final String name;

	class_124(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		// This prints its name; Minecraft's Formatting prints its § code.
		return name;
	}
}
