/*
 * Client-only entry point that writes a load message to the shared GuardStaff logger when the
 * client initializes.
 */
package dorrilor;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class GuardStaffClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		GuardStaff.LOGGER.info("Guard Staff Mod Client Initializer loaded.");
	}
}
