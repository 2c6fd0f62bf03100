// Stand-in for Minecraft's Registry (not the real one): entries kept by their id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2378<T> {
	public final Map<class_2960, T> entries = new LinkedHashMap<>();

	public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
		// A repeated id overwrites here, whereas Minecraft's registry throws.
		registry.entries.put(key.id(), entry);
		return entry;
	}
}
