package dorvezo.pulsar.gfx.gelementCopy;

import android.graphics.Canvas;

/**
 * A snapshot that a frame holds and draws later on the canvas.
 */
public interface IRenderableCopy {
	void render(Canvas canvas);
}
