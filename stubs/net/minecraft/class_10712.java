// Stand-in for Minecraft's TooltipDisplayComponent (not the real one): a type only.
package net.minecraft;

public final class class_10712 {
}
