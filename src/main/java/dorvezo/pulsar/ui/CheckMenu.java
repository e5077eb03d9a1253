/*
 * Adds keyed text labels in one color to the growing menu, each with its own site parented to the
 * menu's site. Each tick grows the menu like Menu and moves each label by the same fraction.
 * Render gathers each label's global position, text and step-scaled size into one CheckMenuCopy.
 */
package dorvezo.pulsar.ui;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import dorvezo.pulsar.gfx.Frame;
import dorvezo.pulsar.gfx.gelementCopy.CheckMenuCopy;
import dorvezo.pulsar.model.common.Point;
import dorvezo.pulsar.model.common.Site;

public class CheckMenu extends Menu {
	public int color;
	public CheckMenu(int step){
		super(step);
		
	}
	/**
	 * Alpha 0xff makes the color fully opaque; r, g and b use the 0–255 range.
	 */
	public void setParam(int r,int g,int b){
		color = Color.argb(0xff, r,g,b);
	}
	@Override
	public void stop(){
		super.stop();
	}
	
	public Map<String,Site> siteMap = new HashMap<String,Site>();
	public Map<String,Float> sizeMap = new HashMap<String,Float>();
	public Map<String,float[]> prelocMap = new HashMap<String,float[]>();
	public Map<String,String> textMap = new HashMap<String,String>();
	
	/**
	 * The four maps share keys, so a repeated key overwrites the earlier text, location and size
	 * and replaces its site.
	 */
	public void addText(String key,String text,float[] preloc,float txtsize){
		
		textMap.put(key,text);
		prelocMap.put(key,preloc);
		sizeMap.put(key,txtsize);
		Site site = new Site();
		site.setParent(this.site);
		siteMap.put(key,site);
	}
	@Override
	public void render(Frame dest){
		if(run){
			super.render(dest);
			CheckMenuCopy cc = new CheckMenuCopy();
			cc.color = color;
			Iterator<String> iter = siteMap.keySet().iterator();
			while(iter.hasNext()){
				String key =iter.next();
				Site site = siteMap.get(key);
				cc.site.add(new Point(site.getGlobal().getX(),site.getGlobal().getY()));
				cc.txt.add(textMap.get(key));
				// Text size grows with the menu: size 20 with maxStep 10 at step 5 gives 10.
				cc.txtsize.add(sizeMap.get(key)/maxStep*step);
				
			}
			dest.add(cc);
		}
	}
	@Override
	public void tick(){
		if(!run){
			return;
		}
		if (step < maxStep) {
			step++;
			setSize(step * (maxWidth / maxStep), step * (maxHeight / maxStep));
			getSite().setLocation(preLoc[0] - (step * (maxWidth / maxStep))
					/ 2, preLoc[1] - (step * (maxHeight / maxStep)) / 2);

			for (UIItem child : children) {
				child.setWidth(child.getMaxWidth() * (step / maxStep));
				child.setHeight(child.getMaxHeight() * (step / maxStep));
				child.getSite().setLocation(
						(child.getPriLoc()[0] - child.maxWidth / 2)
								* (step / maxStep),
						(child.getPriLoc()[1] - child.maxHeight / 2)
								* (step / maxStep));
			}
			Iterator<String> iter = siteMap.keySet().iterator();
			while(iter.hasNext()){
				String key =iter.next();
				Site site = siteMap.get(key);
				// Centers the label by taking its width as length times size: text "OK" at size 10
				// with preloc (100, 50) lands at (90, 55) at full size and at (45, 27.5) at half
				// step.
				site.setLocation((prelocMap.get(key)[0]-(textMap.get(key).length()*sizeMap.get(key)/2))*(step/maxStep),(prelocMap.get(key)[1]+sizeMap.get(key)/2)*(step/maxStep));
			}
			
		}
	}
}
