// Stand-in for Minecraft's ComponentType (not the real one): the key of a value that an item stack holds.
package net.minecraft;

public final class class_9331<T> {
}
