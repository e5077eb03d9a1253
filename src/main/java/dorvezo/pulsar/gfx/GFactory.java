/*
 * Loads graphics builders from XML and keeps the image folder so that builders can load their
 * bitmaps. getElement builds an element by key from the shared factory.
 */
package dorvezo.pulsar.gfx;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import dorvezo.pulsar.factory.FactoryManager;
import dorvezo.pulsar.factory.XMLFactory;
import dorvezo.pulsar.gfx.gelement.BitmapElement;
import dorvezo.pulsar.gfx.gelement.GElement;

/**
 * The graphics factory: its builders' bitmaps are classpath images imgPath/key.png.
 */
public class GFactory extends XMLFactory<BitmapElement.Builder<?>> {
	private String imgPath;

	public GFactory(String xmlPath, String imgPath, Class[] builderClasses) {
		// Set before load, so it is already in place if any doInit run by load reaches loadBitmap.
		this.imgPath = imgPath;
		load(xmlPath, builderClasses);
	}

	/**
	 * Null when there is no such image.
	 */
	public Bitmap loadBitmap(String key) {
		InputStream in = GFactory.class.getResourceAsStream(imgPath + "/" + key + ".png");
		if (in == null)
			return null;
		return BitmapFactory.decodeStream(in);
	}

	public static GElement getElement(String key) {
		// An unknown key throws FactoryException; each call runs build again.
		return FactoryManager.getInstance().getGFactory().getBuilder(key).build();
	}
}
