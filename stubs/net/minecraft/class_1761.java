// Stand-in for Minecraft's ItemGroup (not the real one): a type, and the entries that a creative tab collects.
package net.minecraft;

public final class class_1761 {
	public interface class_7704 {
		void method_45421(class_1792 item);
	}
}
