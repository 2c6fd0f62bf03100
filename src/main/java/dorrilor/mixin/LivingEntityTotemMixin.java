/*
 * Mixin on class_1309 that brackets damage with a HEAD and a RETURN injection so that a totem used
 * by a player can be credited to a Guard Staff. HEAD stores whether either hand holds
 * class_1802.field_8288, and RETURN checks the hands again for a living player. If a totem was
 * consumed, the first GuardStaffItem found gets GuardStaffItem.onTotemUse.
 */
package dorrilor.mixin;

import dorrilor.item.GuardStaffItem;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityTotemMixin {
	/**
	 * Per-entity flag written at HEAD and read at RETURN of the same damage call. Non-player
	 * entities never write it.
	 */
	private boolean guardStaff$hadTotemBefore = false;

	@Inject(method = "damage", at = @At("HEAD"))
	private void guardStaff$checkTotemBefore(class_3218 world, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
		if ((Object) this instanceof class_1657 player) {
			guardStaff$hadTotemBefore = hasTotem(player);
		}
	}

	// A totem held before the damage but gone after it, while the player survived, counts as a totem use
	@Inject(method = "damage", at = @At("RETURN"))
	private void guardStaff$checkTotemAfter(class_3218 world, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
		if ((Object) this instanceof class_1657 player) {
			// A dead player is skipped, so a totem that is gone after a lethal hit without saving
			// the player triggers nothing.
			if (player.method_5805()) {
				boolean hasTotemNow = hasTotem(player);
				if (guardStaff$hadTotemBefore && !hasTotemNow) {
					// Hands are searched before inventory slots, and each loop returns at its
					// first match, so onTotemUse runs at most once per damage call.
					for (class_1268 hand : class_1268.values()) {
						class_1799 stack = player.method_5998(hand);
						if (stack.method_7909() instanceof GuardStaffItem) {
							GuardStaffItem.onTotemUse(player, stack);
							return;
						}
					}
					for (int i = 0; i < player.method_31548().method_5439(); i++) {
						class_1799 stack = player.method_31548().method_5438(i);
						if (stack.method_7909() instanceof GuardStaffItem) {
							GuardStaffItem.onTotemUse(player, stack);
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Returns true as soon as any hand holds a stack matching class_1802.field_8288 via
	 * method_31574. Inventory slots are not checked here.
	 */
	private boolean hasTotem(class_1657 player) {
		for (class_1268 hand : class_1268.values()) {
			class_1799 stack = player.method_5998(hand);
			if (stack.method_31574(class_1802.field_8288)) {
				return true;
			}
		}
		return false;
	}
}
