/*
 * Implements a staff weapon whose progress is kept in the stack's custom-data compound: a selected
 * limit break index from 0 to 6, a kill counter toward it, lifetime kills, use counts for each
 * index and unlock flags. Kills reported through onKill fill the counter. A right-click on the
 * server spends the counter to run the selected effect, raises that index's use count and
 * announces any index whose kill or use thresholds are newly met; a sneak-right-click instead
 * cycles to the next unlocked index. Index 6 mostly records an end time, and tickPlayer then
 * drives its timed phase: a start burst once, a placed offhand totem, and closing effects. Each
 * edit to the compound is followed by method_57379, which stores it back on the stack.
 */
package dorrilor.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1296;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_6880;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.class_9886;

public class GuardStaffItem extends class_1792 {
    /**
     * Used only by the constructor, where both are passed to settings.method_66333 together with
     * class_9886.field_52587; none of the limit break logic reads them.
     */
    private static final float EXTRA_DAMAGE = 3.0f;
    private static final float ATTACK_SPEED = -2.4f;
    
    public GuardStaffItem(class_1792.class_1793 settings) {
        super(settings.method_66333(class_9886.field_52587, EXTRA_DAMAGE, ATTACK_SPEED));
    }

    // Kills needed for each limit break
    private static final int[] KILL_REQUIREMENTS = {10, 10, 15, 15, 20, 20, 30};
    
    // Unlock conditions for each LB (total kills needed, or uses of previous LB)
    private static final int[] UNLOCK_KILLS = {0, 0, 40, 0, 80, 0, 0}; // Cumulative kills
    /**
     * A zero in either table skips that check, and isLimitBreakUnlocked applies both tables. So
     * index 2 needs 40 lifetime kills, index 3 needs six uses of index 2, and index 5 needs seven
     * uses of index 4. Index 6 ignores both tables, and index 0 never reaches them.
     */
    private static final int[] UNLOCK_USES = {0, 5, 0, 6, 0, 7, 0}; // Uses of previous LB (0 = no requirement)
    
    /**
     * Parallel to both tables above and to the LBUse0 to LBUse6 keys. Every loop over limit breaks
     * takes its bound from this array's length, so all four arrays must keep the same length of
     * seven.
     */
    private static final String[] LB_NAMES = {
        "Healing Wind",
        "Seal Evil",
        "Breath of the Earth",
        "Fury Brand",
        "Planet Protector",
        "Pulse of Life",
        "GRAND GOSPEL"
    };
    
