// Stand-in for Fabric Loader (not the real one): reads fabric.mod.json, weaves the mixins it lists with the real
// Mixin library, calls the `main` then the `client` entrypoints, and runs the stand-in game on typed commands.
package net.fabricmc.loader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Launcher {
	private static ClassLoader game;

	public static void main(String[] args) throws Exception {
		run(new InputStreamReader(System.in, StandardCharsets.UTF_8), new PrintWriter(System.out, true, StandardCharsets.UTF_8));
	}

	// Loads the mod once, then plays one game: a fresh world and player, commands read from in, answers written to out
	public static synchronized void run(Reader in, Writer out) throws Exception {
		if (game == null) {
			load();
		}
		game.loadClass("net.minecraft.StandInGame").getMethod("run", BufferedReader.class, PrintWriter.class)
				.invoke(null, new BufferedReader(in), new PrintWriter(out, true));
	}

	private static void load() throws Exception {
		System.setProperty("mixin.service", MixinStandIn.class.getName());
		MixinBootstrap.init();
		JsonObject mod;
		try (Reader reader = new InputStreamReader(MixinStandIn.LOADER.getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
			mod = new JsonParser().parse(reader).getAsJsonObject();
		}
		for (JsonElement config : mod.getAsJsonArray("mixins")) {
			Mixins.addConfiguration(config.getAsString());
		}
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		game = new GameClassLoader(MixinStandIn.transformerFactory.createTransformer());
		JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
		for (JsonElement main : entrypoints.getAsJsonArray("main")) {
			((ModInitializer) create(main)).onInitialize();
		}
		for (JsonElement client : entrypoints.getAsJsonArray("client")) {
			((ClientModInitializer) create(client)).onInitializeClient();
		}
	}

	private static Object create(JsonElement className) throws Exception {
		return game.loadClass(className.getAsString()).getDeclaredConstructor().newInstance();
	}

	// Defines the game, the mod and Fabric API from their bytes passed through Mixin's transformer; the rest comes from the parent
	private static final class GameClassLoader extends ClassLoader {
		private final IMixinTransformer transformer;

		GameClassLoader(IMixinTransformer transformer) {
			super(MixinStandIn.LOADER);
			this.transformer = transformer;
		}

		@Override
		protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			if (!name.startsWith("net.minecraft.") && !name.startsWith("dorrilor.") && !name.startsWith("net.fabricmc.fabric.")) {
				return super.loadClass(name, resolve);
			}
			Class<?> loaded = findLoadedClass(name);
			if (loaded == null) {
				byte[] bytes = transformer.transformClassBytes(name, name, MixinStandIn.bytes(name));
				loaded = defineClass(name, bytes, 0, bytes.length);
			}
			return loaded;
		}
	}
}
