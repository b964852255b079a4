// Stand-in for AndEngine's Text: keeps its text; its size is estimated from the font size.
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Shape {
	private final Font mFont;
	private CharSequence mText;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, pFont.getLineHeight());
		this.mFont = pFont;
		this.setText(pText);
	}

	public CharSequence getText() { return this.mText; }

	public void setText(final CharSequence pText) {
		this.mText = pText;
		// Width is an estimate from the line height, so 5 characters at line height 20 give 60;
		// AndEngine measures each glyph from the font.
		this.mWidth = pText.length() * this.mFont.getLineHeight() * 0.6f;
	}

	@Override
	protected String describe() {
		return super.describe() + " \"" + this.mText + "\"";
	}
}
