/*
 * Anything that can paint itself onto an Android Canvas.
 */
package unnamed;

import android.graphics.Canvas;

public interface GraphLayer
{
	void draw(Canvas canvas);
}
