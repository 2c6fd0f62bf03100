// Stand-in for Minecraft's RegistryEntry (not the real one): holds its value.
package net.minecraft;

public record class_6880<T>(T comp_349) {
	@Override
	public String toString() {
		return comp_349.toString();
	}
}
