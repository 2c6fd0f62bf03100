// Stand-in for the Minecraft game (not the real one): one server world with one player, driven by typed commands.
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

public final class StandInGame {
	private final class_3218 world = new class_3218();
	private final class_1657 player;
	private final PrintWriter out;

	private StandInGame(PrintWriter out) {
		this.out = out;
		player = new class_1657(world, "Player", 0, out::println);
		world.entities.add(player);
	}

	public static void run(BufferedReader in, PrintWriter out) throws IOException {
		class_7923.field_41178.entries.forEach((id, item) -> out.println("Item registry: " + id + " (" + item.settings + ")"));
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).invoker(item -> out.println("Combat tab: " + item));
		StandInGame game = new StandInGame(out);
		for (String line; (line = in.readLine()) != null; ) {
			try {
				game.command(line.trim().split("\\s+"));
			} catch (NumberFormatException e) {
				out.println("Not a number: " + line);
			}
		}
	}

	private void command(String[] words) {
		String arg = words.length > 1 ? words[1] : "";
		class_1799 held = player.method_5998(class_1268.field_5808);
		class_1268 hand = words[words.length - 1].equals("offhand") ? class_1268.field_5810 : class_1268.field_5808;
		switch (words[0]) {
			case "" -> { }
			case "give" -> hold(hand, switch (arg) {
				case "staff" -> class_7923.field_41178.entries.get(class_2960.method_60655("guard-staff-4s2dcbfq", "dorrilor")).method_7854();
				case "totem" -> new class_1799(class_1802.field_8288);
				default -> null;
			});
			case "empty" -> hold(hand, class_1799.field_8037);
			case "summon" -> summon(arg, words.length > 2 ? Double.parseDouble(words[2]) : 2);
			case "kill" -> {
				for (int i = words.length > 2 ? Integer.parseInt(words[2]) : 1; i > 0; i--) {
					class_1309 mob = summon(arg, 1);
					if (mob != null) {
						mob.method_64397(world, new class_1282(player), Float.MAX_VALUE);
					}
				}
			}
			case "hurt" -> {
				float amount = Float.parseFloat(arg);
				for (class_1297 entity : words.length > 2 && words[2].equals("all") ? List.copyOf(world.entities) : List.of(player)) {
					class_1309 living = (class_1309) entity;
					living.method_64397(world, new class_1282(null), amount);
					if (!living.method_5805()) {
						out.println(living.name + " died");
					}
				}
			}
			case "effect" -> {
				if (arg.equals("slowness")) {
					player.method_6092(new class_1293(class_1294.field_5909, 600, 0, false, true));
				} else {
					out.println("Unknown effect: " + arg);
				}
			}
			case "sneak" -> player.setSneaking(arg.equals("on"));
			case "gamemode" -> player.setCreative(arg.equals("creative"));
			case "use" -> out.println(held.method_7960() ? "Nothing in the main hand" : "Result: " + held.method_7909().method_7836(world, player, class_1268.field_5808));
			case "tick" -> {
				for (int i = arg.isEmpty() ? 1 : Integer.parseInt(arg); i > 0; i--) {
					world.tick();
				}
			}
			case "tooltip" -> {
				if (!held.method_7960()) {
					held.method_7909().method_67187(held, null, null, out::println, null);
				}
			}
			case "status" -> {
				out.println(player);
				world.entities.stream().filter(entity -> entity != player).forEach(entity -> out.println(entity + " at " + entity.method_23317()));
			}
			default -> out.println("Unknown command: " + words[0]);
		}
	}

	// The stack goes to the hand; the hand's old item goes to the inventory
	private void hold(class_1268 hand, class_1799 stack) {
		if (stack == null) {
			out.println("Unknown item");
			return;
		}
		class_1799 old = player.method_5998(hand);
		if (!old.method_7960() && !player.method_31548().method_7394(old)) {
			// When the inventory refuses the stack, the player's drop method only prints it in
			// this stub, whereas Minecraft would spawn it as an item in the world.
			player.method_7329(old, false, false);
		}
		player.method_6122(hand, stack);
	}

	private class_1309 summon(String kind, double distance) {
		class_1309 entity = switch (kind) {
			case "zombie" -> new class_1588(world, "Zombie", distance, 20);
			case "cow" -> new class_1296(world, "Cow", distance, 10);
			case "player" -> new class_1657(world, "Other player", distance, out::println);
			default -> null;
		};
		if (entity == null) {
			out.println("Unknown creature: " + kind);
		} else {
			world.entities.add(entity);
		}
		return entity;
	}
}
