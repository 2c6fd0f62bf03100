/*
 * Mixin on class_1309 that runs at the start of onDeath: when the damage source's method_5529
 * result is a player holding a GuardStaffItem in the class_1268.field_5808 hand, it calls
 * GuardStaffItem.onKill with that player and stack.
 */
package dorrilor.mixin;

import dorrilor.item.GuardStaffItem;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {
	@Inject(method = "onDeath", at = @At("HEAD"))
	private void guardStaff$onEntityDeath(class_1282 damageSource, CallbackInfo ci) {
		if (damageSource.method_5529() instanceof class_1657 player) {
			class_1799 mainHand = player.method_5998(class_1268.field_5808);
			if (mainHand.method_7909() instanceof GuardStaffItem) {
				GuardStaffItem.onKill(player, mainHand);
			}
		}
	}
}
