/*
 * Renders three fixed layers, lowest index first, between a clip entry and an unclip entry in the
 * frame. Layer content is cut to the viewport, while children render after the unclip and are not
 * cut.
 */
package dorvezo.pulsar.ui;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

import dorvezo.pulsar.IRenderable;
import dorvezo.pulsar.gfx.Frame;
import dorvezo.pulsar.gfx.Gfx;
import dorvezo.pulsar.gfx.ViewPort;
import dorvezo.pulsar.gfx.gelementCopy.IRenderableCopy;

/**
 * Draws layer 0, then 1, then 2 inside its viewport, then its children.
 */
public class Layer extends UIItem {
	private List<List<IRenderable>> layers = new ArrayList<List<IRenderable>>();
	private ViewPort viewPort;

	/**
	 * These are frame entries rather than calls made now, because the canvas exists only when the
	 * frame is drawn later; both read viewPort at that time.
	 */
	private IRenderableCopy clip = new IRenderableCopy() {
		@Override
		public void render(Canvas canvas) {
			Gfx.clipViewPort(viewPort, canvas);
		}
	};

	private IRenderableCopy unClip = new IRenderableCopy() {
		@Override
		public void render(Canvas canvas) {
			Gfx.unClipViewPort(viewPort, canvas);
		}
	};

	public Layer() {
		// There are exactly three layers, so a layer index outside 0 to 2 throws
		// IndexOutOfBoundsException.
		for (int i = 0; i < 3; i++)
			layers.add(new ArrayList<IRenderable>());
	}

	public void addToLayer(IRenderable renderable, int layer) {
		layers.get(layer).add(renderable);
	}

	public void removeFromLayer(IRenderable renderable, int layer) {
		layers.get(layer).remove(renderable);
	}

	public void setViewPort(ViewPort viewPort) {
		this.viewPort = viewPort;
	}

	@Override
	public void render(Frame frame) {
		// A stopped layer adds nothing, not even its clip entries.
		if (!run)
			return;
		frame.add(clip);
		for (int i = 0; i < layers.size(); i++) {
			for (int j = 0; j < layers.get(i).size(); j++)
				layers.get(i).get(j).render(frame);
		}
		frame.add(unClip);
		super.render(frame);
	}
}
