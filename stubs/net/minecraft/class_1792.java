// Stand-in for Minecraft's Item (not the real one): its settings and the members the mod overrides.
package net.minecraft;

import java.util.function.Consumer;

public class class_1792 {
	public final class_1793 settings;

	public class_1792(class_1793 settings) {
		this.settings = settings;
	}

	/**
	 * Always false here; Minecraft's Item returns true for enchanted stacks.
	 */
	public boolean method_7886(class_1799 stack) {
		return false;
	}

	public void method_67187(class_1799 stack, class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
	}

	public class_1799 method_7854() {
		return new class_1799(this);
	}

	public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		return class_1269.field_5811;
	}

	@Override
	public String toString() {
		return settings.key.id().toString();
	}

	public static class class_1793 {
		private int maxCount = 64;
		private class_5321<class_1792> key;
		private String sword = "";

		public class_1793 method_7889(int maxCount) {
			this.maxCount = maxCount;
			return this;
		}

		public class_1793 method_63686(class_5321<class_1792> key) {
			this.key = key;
			return this;
		}

		public class_1793 method_66333(class_9886 material, float attackDamage, float attackSpeed) {
			sword = ", sword of " + material + " (" + attackDamage + " damage, " + attackSpeed + " speed)";
			return this;
		}

		@Override
		public String toString() {
			return "stack size " + maxCount + sword;
		}
	}

	public interface class_9635 {
	}
}
