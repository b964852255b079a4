// Stand-in for AndEngine's UpdateHandlerList: runs its handlers in order; one registered during the run waits for the
// next tick, one unregistered during the run is skipped.
package org.andengine.engine.handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class UpdateHandlerList extends ArrayList<IUpdateHandler> implements IUpdateHandler {
	private final Set<IUpdateHandler> mRemoved = Collections.newSetFromMap(new IdentityHashMap<IUpdateHandler, Boolean>());

	@Override
	public boolean remove(final Object pUpdateHandler) {
		this.mRemoved.add((IUpdateHandler) pUpdateHandler);
		return super.remove(pUpdateHandler);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mRemoved.clear();
		for (final IUpdateHandler handler : this.toArray(new IUpdateHandler[this.size()])) {
			if (!this.mRemoved.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
	}

	@Override
	public void reset() {
		for (final IUpdateHandler handler : this) {
			handler.reset();
		}
	}
}
