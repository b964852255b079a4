// Stand-in for AndEngine's TextureRegion: where an image sits on its atlas and how big it is.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureRegion implements ITextureRegion {
	private final BitmapTextureAtlas mAtlas;
	private final float mX, mY, mWidth, mHeight;

	public TextureRegion(final BitmapTextureAtlas pAtlas, final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mAtlas = pAtlas;
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() { return this.mWidth; }
	public float getHeight() { return this.mHeight; }
}
