// Stand-in for Minecraft's NbtCompound (not the real one): named values in a map.
package net.minecraft;

import java.util.Optional;
import java.util.TreeMap;

public class class_2487 {
	private final TreeMap<String, Object> values = new TreeMap<>();

	public class_2487 copy() {
		class_2487 copy = new class_2487();
		copy.values.putAll(values);
		return copy;
	}

	/**
	 * Exact stored class only here; Minecraft converts between number tags, so reading an int as a
	 * long works there.
	 */
	private <T> Optional<T> get(String key, Class<T> type) {
		return Optional.ofNullable(values.get(key)).filter(type::isInstance).map(type::cast);
	}

	public Optional<Integer> method_10550(String key) {
		return get(key, Integer.class);
	}

	public Optional<Boolean> method_10577(String key) {
		return get(key, Boolean.class);
	}

	public Optional<Long> method_10537(String key) {
		return get(key, Long.class);
	}

	public void method_10569(String key, int value) {
		values.put(key, value);
	}

	public void method_10556(String key, boolean value) {
		values.put(key, value);
	}

	public void method_10544(String key, long value) {
		values.put(key, value);
	}

	public void method_10551(String key) {
		values.remove(key);
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
