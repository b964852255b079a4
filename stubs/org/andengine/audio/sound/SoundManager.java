// Stand-in for AndEngine's SoundManager: a plain holder; nothing is heard.
package org.andengine.audio.sound;

public class SoundManager {
}
