// Stand-in for Minecraft's ItemStack (not the real one): an item and its components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
	public static final class_1799 field_8037 = new class_1799(null);
	private final class_1792 item;
	private final Map<class_9331<?>, Object> components = new HashMap<>();

	public class_1799(class_1792 item) {
		this.item = item;
	}

	public class_1792 method_7909() {
		return item;
	}

	/**
	 * Empty only for a null item; Minecraft also counts air or a zero count as empty.
	 */
	public boolean method_7960() {
		return item == null;
	}

	public class_1799 method_7972() {
		class_1799 copy = new class_1799(item);
		copy.components.putAll(components);
		return copy;
	}

	public boolean method_31574(class_1792 item) {
		return this.item == item;
	}

	public <T> void method_57379(class_9331<T> type, T value) {
		components.put(type, value);
	}

	@SuppressWarnings("unchecked")
	public <T> T method_58695(class_9331<T> type, T fallback) {
		return (T) components.getOrDefault(type, fallback);
	}

	@Override
	public String toString() {
		return item == null ? "empty" : item + (item.method_7886(this) ? " (glint)" : "")
				+ (components.isEmpty() ? "" : " " + components.get(class_9334.field_49628));
	}
}
