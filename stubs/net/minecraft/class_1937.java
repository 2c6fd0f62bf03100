// Stand-in for Minecraft's World (not the real one): its side, time and entities; sounds are silent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class class_1937 {
	public final boolean field_9236;
	protected long time;
	public final List<class_1297> entities = new ArrayList<>();

	protected class_1937(boolean isClient) {
		field_9236 = isClient;
	}

	public long method_8510() {
		return time;
	}

	/**
	 * Silent in this stub; Minecraft plays the sound to nearby players except the given one.
	 */
	public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
	}

	public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
		return entities.stream().filter(type::isInstance).map(type::cast)
				.filter(entity -> entity.method_5829().intersects(box) && predicate.test(entity)).toList();
	}
}
