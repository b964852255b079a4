// Stand-in for AndEngine's FontFactory: checks the font asset is there and keeps its size.
package org.andengine.opengl.font;

import java.io.IOException;

import org.andengine.opengl.texture.TextureManager;

import android.content.res.AssetManager;

public class FontFactory {
	public static Font createFromAsset(final FontManager pFontManager, final TextureManager pTextureManager, final int pTextureWidth, final int pTextureHeight, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
		try {
			pAssetManager.open(pAssetPath).close();
		} catch (final IOException e) {
			throw new IllegalArgumentException("Cannot open asset " + pAssetPath, e);
		}
		return new Font(pSize);
	}
}
