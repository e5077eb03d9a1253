package dorvezo.pulsar.gfx.gelementCopy;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import dorvezo.pulsar.model.common.Point;

/**
 * The labels of a CheckMenu: each text at its point, in its size, all in one colour.
 */
public class CheckMenuCopy implements IRenderableCopy {
	public int color;
	public List<Point> site = new ArrayList<Point>();
	public List<String> txt = new ArrayList<String>();
	public List<Float> txtsize = new ArrayList<Float>();
	private static Paint p = new Paint();

	static {
		p.setAntiAlias(true);
	}

	@Override
	public void render(Canvas canvas) {
		p.setColor(color);
		for (int i = 0; i < txt.size(); i++) {
			p.setTextSize(txtsize.get(i));
			canvas.drawText(txt.get(i), site.get(i).getX(), site.get(i).getY(), p);
		}
	}
}
