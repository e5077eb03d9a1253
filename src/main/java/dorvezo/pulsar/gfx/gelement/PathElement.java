/*
 * Shows added paths as fading closed hulls. Each path is drawn for ten render calls with falling
 * alpha and is queued for removal on the tenth, and tick then drops the queued paths.
 */
package dorvezo.pulsar.gfx.gelement;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

import dorvezo.pulsar.gfx.Frame;
import dorvezo.pulsar.gfx.gelementCopy.HullCopy;
import dorvezo.pulsar.gfx.gelementCopy.IRenderableCopy;

public class PathElement extends GElement {
	protected boolean alive = true;
	private List<PathAlive> paths = new ArrayList<PathAlive>();
	private List<Integer> pathToRemove = new ArrayList<Integer>();

	@Override
	public boolean isAlive() {
		return alive;
	}

	@Override
	public void setAlive(boolean alive) {
		this.alive = alive;
	}

	@Override
	public void tick() {
		// remove from the highest index down so earlier removals don't shift later ones
		for(int i = pathToRemove.size() - 1; i >= 0; i--) {
			paths.remove(pathToRemove.get(i).intValue());
		}
		pathToRemove.clear();
	}

	@Override
	public void render(Frame frame) {
		for(int i = 0; i < paths.size(); i++) {
			PathAlive pa = paths.get(i);
			HullCopy hc = new HullCopy();
			// Copying the path keeps the frame's hull from following later edits to the stored
			// path.
			hc.path = new Path(pa.p);
			// Alpha falls by 10 per render, from 155 on the first draw to 65 on the tenth.
			hc.alpha = 155-pa.time*10;
			hc.isClose = true;
			pa.time++;
			if(pa.time>=10){
				pathToRemove.add(i);
			}
			frame.add(hc);
		}
	}

	@Override
	public float getWidth() {
		return 0;
	}

	@Override
	public float getHeight() {
		return 0;
	}

	@Override
	public IRenderableCopy fill() {
		// There is nothing to fill, since render builds its own hull copies.
		return null;
	}

	public void add(Path p) {
		paths.add(new PathAlive(0, p));
	}

	private class PathAlive {
		public PathAlive(int time, Path p) {
			this.time = time;
			this.p = p;
		}

		public int time;
		public Path p;
	}

}
