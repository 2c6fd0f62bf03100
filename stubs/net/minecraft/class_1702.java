// Stand-in for Minecraft's HungerManager (not the real one): food and saturation.
package net.minecraft;

public final class class_1702 {
	private int foodLevel = 20;
	private float saturationLevel = 5;

	public void method_7580(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public void method_7581(float saturationLevel) {
		this.saturationLevel = saturationLevel;
	}

	@Override
	public String toString() {
		return "food " + foodLevel + ", saturation " + saturationLevel;
	}
}
