package dorvezo.pulsar.gfx;

import java.util.ArrayList;
import java.util.List;

import dorvezo.pulsar.IRenderablePool;
import dorvezo.pulsar.gfx.gelementCopy.IRenderableCopy;
import dorvezo.pulsar.gfx.gelementCopy.ImageCopy;

/**
 * What one tick draws: copies taken on the game side, drawn in order on the canvas.
 */
public class Frame {
	/**
	 * See Graphics.frames for the states.
	 */
	public int state = 0;
	public int timeStamp;
	private List<IRenderableCopy> render = new ArrayList<IRenderableCopy>();

	public List<IRenderableCopy> getRender() {
		return render;
	}

	public void add(IRenderableCopy copy) {
		render.add(copy);
	}

	/**
	 * Image copies go back to the pool to be handed out again.
	 */
	public void clear() {
		for (int i = 0; i < render.size(); i++) {
			if (render.get(i) instanceof ImageCopy)
				IRenderablePool.getInstance().recycle((ImageCopy) render.get(i));
		}
		render.clear();
	}
}
