// Stand-in for AndEngine's IMenuItem: a touchable item of a menu scene with an ID.
package org.andengine.entity.scene.menu.item;

import org.andengine.entity.scene.ITouchArea;

public interface IMenuItem extends ITouchArea {
	int getID();
}
