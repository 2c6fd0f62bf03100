/*
 * Injects at the head of each player tick: if the main hand holds a GuardStaffItem, the effect is
 * topped up, then the player is passed to GuardStaffItem.tickPlayer.
 */
package dorrilor.mixin;

import dorrilor.item.GuardStaffItem;

import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin {
	@Inject(method = "tick", at = @At("HEAD"))
	private void guardStaff$applyProtection(CallbackInfo ci) {
		class_1657 player = (class_1657) (Object) this;

		class_1799 mainHand = player.method_5998(class_1268.field_5808);
		if (mainHand.method_7909() instanceof GuardStaffItem) {
			// Reapplies only when the effect is missing or its method_5578 value is negative, so
			// an existing instance is not overwritten.
			if (!player.method_6059(class_1294.field_5907) || player.method_6112(class_1294.field_5907).method_5578() < 0) {
				player.method_6092(new class_1293(class_1294.field_5907, 40, 0, false, false, true));
			}
		}

		// Runs every tick whatever is held, so tickPlayer must handle players without the staff.
		GuardStaffItem.tickPlayer(player);
	}
}
