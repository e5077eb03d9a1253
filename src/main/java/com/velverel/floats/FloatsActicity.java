/*
 * Runs the game as one full-screen activity drawing into a SurfaceView through the Gfx layer. On
 * the first creation it registers the graphics factory with its xml and image roots and the
 * builder types it accepts, adds the logo and start models, starts with the logo model and queues
 * the start model behind it as a waiting screen. Touch events go to the engine's dispatcher, and
 * the pause, resume and destroy lifecycle calls are passed on to whichever model is current,
 * alongside the SDK calls.
 */
package com.velverel.floats;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import com.velverel.floats.model.LogoModel;
import com.velverel.floats.model.StartModel;
import com.velverel.floats.model.WaitModel;
import com.mobclick.android.MobclickAgent;
import com.wiyun.game.WiGame;

import dorvezo.pulsar.Pulsar;
import dorvezo.pulsar.control.TouchEventDispatcher;
import dorvezo.pulsar.factory.FactoryManager;
import dorvezo.pulsar.gfx.GFactory;
import dorvezo.pulsar.gfx.Gfx;
import dorvezo.pulsar.gfx.gelement.AbsImage;
import dorvezo.pulsar.gfx.gelement.Animate;
import dorvezo.pulsar.gfx.gelement.Image;

public class FloatsActicity extends Activity {
	
	/**
	 * Both statics are assigned in onCreate and stay null until the first creation.
	 */
	public static FloatsActicity instance;
	
	public static final int ID = 2;
	
	public static Context c;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);//去掉信息栏
        setContentView(R.layout.main);
        // Gfx must be bound to this surface before any model is added or started, because the
        // models build graphics from it.
        SurfaceView sv=findViewById(R.id.Surface);
        instance=this;
        Gfx.init(sv);
        c=this.getApplicationContext();
		// A re-created activity skips registration and keeps the running models, rebinding only
		// the surface and the statics above.
		if (!Pulsar.isStarted()) {//判断是否已经启动
			FactoryManager
					.getInstance()
					.setGFactory(
							new GFactory(
									"/com/velverel/floats/xml/gfx",
									"/com/velverel/floats/res/img",
									new Class[] {
									Animate.Builder.class,
									Image.Builder.class,
									AbsImage.Builder.class }));//设置图形工厂xml存放路径
			
			Pulsar.addModel("startModel", new StartModel());//将启动Model指定类名加入到Model栈
			Pulsar.addModel("logoModel", new LogoModel());
			Pulsar.start("logoModel");//启动Pulsar，并将初始Model指定
			// The logo model must already be registered, since it is fetched by name and cast to
			// WaitModel to act as the waiting screen.
			Pulsar.switchModelWithWaiting(Pulsar.getModel("startModel"), "startModel", (WaitModel) Pulsar.getModel("logoModel"));//具体拖延过程见LogoModel
		}
		WiGame.init(this, "YOUR_APP_KEY", "YOUR_APP_SECRET", false, true);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	TouchEventDispatcher.detect(event);//将用户touch事件转向
    	// The event is still handed to the dispatcher, but the activity reports it as not
    	// consumed.
    	return false;
    }
    
    @Override
    protected void onDestroy() {
    	WiGame.destroy(this);
    	// The current model is shut down before the superclass teardown runs.
    	if(Pulsar.currentModel!=null)
    		Pulsar.currentModel.shutdown();//若当前模式非空，则关闭
    	super.onDestroy();
    }
    
    @Override
	   protected void onPause() {
	      super.onPause();
	      MobclickAgent.onPause(this);
    	// The current model may be null if the engine has no active model yet, hence the check in
    	// every lifecycle method.
    	if(Pulsar.currentModel!=null)
    		Pulsar.currentModel.pause();//若当前模式非空，则暂停
	   }

	@Override
	   protected void onResume() {
	      super.onResume();
	      MobclickAgent.onResume(this);
	      if(Pulsar.currentModel!=null)
	    		Pulsar.currentModel.resume();//若当前模式非空，则回复
	   }
}
