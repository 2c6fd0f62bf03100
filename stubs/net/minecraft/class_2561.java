// Stand-in for Minecraft's Text (not the real one): a literal, and its plain string form.
package net.minecraft;

public interface class_2561 {
	static class_5250 method_43470(String literal) {
		return new class_5250(literal);
	}

	String getString();
}
