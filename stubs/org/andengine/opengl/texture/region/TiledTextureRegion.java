// Stand-in for AndEngine's TiledTextureRegion: an image cut into columns x rows equal tiles; its size is one tile's.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TiledTextureRegion extends TextureRegion {
	private final int mColumns, mRows;

	public TiledTextureRegion(final BitmapTextureAtlas pAtlas, final float pX, final float pY, final float pWidth, final float pHeight, final int pColumns, final int pRows) {
		super(pAtlas, pX, pY, pWidth, pHeight);
		this.mColumns = pColumns;
		this.mRows = pRows;
	}

	@Override
	public float getWidth() { return super.getWidth() / this.mColumns; }
	@Override
	public float getHeight() { return super.getHeight() / this.mRows; }

	public int getTileCount() { return this.mColumns * this.mRows; }
}
