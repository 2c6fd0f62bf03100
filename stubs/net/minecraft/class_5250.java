// Stand-in for Minecraft's MutableText (not the real one): a literal with its formatting and appended parts.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_5250 implements class_2561 {
	private final String literal;
	private final List<class_124> formatting = new ArrayList<>();
	private final List<class_2561> siblings = new ArrayList<>();

	class_5250(String literal) {
		this.literal = literal;
	}

	public class_5250 method_27692(class_124 formatting) {
		this.formatting.add(formatting);
		return this;
	}

	public class_5250 method_27695(class_124... formattings) {
		formatting.addAll(List.of(formattings));
		return this;
	}

	public class_5250 method_10852(class_2561 text) {
		siblings.add(text);
		return this;
	}

	@Override
	public String getString() {
		StringBuilder text = new StringBuilder(literal);
		siblings.forEach(sibling -> text.append(sibling.getString()));
		return text.toString();
	}

	@Override
	public String toString() {
		return getString() + (formatting.isEmpty() ? "" : " " + formatting);
	}
}
