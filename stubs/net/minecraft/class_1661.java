// Stand-in for Minecraft's PlayerInventory (not the real one): 36 slots.
package net.minecraft;

import java.util.Arrays;

public final class class_1661 {
	private final class_1799[] slots = new class_1799[36];

	class_1661() {
		Arrays.fill(slots, class_1799.field_8037);
	}

	public int method_5439() {
		return slots.length;
	}

	public class_1799 method_5438(int slot) {
		return slots[slot];
	}

	// Puts the stack in the first free slot; false when there is none
	public boolean method_7394(class_1799 stack) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i].method_7960()) {
				slots[i] = stack;
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		return Arrays.stream(slots).filter(stack -> !stack.method_7960()).toList().toString();
	}
}
