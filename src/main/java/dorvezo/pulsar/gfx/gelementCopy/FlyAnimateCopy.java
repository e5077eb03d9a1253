/*
 * Draws a text label at its site with a Paint owned by each instance, reapplying color, alpha and
 * size on every render and drawing nothing while not visible.
 */
package dorvezo.pulsar.gfx.gelementCopy;

import android.graphics.Canvas;
import android.graphics.Paint;

public class FlyAnimateCopy extends AnimateCopy {
	public int alpha;
	public String txt;
	public float txtSize;
	public int c;
	public Paint p = new Paint();

	public FlyAnimateCopy() {
		super();
		p.setAntiAlias(true);
		p.setTypeface(null);
	}

	@Override
	public void render(Canvas canvas) {
		if (visible) {
			p.setColor(this.c);
			p.setAlpha(this.alpha);
			p.setTextSize(txtSize);
			canvas.save();
			
			// The text starts left of the site x by a quarter of its length times its size: 8
			// characters at size 20 start 40 px left.
			canvas.drawText(txt, site.getX() - txt.length() * txtSize / 4, site.getY(), p);
			canvas.restore();
		}

	}
}