    /**
     * Returns true for every stack, whatever its data.
     */
    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }
    
    /**
     * Builds the tooltip from the stack's compound without writing to it. SelectedLB indexes
     * KILL_REQUIREMENTS and LB_NAMES directly, so it must stay between 0 and 6, which every writer
     * in this class keeps.
     */
    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        super.method_67187(stack, context, displayComponent, textConsumer, type);
        
        class_2487 nbt = getOrCreateNbt(stack);
        int selectedLB = nbt.method_10550("SelectedLB").orElse(0);
        int killCount = nbt.method_10550("KillCount").orElse(0);
        int totalKills = nbt.method_10550("TotalKills").orElse(0);
        int required = KILL_REQUIREMENTS[selectedLB];
        
        textConsumer.accept(class_2561.method_43470(""));
        textConsumer.accept(class_2561.method_43470("Ancient guardian's weapon").method_27695(class_124.field_1080, class_124.field_1056));
        textConsumer.accept(class_2561.method_43470("✦ Protection I while held").method_27692(class_124.field_1075));
        textConsumer.accept(class_2561.method_43470(""));
        textConsumer.accept(class_2561.method_43470("═══ LIMIT BREAK SYSTEM ═══").method_27695(class_124.field_1065, class_124.field_1067));
        textConsumer.accept(class_2561.method_43470("Current: ").method_27692(class_124.field_1054)
            .method_10852(class_2561.method_43470(LB_NAMES[selectedLB]).method_27692(class_124.field_1068)));
        // The kill line takes one color once the counter reaches the requirement, for example
        // 10/10 on index 0, and another color while it is below.
        textConsumer.accept(class_2561.method_43470("Kills: " + killCount + "/" + required)
            .method_27692(killCount >= required ? class_124.field_1060 : class_124.field_1061));
        textConsumer.accept(class_2561.method_43470("Total Kills: " + totalKills).method_27692(class_124.field_1080));
        textConsumer.accept(class_2561.method_43470(""));
        textConsumer.accept(class_2561.method_43470("Right-Click: ").method_27692(class_124.field_1054)
            .method_10852(class_2561.method_43470("Use Limit Break").method_27692(class_124.field_1068)));
        textConsumer.accept(class_2561.method_43470("Sneak + Right-Click: ").method_27692(class_124.field_1054)
            .method_10852(class_2561.method_43470("Switch LB (resets kills)").method_27692(class_124.field_1068)));
        textConsumer.accept(class_2561.method_43470(""));
        textConsumer.accept(class_2561.method_43470("─── Limit Breaks ───").method_27692(class_124.field_1062));
        
        // Show which LBs are unlocked
        boolean gospelUnlocked = nbt.method_10577("TotemUnlock").orElse(false);
        // Index 6 is shown as ??? until TotemUnlock is set, and its locked state comes from
        // isLimitBreakUnlocked, which reads the same flag. The current selection gets the » marker
        // and the others get two spaces, so the names stay aligned.
        for (int i = 0; i < LB_NAMES.length; i++) {
            boolean unlocked = (i == 0) || isLimitBreakUnlocked(nbt, i);
            String name = (i == 6 && !gospelUnlocked) ? "???" : LB_NAMES[i];
            int uses = nbt.method_10550("LBUse" + i).orElse(0);
            class_124 lineColor = unlocked ? class_124.field_1060 : class_124.field_1063;
            String marker = (i == selectedLB) ? "» " : "  ";
            textConsumer.accept(class_2561.method_43470(marker + name + (unlocked ? " (Unlocked)" : " (Locked)") + "  • Used: " + uses).method_27692(lineColor));
        }
    }
    
    /**
     * Stacks produced here already carry the initialized record, so their tooltip and first use
     * read explicit zeros.
     */
    @Override
    public class_1799 method_7854() {
        class_1799 stack = new class_1799(this);
        initializeNbt(stack);
        return stack;
    }
    
    /**
     * State changes happen only when field_9236 is false; otherwise the method returns field_5812
     * at once. The stack is initialized before anything is read. A sneaking user only cycles the
     * selection, and nothing is activated in the same click.
     */
    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        
        if (world.field_9236) {
            return class_1269.field_5812;
        }
        
        initializeNbt(stack);
        class_2487 nbt = getOrCreateNbt(stack);
        
        // Sneak = Switch/Cycle Limit Break
        if (user.method_5715()) {
            int currentLB = nbt.method_10550("SelectedLB").orElse(0);
            // Creative users may cycle to any index whatever its unlock state; others skip locked
            // ones. Switching discards progress toward the old index, but TotalKills and the use
            // counts are kept.
            int nextLB = getNextUnlockedLB(nbt, currentLB, user.method_68878());
            
            // When no other index is available the selection stays and nothing is written. For
            // example, on a fresh staff only index 0 is unlocked, so the search comes back to 0.
            if (nextLB != currentLB) {
                nbt.method_10569("SelectedLB", nextLB);
                nbt.method_10569("KillCount", 0); // Reset kills on switch
                stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
                user.method_7353(class_2561.method_43470("Switched to: " + LB_NAMES[nextLB]).method_27692(class_124.field_1075), true);
                world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_15119, class_3419.field_15248, 0.8f, 1.2f);
            }
            return class_1269.field_5812;
        }
        
        // Right-click = Use Limit Break
        int currentLB = nbt.method_10550("SelectedLB").orElse(0);
        int killCount = nbt.method_10550("KillCount").orElse(0);
        int required = KILL_REQUIREMENTS[currentLB];
        
        boolean isCreative = user.method_68878();
        
        // Example: index 2 needs 15 kills, so with 11 kills the message reads "Need 4 more kills!"
        // and the click returns field_5814 without touching the compound. Creative users skip this
        // check.
        if (!isCreative && killCount < required) {
            user.method_7353(class_2561.method_43470("Need " + (required - killCount) + " more kills!").method_27692(class_124.field_1061), true);
            return class_1269.field_5814;
        }
        
        // Activate limit break
        boolean success = activateLimitBreak(world, user, stack, currentLB, nbt);
        
        // On the server, activateLimitBreak reaches only its final return true, so this block runs
        // after each activation. The counter reset is skipped in creative, so a creative user's
        // progress is not consumed.
        if (success) {
            // Reset kill count (only for non-creative players)
            if (!isCreative) {
                nbt.method_10569("KillCount", 0);
            }
            int currentUses = nbt.method_10550("LBUse" + currentLB).orElse(0);
            // Use counts feed the UNLOCK_USES entry of the following index, so this increment is
            // what eventually opens indices 1, 3 and 5.
            nbt.method_10569("LBUse" + currentLB, currentUses + 1);
            stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
            
            // Check for unlocks
            checkUnlocks(user, nbt, stack);
        }
        
        return class_1269.field_5812;
    }
    
    /**
     * Runs the effect for lbIndex. Every index plays an activation sound and sends a chat line.
     * The entities around the user, excluding the user, are gathered once, and each case filters
     * them by type. Case 6 applies no status effects here; it only records GrandGospelEnd, and the
     * chant's effects run later from tickPlayer.
     */
    private boolean activateLimitBreak(class_1937 world, class_1657 user, class_1799 stack, int lbIndex, class_2487 nbt) {
        if (world.field_9236) return false;
        
        // Play activation sound
        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
            class_3417.field_14709, class_3419.field_15248, 1.0f, 1.0f);
        user.method_7353(class_2561.method_43470("★ " + LB_NAMES[lbIndex] + " ★").method_27695(class_124.field_1065, class_124.field_1067), false);
        
        // Grand Gospel special visuals/sound
        if (lbIndex == 6) {
            world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                class_3417.field_15195, class_3419.field_15248, 1.2f, 0.8f);
            // Particles are spawned only when the world is a class_3218, because method_65096 is
            // called on that type.
            if (world instanceof class_3218 sw) {
                sw.method_65096(class_2398.field_11207, user.method_23317(), user.method_23323(0.5), user.method_23321(), 120, 1.0, 1.0, 1.0, 0.02);
                sw.method_65096(class_2398.field_11211, user.method_23317(), user.method_23323(0.5), user.method_23321(), 80, 1.5, 1.5, 1.5, 0.0);
            }
        }
        
        double range = 16.0; // AOE radius
        // The query region is the user's bounding box grown by range on each axis, so the reach is
        // a box, not a sphere. An entity 16 out on both horizontal axes can still be inside it.
        List<class_1309> nearby = world.method_8390(class_1309.class, user.method_5829().method_1014(range), e -> e != user);
        
        switch (lbIndex) {
            case 0: // Healing Wind - Heals self + nearby players & passive mobs
                healEntity(user, 10.0f);
                for (class_1309 entity : nearby) {
                    // Instances of class_1657 and class_1296 qualify here, matching the filters in
                    // cases 2, 4 and 5; case 3 admits only class_1657.
                    if (entity instanceof class_1657 || entity instanceof class_1296) {
                        healEntity(entity, 10.0f);
                    }
                }
                break;
                
            case 1: // Seal Evil - Slowness V + Mining Fatigue V on hostile and non-passive mobs
                for (class_1309 entity : nearby) {
                    // Targets class_1588 instances plus any class_1308 that is not a class_1296.
                    // Both effects last 1200 ticks at amplifier 4, which displays as level V.
                    if (entity instanceof class_1588 || (entity instanceof class_1308 && !(entity instanceof class_1296))) {
                        entity.method_6092(new class_1293(class_1294.field_5909, 1200, 4, false, true));
                        entity.method_6092(new class_1293(class_1294.field_5901, 1200, 4, false, true));
                    }
                }
                break;
                
            case 2: // Breath of the Earth - Cure debuffs, replacing each with a random buff
                cureAndBuff(user);
                for (class_1309 entity : nearby) {
                    // Apply to players and passive mobs
                    if (entity instanceof class_1657 || entity instanceof class_1296) {
                        cureAndBuff(entity);
                    }
                }
                break;
            case 3: // Fury Brand - Strength IV + Haste II for 2 minutes
                user.method_6092(new class_1293(class_1294.field_5910, 2400, 3, false, true));
                user.method_6092(new class_1293(class_1294.field_5917, 2400, 1, false, true));
                // Only nearby class_1657 entities share these effects, unlike the healing and
                // protection cases, which also include class_1296.
                for (class_1309 entity : nearby) {
                    if (entity instanceof class_1657) {
                        entity.method_6092(new class_1293(class_1294.field_5910, 2400, 3, false, true));
                        entity.method_6092(new class_1293(class_1294.field_5917, 2400, 1, false, true));
                    }
                }
                break;
                
            case 4: // Planet Protector - Resistance X for 1 minute
                user.method_6092(new class_1293(class_1294.field_5907, 1200, 9, false, true)); // Resistance X
                for (class_1309 entity : nearby) {
                    if (entity instanceof class_1657 || entity instanceof class_1296) {
                        entity.method_6092(new class_1293(class_1294.field_5907, 1200, 9, false, true));
                    }
                }
                break;
                
            case 5: // Pulse of Life - Heal, full food, cure debuffs for self and nearby players & passive mobs
                // Heals 20 rather than Healing Wind's 10, with healEntity clamping the result to
                // maximum health.
                healFoodAndCureNegatives(user, 20.0f);
                for (class_1309 entity : nearby) {
                    // Apply to players and passive mobs
                    if (entity instanceof class_1657 || entity instanceof class_1296) {
                        healFoodAndCureNegatives(entity, 20.0f);
                    }
                }
                break;
            case 6: // Grand Gospel - Start the chant; tickPlayer runs the rest
                {
                    // Activation message
                    user.method_7353(class_2561.method_43470("◆ GRAND GOSPEL ACTIVATED ◆").method_27695(class_124.field_1076, class_124.field_1067), false);

                    // The end time is absolute game time, so tickPlayer can compare it with
                    // method_8510. Activating again while a chant runs moves the end later without
                    // re-running the start burst, because GG_init stays set until
                    // triggerGospelTotem clears it.
                    nbt.method_10544("GrandGospelEnd", world.method_8510() + 6000L); // 300 seconds (5 min) chant
                    // The caller writes the compound again afterwards; both writes use the same
                    // compound instance, so the end time survives the later write.
                    stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
                }
                break;
        }
        return true;
    }
    
    /**
     * Clamps to maximum health: with 15 of 20 health and an amount of 10, the result is 20, not
     * 25.
     */
    private void healEntity(class_1309 entity, float amount) {
        entity.method_6033(Math.min(entity.method_6032() + amount, entity.method_6063()));
    }
    
    /**
     * Restores health to maximum and, for players, sets both hunger-manager values reached through
     * method_7344 to 20.
     */
    private void fullHeal(class_1309 entity) {
        entity.method_6033(entity.method_6063());
        if (entity instanceof class_1657 player) {
            player.method_7344().method_7580(20);
            player.method_7344().method_7581(20.0f);
        }
    }
    
    /**
     * Unlike cureAndBuff, this removes the non-beneficial effects without granting replacements.
     * It collects them into a list first, so the removals do not run while the effect collection
     * is being streamed.
     */
    private void healFoodAndCureNegatives(class_1309 entity, float healAmount) {
        healEntity(entity, healAmount);
        // Remove all negative effects
        List<class_1293> toRemove = entity.method_6026().stream()
            .filter(inst -> !inst.method_5579().comp_349().method_5573())
            .toList();
        for (class_1293 inst : toRemove) {
            entity.method_6016(inst.method_5579());
        }
        if (entity instanceof class_1657 player) {
            player.method_7344().method_7580(20);
            player.method_7344().method_7581(20.0f);
        }
    }
    
    /**
     * Any effect whose type fails method_5573 is removed and counted. Each other effect is
     * reapplied with a duration of at least 1200 ticks, keeping its amplifier and flags; for
     * example, a 300-tick effect is reapplied at 1200. Afterwards, one pool effect is granted for
     * each removed effect.
     */
    private void cureAndBuff(class_1309 entity) {
        Random rand = new Random();
        int negativeCount = 0;
        // Pool of positive effects to grant
        class_6880<class_1291>[] positiveEffects = new class_6880[]{
            class_1294.field_5904,
            class_1294.field_5917,
            class_1294.field_5910,
            class_1294.field_5924,
            class_1294.field_5907,
            class_1294.field_5918,
            class_1294.field_5923,
            class_1294.field_5925
        };
        // Snapshot current effects to avoid concurrent modification
        List<class_1293> current = List.copyOf(entity.method_6026());
        for (class_1293 effect : current) {
            if (!effect.method_5579().comp_349().method_5573()) {
                negativeCount++;
                entity.method_6016(effect.method_5579());
            } else {
                // Extend duration to at least 60s
                int extended = Math.max(effect.method_5584(), 1200);
                // Reapply with same amplifier and flags
                entity.method_6092(new class_1293(effect.method_5579(), extended, effect.method_5578(), effect.method_5591(), effect.method_5581(), effect.method_5592()));
            }
        }
        // Each draw is independent, so the same pool entry can come up more than once; when no
        // effect was removed, nothing is granted.
        for (int i = 0; i < negativeCount; i++) {
            var eff = positiveEffects[rand.nextInt(positiveEffects.length)];
            entity.method_6092(new class_1293(eff, 1200, 0, false, true));
        }
    }
    
    /**
     * Walks forward from current with wraparound and returns the first index that is unlocked, or
     * the very next index in creative. Example with 0, 1 and 2 unlocked: starting from 2,
     * candidates 3 to 6 fail and 0 is returned. The last candidate, when i equals the length, is
     * current itself.
     */
    private int getNextUnlockedLB(class_2487 nbt, int current, boolean isCreative) {
        for (int i = 1; i <= LB_NAMES.length; i++) {
            int next = (current + i) % LB_NAMES.length;
            if (isCreative || isLimitBreakUnlocked(nbt, next)) {
                return next;
            }
        }
        return current;
    }
    
    /**
     * Checks the kill threshold first and then the previous index's use count; an index with zero
     * in both tables is open. Example: index 4 with 85 lifetime kills passes the 80 check and,
     * having no use requirement, is unlocked; with 79 kills it is not.
     */
    private boolean isLimitBreakUnlocked(class_2487 nbt, int lbIndex) {
        if (lbIndex == 0) return true; // First LB always unlocked
        
        // Check totem unlock for Grand Gospel
        if (lbIndex == 6) {
            return nbt.method_10577("TotemUnlock").orElse(false);
        }
        
        // Check kill requirement (cumulative)
        int totalKills = nbt.method_10550("TotalKills").orElse(0);
        if (UNLOCK_KILLS[lbIndex] > 0 && totalKills < UNLOCK_KILLS[lbIndex]) {
            return false;
        }
        
        // Check usage requirement of previous LB
        if (UNLOCK_USES[lbIndex] > 0) {
            int prevIndex = lbIndex - 1;
            int uses = nbt.method_10550("LBUse" + prevIndex).orElse(0);
            return uses >= UNLOCK_USES[lbIndex];
        }
        
        return true;
    }
    
    /**
     * Announces each index from 1 to 6 the first time it is found unlocked, and records an
     * UnlockedN flag so the message and sound are not repeated. These flags only gate the
     * announcement; isLimitBreakUnlocked never reads them. Because onKill does not call this
     * method, crossing a kill threshold is announced at the next activation.
     */
    private void checkUnlocks(class_1657 player, class_2487 nbt, class_1799 stack) {
        for (int i = 1; i < LB_NAMES.length; i++) {
            boolean wasUnlocked = nbt.method_10577("Unlocked" + i).orElse(false);
            if (!wasUnlocked && isLimitBreakUnlocked(nbt, i)) {
                nbt.method_10556("Unlocked" + i, true);
                stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
                
                player.method_7353(class_2561.method_43470("★ NEW LIMIT BREAK UNLOCKED: " + LB_NAMES[i] + " ★")
                    .method_27695(class_124.field_1065, class_124.field_1067), false);
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_15195, class_3419.field_15248, 1.0f, 1.0f);
            }
        }
    }
    
    /**
     * Called externally when player kills an entity
     */
    public static void onKill(class_1657 player, class_1799 stack) {
        // Stacks of other items are ignored. Both counters rise by one, and the ready message
        // repeats on every kill from the one that meets the requirement onward: with index 0
        // needing 10, kills 10, 11 and 12 each send it.
        if (stack.method_7909() instanceof GuardStaffItem) {
            class_2487 nbt = getOrCreateNbt(stack);
            int killCount = nbt.method_10550("KillCount").orElse(0);
            int totalKills = nbt.method_10550("TotalKills").orElse(0);
            
            nbt.method_10569("KillCount", killCount + 1);
            nbt.method_10569("TotalKills", totalKills + 1);
            stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
            
            // Notify when ready
            killCount = nbt.method_10550("KillCount").orElse(0);
            int selectedLB = nbt.method_10550("SelectedLB").orElse(0);
            int required = KILL_REQUIREMENTS[selectedLB];
            
            if (killCount >= required) {
                player.method_7353(class_2561.method_43470("⚡ " + LB_NAMES[selectedLB] + " Ready! ⚡")
                    .method_27695(class_124.field_1054, class_124.field_1067), true);
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_17265, class_3419.field_15248, 0.5f, 2.0f);
            }
        }
    }
    
    /**
     * Called externally when player uses a totem of undying
     */
    public static void onTotemUse(class_1657 player, class_1799 stack) {
        // Sets TotemUnlock once, and later calls find it set and do nothing. This flag alone
        // unlocks index 6, and nothing in this class clears it.
        if (stack.method_7909() instanceof GuardStaffItem) {
            class_2487 nbt = getOrCreateNbt(stack);
            boolean wasUnlocked = nbt.method_10577("TotemUnlock").orElse(false);
            
            if (!wasUnlocked) {
                nbt.method_10556("TotemUnlock", true);
                stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
                
                player.method_7353(class_2561.method_43470("★★★ FINAL LIMIT BREAK UNLOCKED: GRAND GOSPEL ★★★")
                    .method_27695(class_124.field_1076, class_124.field_1067), false);
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_15195, class_3419.field_15248, 1.2f, 0.6f);
            }
        }
    }
    
    /**
     * Reads the custom data component, falling back to field_49302 when the stack has none, and
     * returns that component's compound. Callers follow each edit with method_57379, storing the
     * compound back on the stack.
     */
    private static class_2487 getOrCreateNbt(class_1799 stack) {
        class_9279 component = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        return component.method_57461();
    }

    // =============================
    // Grand Gospel Phase Management
    // =============================
    public static void tickPlayer(class_1657 player) {
    // Advances the chant for one player. It returns early when field_9236 is set, when no staff is
    // in a hand or the inventory, or when GrandGospelEnd is missing or zero, which is the idle
    // state.
    class_1937 world = player.method_37908();
    if (world.field_9236) return;
        class_1799 staff = findStaff(player);
        if (staff == null) return;
        class_2487 nbt = getOrCreateNbt(staff);
    long ggEnd = nbt.method_10537("GrandGospelEnd").orElse(0L);
        if (ggEnd <= 0) return;
        boolean ggInit = nbt.method_10577("GG_init").orElse(false);
        // GG_init lets the start burst run once per chant even though this method is entered
        // repeatedly. triggerGospelTotem removes the flag, so the next chant gets its own burst.
        if (!ggInit) {
            applyGrandGospelStart((class_3218) world, player);
            nbt.method_10556("GG_init", true);
            staff.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
        }
        // Manage the offhand totem while the chant is active
        manageGospelTotem(player, staff, ggEnd);
        // A second end check against the ggEnd read at the start of this call; manageGospelTotem
        // can already have ended the chant up to five ticks early.
        if (world.method_8510() >= ggEnd) {
            triggerGospelTotem((class_3218) world, player, staff);
        }
    }

    /**
     * Hands are searched before inventory slots, and the first matching stack wins, so with two
     * staffs the held one is used. A null result makes tickPlayer return.
     */
    private static class_1799 findStaff(class_1657 player) {
        for (class_1268 hand : class_1268.values()) {
            class_1799 st = player.method_5998(hand);
            if (st.method_7909() instanceof GuardStaffItem) return st;
        }
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 st = player.method_31548().method_5438(i);
            if (st.method_7909() instanceof GuardStaffItem) return st;
        }
        return null;
    }

    /**
     * The caster gains up to 20 health, clamped at maximum, and both hunger values set to 20. Each
     * other player inside the grown 16 box gets the same healing and feeding, but only the caster
     * receives the random buffs.
     */
    private static void applyGrandGospelStart(class_3218 world, class_1657 player) {
        // Song start sound & instant heal + full food
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14891, class_3419.field_15248, 1.2f, 1.1f);
        world.method_65096(class_2398.field_11207, player.method_23317(), player.method_23323(0.5), player.method_23321(), 180, 1.2, 1.2, 1.2, 0.05);
        player.method_6033(Math.min(player.method_6063(), player.method_6032() + 20.0f));
        player.method_7344().method_7580(20);
        player.method_7344().method_7581(20.0f);
        // Heal and feed nearby players
        List<class_1309> nearby = world.method_8390(class_1309.class, player.method_5829().method_1014(16.0), e -> e instanceof class_1657 && e != player);
        for (class_1309 e : nearby) {
            e.method_6033(Math.min(e.method_6063(), e.method_6032() + 20.0f));
            if (e instanceof class_1657 p2) {
                p2.method_7344().method_7580(20);
                p2.method_7344().method_7581(20.0f);
            }
        }
        // 3 distinct random buffs for 300s with per-effect levels
        class_6880<class_1291>[] pool = new class_6880[]{
            class_1294.field_5910,
            class_1294.field_5907,
            class_1294.field_5924,
            class_1294.field_5904,
            class_1294.field_5917,
            class_1294.field_5918,
            class_1294.field_5898
        };
        Random r = new Random();
        ArrayList<Integer> chosen = new ArrayList<>();
        // Picks three distinct indices from the seven-entry pool by drawing until three different
        // ones are found, which finishes because the pool has more than three entries. Each pick
        // gets its listed amplifier and 6000 ticks, matching the chant length set in case 6.
        while (chosen.size() < 3) { int idx = r.nextInt(pool.length); if (!chosen.contains(idx)) chosen.add(idx); }
        for (int idx : chosen) {
            class_6880<class_1291> eff = pool[idx];
            int amplifier;
            if (eff.equals(class_1294.field_5910)) amplifier = 2; // Strength III
            else if (eff.equals(class_1294.field_5907)) amplifier = 1; // Resistance II
            else if (eff.equals(class_1294.field_5924)) amplifier = 2; // Regeneration III
            else if (eff.equals(class_1294.field_5904)) amplifier = 2; // Speed III
            else if (eff.equals(class_1294.field_5917)) amplifier = 2; // Haste III
            else if (eff.equals(class_1294.field_5918)) amplifier = 0; // baseline
            else if (eff.equals(class_1294.field_5898)) amplifier = 3; // Absorption IV
            else amplifier = 1;
            player.method_6092(new class_1293(eff, 6000, amplifier, false, true));
        }
        // Closing cue
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14738, class_3419.field_15248, 1.0f, 1.2f);
        world.method_65096(class_2398.field_11220, player.method_23317(), player.method_23323(0.5), player.method_23321(), 200, 1.0, 1.5, 1.0, 0.2);
        world.method_65096(class_2398.field_28478, player.method_23317(), player.method_23323(0.5), player.method_23321(), 40, 0.8, 0.8, 0.8, 0.0);
    }

    /**
     * Keeps a totem in the offhand during the chant. GG_totemPlaced tells the first missing totem,
     * which is supplied, apart from a later missing one, which means the supplied totem was taken
     * away and ends the chant. Whatever was already in the offhand is copied into the inventory
     * or, if that fails, dropped before the totem replaces it.
     */
    private static void manageGospelTotem(class_1657 player, class_1799 staff, long ggEnd) {
        class_1937 world = player.method_37908();
        class_1799 off = player.method_6079();
        class_2487 nbt = getOrCreateNbt(staff);
        boolean placed = nbt.method_10577("GG_totemPlaced").orElse(false);
        if (!off.method_31574(class_1802.field_8288)) {
            if (placed) {
                // Removing the placed totem ends the chant
                triggerGospelTotem((class_3218) world, player, staff);
                return;
            }
            // Place a fresh totem in the offhand
            class_1799 newTotem = new class_1799(class_1802.field_8288);
            // The flag is saved before the totem is set, so the next call treats a missing offhand
            // totem as a removal instead of placing another one.
            nbt.method_10556("GG_totemPlaced", true);
            staff.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
            if (off.method_7960() == false) {
                // Move the current offhand item into the inventory, or drop it
                boolean stored = player.method_31548().method_7394(off.method_7972());
                if (!stored) {
                    player.method_7329(off.method_7972(), true, false);
                }
            }
            player.method_6122(class_1268.field_5810, newTotem);
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14931, class_3419.field_15248, 0.6f, 1.6f);
        }
        // Final moment check: if close to end, trigger
        if (world.method_8510() + 5 >= ggEnd) {
            triggerGospelTotem((class_3218) world, player, staff);
        }
    }

    /**
     * Ends the chant. The offhand is emptied only when it holds a totem and GG_totemPlaced is set,
     * so a totem the player already held, which stopped any placement, is kept. The closing
     * effects follow, and the three chant keys are removed so that tickPlayer returns early from
     * then on.
     */
    private static void triggerGospelTotem(class_3218 world, class_1657 player, class_1799 staff) {
        class_1799 off = player.method_6079();
        if (off.method_31574(class_1802.field_8288) && getOrCreateNbt(staff).method_10577("GG_totemPlaced").orElse(false)) {
            player.method_6122(class_1268.field_5810, class_1799.field_8037);
        }
        // Final buffs
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14931, class_3419.field_15248, 1.0f, 1.0f);
        world.method_65096(class_2398.field_11220, player.method_23317(), player.method_23323(0.5), player.method_23321(), 120, 0.6, 1.0, 0.6, 0.2);
        // Durations are in ticks: 200 and 600 are 10 and 30 seconds at 20 ticks per second.
        player.method_6092(new class_1293(class_1294.field_5924, 200, 1, false, true));
        player.method_6092(new class_1293(class_1294.field_5898, 600, 3, false, true));
        player.method_6092(new class_1293(class_1294.field_5918, 600, 0, false, true));
        // Clear NBT flags
        class_2487 nbt = getOrCreateNbt(staff);
        nbt.method_10551("GrandGospelEnd");
        nbt.method_10551("GG_init");
        nbt.method_10551("GG_totemPlaced");
        staff.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_19344, class_3419.field_15248, 0.8f, 1.0f);
    }
    
    /**
     * Writes zero defaults once per stack, guarded by Initialized; later calls leave the counters,
     * selection and unlock state untouched. Reads elsewhere fall back to zero or false through
     * orElse, so a stack without this record reads those keys the same way.
     */
    private void initializeNbt(class_1799 stack) {
        class_2487 nbt = getOrCreateNbt(stack);
        boolean initialized = nbt.method_10577("Initialized").orElse(false);
        if (!initialized) {
            nbt.method_10556("Initialized", true);
            nbt.method_10569("SelectedLB", 0);
            nbt.method_10569("KillCount", 0);
            nbt.method_10569("TotalKills", 0);
            for (int i = 0; i < LB_NAMES.length; i++) {
                nbt.method_10569("LBUse" + i, 0);
            }
            stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
        }
    }

}
