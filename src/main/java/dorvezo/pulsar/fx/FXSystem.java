/*
 * Keeps a list of effects whose sites are parented to the system's site. Each frame it renders
 * every listed effect, and each tick it advances live effects and drops the ones no longer alive.
 */
package dorvezo.pulsar.fx;

import java.util.LinkedList;
import java.util.List;

import dorvezo.pulsar.IRenderable;
import dorvezo.pulsar.ITick;
import dorvezo.pulsar.gfx.Frame;
import dorvezo.pulsar.model.common.Site;

public class FXSystem implements ITick,IRenderable {
	private Site site=new Site();
	private List<FX> fx=new LinkedList<FX>();
	public FXSystem(){
		
	}
	public FXSystem(Site site){
		this.site=site;
	}
	public void addFX(FX f)
	{
		f.getSite().setParent(site);
		this.fx.add(f);
	}
	public FX getFx(int i){
		return fx.get(i);
	}
	@Override
	public void render(Frame frame) {
		for(int i=0;i<fx.size();i++)
		{
			fx.get(i).render(frame);
		}
	}
    public void clear(){
    	fx.clear();
    }
	@Override
	public void tick() {
		for(int i=0;i<fx.size();i++)
		{
			FX f=fx.get(i);
			if(f.isAlive())
				f.tick();
			else
				fx.remove(i--);
		}
		
	}
	public Site getSite() {
		return site;
	}
	

}
