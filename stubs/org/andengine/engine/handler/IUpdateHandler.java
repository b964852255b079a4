// Stand-in for AndEngine's IUpdateHandler: called with the seconds that passed, each tick.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
