// Stand-in for Minecraft's TooltipType (not the real one): a type only.
package net.minecraft;

public interface class_1836 {
}
