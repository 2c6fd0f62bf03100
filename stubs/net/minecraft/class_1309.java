// Stand-in for Minecraft's LivingEntity (not the real one): health, hands, status effects, damage and death.
package net.minecraft;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
	private float health;
	private final float maxHealth;
	private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
	private final Map<class_1268, class_1799> hands = new EnumMap<>(class_1268.class);

	public class_1309(class_1937 world, String name, double x, float maxHealth) {
		super(world, name, x);
		this.maxHealth = maxHealth;
		health = maxHealth;
	}

	public float method_6032() {
		return health;
	}

	public void method_6033(float health) {
		this.health = Math.max(0, Math.min(health, maxHealth));
	}

	public float method_6063() {
		return maxHealth;
	}

	// A new effect replaces the one of the same kind
	public boolean method_6092(class_1293 effect) {
		effects.put(effect.method_5579(), effect);
		return true;
	}

	public boolean method_6059(class_6880<class_1291> effect) {
		return effects.containsKey(effect);
	}

	public class_1293 method_6112(class_6880<class_1291> effect) {
		return effects.get(effect);
	}

	public boolean method_6016(class_6880<class_1291> effect) {
		return effects.remove(effect) != null;
	}

	public Collection<class_1293> method_6026() {
		return effects.values();
	}

	public class_1799 method_5998(class_1268 hand) {
		return hands.getOrDefault(hand, class_1799.field_8037);
	}

	public void method_6122(class_1268 hand, class_1799 stack) {
		hands.put(hand, stack);
	}

	public class_1799 method_6079() {
		return method_5998(class_1268.field_5810);
	}

	@Override
	public boolean method_5805() {
		return health > 0;
	}

	// Lowers health; at zero a totem of undying held in either hand is used up and the entity lives on, else it dies
	public boolean method_64397(class_3218 world, class_1282 source, float amount) {
		if (!method_5805()) {
			return false;
		}
		method_6033(health - amount);
		if (health == 0) {
			for (class_1268 hand : class_1268.values()) {
				if (method_5998(hand).method_31574(class_1802.field_8288)) {
					method_6122(hand, class_1799.field_8037);
					health = 1;
					return true;
				}
			}
			method_6078(source);
		}
		return true;
	}

	// Death: the entity leaves its world
	public void method_6078(class_1282 source) {
		method_37908().entities.remove(this);
	}

	// Effects count down, and those that run out end
	@Override
	public void method_5773() {
		effects.values().removeIf(effect -> !effect.tick());
	}

	@Override
	public String toString() {
		return name + ": health " + health + "/" + maxHealth + ", main hand " + method_5998(class_1268.field_5808)
				+ ", off hand " + method_6079() + ", effects " + effects.values();
	}
}
