/*
 * Implemented by whatever draws itself by adding to a given frame.
 */
package dorvezo.pulsar;

import dorvezo.pulsar.gfx.Frame;

public interface IRenderable {
	void render(Frame frame);
}
