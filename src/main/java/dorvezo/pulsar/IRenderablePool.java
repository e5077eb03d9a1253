package dorvezo.pulsar;

import java.util.Stack;

import dorvezo.pulsar.gfx.gelementCopy.ImageCopy;

/**
 * Hands out image copies for frames; a frame that is cleared gives its copies back.
 */
public class IRenderablePool {
	private static IRenderablePool instance = new IRenderablePool();
	private Stack<ImageCopy> imageCopies = new Stack<ImageCopy>();

	private IRenderablePool() {
	}

	public static IRenderablePool getInstance() {
		return instance;
	}

	/**
	 * A new copy is made only when the pool is empty.
	 */
	public synchronized ImageCopy getImageCopy() {
		if (imageCopies.isEmpty())
			return new ImageCopy();
		return imageCopies.pop();
	}

	public synchronized void recycle(ImageCopy copy) {
		imageCopies.push(copy);
	}
}
