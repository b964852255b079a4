// Stand-in for AndEngine's TextureManager: a plain holder; no textures reach a GPU.
package org.andengine.opengl.texture;

public class TextureManager {
}
