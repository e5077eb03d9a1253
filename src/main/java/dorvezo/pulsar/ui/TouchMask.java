/*
 * Traces a touch stroke as a list of points and an open Path, and detects when the stroke crosses
 * itself. When a new segment crosses an earlier one, close stores the enclosed loop's points in
 * closePoint, adds its path to pe and clears the drag lock. Render draws every closed path through
 * pe, plus the stroke in progress as an open hull.
 */
package dorvezo.pulsar.ui;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

import dorvezo.pulsar.common.MathLib;
import dorvezo.pulsar.control.TouchEvent;
import dorvezo.pulsar.gfx.Frame;
import dorvezo.pulsar.gfx.gelement.PathElement;
import dorvezo.pulsar.gfx.gelementCopy.HullCopy;
import dorvezo.pulsar.model.common.Point;

public class TouchMask extends ScrollMask{
	private List<Point> touchList = new ArrayList<Point>();
	private PathElement pe = new PathElement();
	private Path p;
	private boolean isdown=false;
	public List<Point> closePoint;
	@Override
	protected void dispatchThis(TouchEvent e) {
		// TouchEvent types: 2 = down, 3 = move, 1 = up
		if(e.type == 2 ){
			p = new Path();
			touchList.clear();
			touchList.add(new Point(e.x,e.y));
			p.moveTo(e.x, e.y);
			isdown=true;
		}
		else if((e.type == 3) && isdown){
			Point point = new Point(e.x,e.y);
			p.lineTo(e.x,e.y);
			if(close(point)){
				touchList.clear();
				p = new Path();
				p.moveTo(e.x, e.y);
			}
			touchList.add(point);
			
		}
		else if((e.type == 1) && isdown ){
			Point point = new Point(e.x,e.y);
			// The release point gets a final crossing check before the stroke is discarded.
			close(point);
			touchList.clear();
			p = null;
			isdown = false;
		}
	}
	/**
	 * Needs three stored points. The last stored segment is skipped because it shares p3 with the
	 * new segment p3–p4, so with A, B and C stored and D current, only A–B is tested. A false
	 * result from intersectRejection counts as a crossing.
	 */
	private boolean close(Point currentPoint){
		if(touchList.size()<3){
			return false;
		}
		Point p4 = currentPoint;
		Point p3 = touchList.get(touchList.size()-1);
		for(int i=0;i<touchList.size() - 2;i++){
			Point p1 = touchList.get(i);
			Point p2 = touchList.get(i+1);
			if(! MathLib.intersectRejection(p1, p2, p3, p4)){
				UIItem.TouchStateHolder.dragLock = null;
				Path p = new Path();
				closePoint = new ArrayList<Point>();
				Point currentPoint2 = p1;
				p.moveTo(currentPoint2.getX(), currentPoint2.getY());
				closePoint.add(currentPoint2);
				for(int j = i + 1;j < touchList.size();j++){
					currentPoint2 = touchList.get(j);
					p.lineTo(currentPoint2.getX(), currentPoint2.getY());
					closePoint.add(currentPoint2);
				}
				p.lineTo(p4.getX(), p4.getY());
				pe.add(p);
				touchList.add(p4);
				closePoint.add(p4);
				// Once a loop closes, isdown is false, so later moves and the up event are ignored
				// until the next down.
				isdown=false;
				return true;
			}
		}
		return false;
	}
	@Override
	public void tick(){
		pe.tick();
	}
	@Override
	public void render(Frame dest){
		pe.render(dest);
		HullCopy hc = new HullCopy();
		if(p!=null){
			hc.path = new Path(p);
			hc.isClose = false;
			dest.add(hc);
		}
	}
	

}
