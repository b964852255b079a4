// Stand-in for AndEngine's Font: no glyphs are made; a line is as tall as the font size.
package org.andengine.opengl.font;

public class Font {
	private final float mSize;

	public Font(final float pSize) {
		this.mSize = pSize;
	}

	public void load() {
	}

	public float getLineHeight() { return this.mSize; }
}
