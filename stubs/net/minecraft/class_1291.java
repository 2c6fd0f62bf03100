// Stand-in for Minecraft's StatusEffect (not the real one): a name, beneficial or harmful.
package net.minecraft;

public final class class_1291 {
	private final String name;
	private final boolean beneficial;

	class_1291(String name, boolean beneficial) {
		this.name = name;
		this.beneficial = beneficial;
	}

	public boolean method_5573() {
		return beneficial;
	}

	@Override
	public String toString() {
		return name;
	}
}
