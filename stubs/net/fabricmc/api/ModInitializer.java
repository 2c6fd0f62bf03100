// Stand-in for Fabric Loader's ModInitializer (not the real one): the `main` entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
	void onInitialize();
}
