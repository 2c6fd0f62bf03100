/*
 * Runs the Guard Staff mod end to end. Each test feeds typed commands to Launcher.run, which loads
 * the mod on its first call and then plays a fresh world with one player. The test then checks the
 * text that was printed. play joins the commands into one newline-separated script, so one
 * argument may hold several lines. status picks a creature's last printed line, and count tallies
 * occurrences of a substring.
 */
package dorrilor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;

import net.fabricmc.loader.Launcher;

import org.junit.jupiter.api.Test;

// Every test plays the stand-in game as the README's start does: the mod loaded from fabric.mod.json, its mixins woven
class GuardStaffTest {
	/**
	 * A sneaking use switches the selected limit break instead of firing it. Sneaking is turned
	 * off again so that a later plain use fires the chosen one. Repeating it n times moves n steps
	 * through the unlocked limit breaks.
	 */
	private static final String SWITCH = "sneak on\nuse\nsneak off";

	/**
	 * Each call plays a new world and player, so nothing carries over between calls within one
	 * test.
	 */
	private static String play(String... commands) throws Exception {
		StringWriter out = new StringWriter();
		Launcher.run(new StringReader(String.join("\n", commands)), out);
		return out.toString();
	}

	private static int count(String text, String part) {
		// The limit -1 keeps trailing empty pieces, so a match at the very end still counts: "ab;"
		// split on ";" gives ["ab", ""], which is one match. Pattern.quote makes characters such
		// as [ and ] literal.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	// The last status line of the named creature
	private static String status(String out, String name) {
		// The colon keeps lines such as "Player died" out. orElseThrow fails the test if the
		// creature printed no status line.
		return Arrays.stream(out.split("\n")).filter(line -> line.startsWith(name + ":")).reduce((a, b) -> b).orElseThrow();
	}

	@Test
	void startRegistersTheStaffAndListsItInTheCombatTab() throws Exception {
		String out = play();
		assertTrue(out.contains("Item registry: guard-staff-4s2dcbfq:dorrilor (stack size 1, sword of field_52587 (3.0 damage, -2.4 speed))"), out);
		assertTrue(out.contains("Combat tab: guard-staff-4s2dcbfq:dorrilor"), out);
	}

	@Test
	void newStaffIsInitializedAndGlints() throws Exception {
		assertTrue(status(play("give staff", "status"), "Player").contains("main hand guard-staff-4s2dcbfq:dorrilor (glint) {Initialized=true, KillCount=0, "
				+ "LBUse0=0, LBUse1=0, LBUse2=0, LBUse3=0, LBUse4=0, LBUse5=0, LBUse6=0, SelectedLB=0, TotalKills=0}"));
	}

	@Test
	void tooltipShowsKillsAndLimitBreaksAndNamesGrandGospelOnceUnlocked() throws Exception {
		// The second tooltip comes after ten kills and a totem saving the player from 30 damage.
		// It shows a full kill bar and GRAND GOSPEL named instead of ???.
		String out = play("give staff", "tooltip", "kill zombie 10", "give totem offhand", "hurt 30", "tooltip");
		assertTrue(out.contains("Current: Healing Wind [yellow]\nKills: 0/10 [red]\nTotal Kills: 0 [gray]"), out);
		assertTrue(out.contains("» Healing Wind (Unlocked)  • Used: 0 [green]\n  Seal Evil (Locked)  • Used: 0 [dark_gray]"), out);
		assertTrue(out.contains("  ??? (Locked)  • Used: 0 [dark_gray]"), out);
		assertTrue(out.contains("Kills: 10/10 [green]"), out);
		assertTrue(out.contains("  GRAND GOSPEL (Unlocked)  • Used: 0 [green]"), out);
	}

	@Test
	void killsCountOnlyWithTheStaffInTheMainHandAndAnnounceReady() throws Exception {
		String out = play("give staff", "kill zombie 9", "status");
		assertTrue(out.contains("KillCount=9") && out.contains("TotalKills=9"), out);
		assertFalse(out.contains("Ready"), out);
		// Nine kills print no ready message. The tenth, a cow here, prints it exactly once.
		assertEquals(1, count(play("give staff", "kill zombie 9", "kill cow"), "[actionbar] ⚡ Healing Wind Ready! ⚡"));
		assertTrue(play("give staff offhand", "kill zombie", "status").contains("KillCount=0"));
	}

	@Test
	void useNeedsKillsInSurvivalOnlyAndResetsThem() throws Exception {
		// Seven kills fall three short of ten, so the first use fails. Three more make ten, and
		// the second use succeeds, zeroing KillCount and raising LBUse0 to 1.
		String out = play("give staff", "kill zombie 7", "use", "kill zombie 3", "use", "status");
		assertTrue(out.contains("[actionbar] Need 3 more kills!\nResult: FAIL"), out);
		assertTrue(out.contains("[chat] ★ Healing Wind ★\nResult: SUCCESS"), out);
		assertTrue(status(out, "Player").contains("KillCount=0, LBUse0=1,"), out);
		// In creative, the use succeeds on three kills, keeps them, and is still counted.
		out = play("gamemode creative", "give staff", "kill zombie 3", "use", "status");
		assertTrue(status(out, "Player").contains("KillCount=3, LBUse0=1,"), out);
	}

	@Test
	void healingWindAndSealEvilReachTheRightCreatures() throws Exception {
		// hurt 8 all takes 8 from every entity: players go from 20 to 12, the cow from 10 to 2,
		// the zombie from 20 to 12. Healing Wind heals the players and the cow but not the zombie.
		// Seal Evil then marks the zombie only.
		String out = play("gamemode creative", "give staff", "summon zombie 3", "summon cow 4", "summon player 5", "hurt 8 all", "use", "status",
				SWITCH, "use", "status");
		assertTrue(status(out, "Player").contains("health 20.0/20.0"), out);
		assertTrue(status(out, "Other player").contains("health 20.0/20.0"), out);
		assertTrue(status(out, "Cow").contains("health 10.0/10.0") && status(out, "Cow").contains("effects []"), out);
		assertTrue(status(out, "Zombie").contains("health 12.0/20.0, main hand empty, off hand empty, "
				+ "effects [Slowness 4 (1200 ticks), Mining Fatigue 4 (1200 ticks)]"), out);
	}

	@Test
	void buffingLimitBreaksReachTheRightCreatures() throws Exception {
		// Two switches select Breath of the Earth. The regex allows only 1200-tick level-0
		// effects, so the 600-tick Slowness must be gone. The 39-tick Resistance from holding the
		// staff must also have been overwritten.
		String out = play("gamemode creative", "give staff", "tick", "effect slowness", SWITCH, SWITCH, "use", "status");
		assertTrue(status(out, "Player").matches(".*effects \\[Resistance 0 \\(1200 ticks\\)(, [A-Za-z ]+ 0 \\(1200 ticks\\))?].*"), out);
		// Three switches reach Fury Brand and one more reaches Planet Protector. The cow gets only
		// the Resistance and the zombie gets nothing.
		out = play("gamemode creative", "give staff", "summon zombie 3", "summon cow 4", SWITCH, SWITCH, SWITCH, "use", SWITCH, "use", "status");
		assertTrue(status(out, "Player").contains("Strength 3 (2400 ticks), Haste 1 (2400 ticks), Resistance 9 (1200 ticks)"), out);
		assertTrue(status(out, "Cow").contains("effects [Resistance 9 (1200 ticks)]"), out);
		assertTrue(status(out, "Zombie").contains("effects []"), out);
		// Five switches reach Pulse of Life, which restores health from 10 to 20.
		out = play("gamemode creative", "give staff", "effect slowness", "hurt 10", SWITCH, SWITCH, SWITCH, SWITCH, SWITCH, "use", "status");
		assertTrue(status(out, "Player").startsWith("Player: health 20.0/20.0") && status(out, "Player").contains("saturation 20.0"), out);
		assertFalse(status(out, "Player").contains("Slowness"), out);
	}

	@Test
	void switchingCyclesThroughAllInCreativeAndStaysInSurvivalWithNothingUnlocked() throws Exception {
		// Seven sneaking uses in creative visit all seven limit breaks and wrap back to Healing
		// Wind.
		String out = play("gamemode creative", "give staff", "sneak on", "use", "use", "use", "use", "use", "use", "use");
		assertTrue(out.contains("Seal Evil\nResult: SUCCESS\n[actionbar] Switched to: Breath of the Earth\nResult: SUCCESS\n"
				+ "[actionbar] Switched to: Fury Brand\nResult: SUCCESS\n[actionbar] Switched to: Planet Protector\nResult: SUCCESS\n"
				+ "[actionbar] Switched to: Pulse of Life\nResult: SUCCESS\n[actionbar] Switched to: GRAND GOSPEL\nResult: SUCCESS\n"
				+ "[actionbar] Switched to: Healing Wind"), out);
		// Only Healing Wind is unlocked, so there is nothing to switch to and the three kills are
		// kept.
		out = play("give staff", "kill zombie 3", "sneak on", "use", "status");
		assertFalse(out.contains("Switched"), out);
		assertTrue(out.contains("KillCount=3"), out);
	}

	@Test
	void sealEvilUnlocksAfterFiveHealingWindsAndBreathOfTheEarthAtFortyKills() throws Exception {
		String round = "kill zombie 10\nuse";
		// Each round earns ten kills and fires Healing Wind. The fourth use, at 40 total kills,
		// unlocks Breath of the Earth, and the fifth unlocks Seal Evil.
		String out = play("give staff", round, round, round, round, round, "kill zombie 3", "sneak on", "use", "status", "use", "use");
		assertTrue(out.contains("[chat] ★ Healing Wind ★\n[chat] ★ NEW LIMIT BREAK UNLOCKED: Breath of the Earth ★\nResult: SUCCESS\n[actionbar] ⚡ Healing "
				+ "Wind Ready! ⚡\n[chat] ★ Healing Wind ★\n[chat] ★ NEW LIMIT BREAK UNLOCKED: Seal Evil ★\nResult: SUCCESS"), out);
		assertEquals(2, count(out, "NEW LIMIT BREAK UNLOCKED"), out);
		assertTrue(out.contains("[actionbar] Switched to: Seal Evil\nResult: SUCCESS\n"), out);
		assertTrue(status(out, "Player").contains("KillCount=0"), out);
		// In survival, switching skips the limit breaks that are still locked.
		assertTrue(out.endsWith("Switched to: Breath of the Earth\nResult: SUCCESS\n[actionbar] Switched to: Healing Wind\nResult: SUCCESS\n"), out);
	}

	@Test
	void survivingAHitWithATotemUnlocksGrandGospelOnceWhereverTheStaffIs() throws Exception {
		// "empty" moves the staff from the main hand into the inventory. Each totem turns the
		// lethal 30 damage into health 1, but only the first save announces the unlock.
		String out = play("give staff", "empty", "give totem offhand", "hurt 30", "give totem offhand", "hurt 30", "status");
		assertEquals(1, count(out, "[chat] ★★★ FINAL LIMIT BREAK UNLOCKED: GRAND GOSPEL ★★★"), out);
		assertTrue(status(out, "Player").contains("health 1.0/20.0"), out);
		assertFalse(play("give staff", "hurt 30").contains("FINAL"));
	}

	@Test
	void heldStaffGivesResistanceOnlyInTheMainHand() throws Exception {
		// Resistance comes only while the staff is in the main hand. After "empty" it sits in the
		// inventory and gives none.
		assertTrue(status(play("give staff", "tick", "status"), "Player").contains("effects [Resistance 0 (39 ticks)]"));
		assertTrue(status(play("give staff", "empty", "tick", "status"), "Player").contains("effects []"));
	}

	@Test
	void grandGospelChantsWithATotemUntilItIsTakenOrTheTimeEnds() throws Exception {
		// After six switches to GRAND GOSPEL, the use puts a totem in the off hand and pushes that
		// second staff into the inventory. The other player stands at distance 3.
		String start = "gamemode creative\ngive staff\ngive staff offhand\nsummon player 3\nhurt 10 all\n" + (SWITCH + "\n").repeat(6) + "use\ntick\nstatus";
		String out = play(start);
		assertTrue(out.contains("[chat] ◆ GRAND GOSPEL ACTIVATED ◆"), out);
		String player = status(out, "Player");
		assertTrue(player.startsWith("Player: health 20.0/20.0") && player.contains("GG_totemPlaced=true"), out);
		assertTrue(player.contains("off hand minecraft:totem_of_undying") && player.contains("inventory [guard-staff"), out);
		assertEquals(3, count(player, "(5999 ticks)"), out);
		assertTrue(status(out, "Other player").contains("health 20.0/20.0"), out);
		String ended = "off hand empty, effects [";
		// Emptying the off hand moves the totem to the inventory. The next tick then ends the
		// chant, leaving shorter after-effects.
		player = status(play(start, "empty offhand", "tick", "status"), "Player");
		assertTrue(player.contains(ended) && player.contains("Regeneration 1 (199 ticks)") && player.contains("Absorption 3 (599 ticks)")
				&& player.contains("Fire Resistance 0 (599 ticks)") && !player.contains("GrandGospelEnd"), player);
		// Counting the tick inside start, 5994 ticks keep the chant running and 5995 end it.
		assertTrue(status(play(start, "tick 5993", "status"), "Player").contains("GG_totemPlaced=true, GrandGospelEnd=6000"));
		player = status(play(start, "tick 5994", "status"), "Player");
		assertTrue(player.contains(ended) && !player.contains("GG_"), player);
		// A totem of the player's own, held when the chant starts, is kept at its end
		player = status(play(start.replace("give staff offhand", "give totem offhand"), "tick 6000", "status"), "Player");
		assertTrue(player.contains("off hand minecraft:totem_of_undying") && !player.contains("GG_"), player);
	}
}
