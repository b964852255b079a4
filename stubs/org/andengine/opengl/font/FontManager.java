// Stand-in for AndEngine's FontManager: a plain holder.
package org.andengine.opengl.font;

public class FontManager {
}
