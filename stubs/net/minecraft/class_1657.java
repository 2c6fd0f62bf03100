// Stand-in for Minecraft's PlayerEntity (not the real one): inventory, hunger, game mode, messages and its tick.
package net.minecraft;

import java.util.function.Consumer;

public class class_1657 extends class_1309 {
	private final class_1661 inventory = new class_1661();
	private final class_1702 hungerManager = new class_1702();
	private final Consumer<String> messages;
	private boolean creative;

	public class_1657(class_1937 world, String name, double x, Consumer<String> messages) {
		super(world, name, x, 20);
		this.messages = messages;
	}

	public boolean method_68878() {
		return creative;
	}

	public void setCreative(boolean creative) {
		this.creative = creative;
	}

	public void method_7353(class_2561 message, boolean overlay) {
		messages.accept((overlay ? "[actionbar] " : "[chat] ") + message.getString());
	}

	public class_1702 method_7344() {
		return hungerManager;
	}

	public class_1661 method_31548() {
		return inventory;
	}

	public void method_7329(class_1799 stack, boolean throwRandomly, boolean retainOwnership) {
		messages.accept("[dropped] " + stack);
	}

	// The player's own tick, which the mod's PlayerEntityMixin hooks
	@Override
	public void method_5773() {
		super.method_5773();
	}

	@Override
	public String toString() {
		return super.toString() + ", " + hungerManager + ", inventory " + inventory;
	}
}
