/*
 * Start screen made of a full-screen image and four buttons: play, open the leaderboard UI, open a
 * web page and quit. doTick fades bitmaps in over 66 ticks and, once the request started in
 * doStart reports success with a number above 2, adds a "new" badge. Play registers a wait model
 * and MainModel, switches to MainModel through the wait model, then disposes this model.
 */
package com.velverel.floats.model;

import com.velverel.floats.FloatsActicity;
import com.wiyun.game.WiGame;

import dorvezo.pulsar.Pulsar;
import dorvezo.pulsar.factory.FactoryManager;
import dorvezo.pulsar.gfx.Gfx;
import dorvezo.pulsar.gfx.gelement.BitmapElement;
import dorvezo.pulsar.model.Model;
import dorvezo.pulsar.net.HttpConnection;
import dorvezo.pulsar.ui.Button;
import dorvezo.pulsar.ui.ImageViewer;

public class StartModel extends Model {
	private float time;
	ImageViewer iv=null;
	private boolean isNew=false;
	@Override
	public void doStart() {
		// The reply is stored under the key "newgame", which doTick reads from statusMap and
		// contentMap.
		HttpConnection.startGet("http://www.game-maker.example/updata/upnumber.html", "newgame");

		iv = new ImageViewer();
		iv.setFacade(FactoryManager
				.getInstance().getGFactory().getBuilder("start").build());
		iv.setWidth(Gfx.width);
		iv.setHeight(Gfx.height);
		Button startButton = new Button("startbutton", "startPbutton");
		startButton.setSize(120, 60);
		startButton.getSite().setLocation(Gfx.width / 2 - 60,
				Gfx.height / 2 - 88);
		startButton.onClick(new Button.IButtonClickListener() {
			@Override
			public void onClick() {
				// The wait model is started before switchModelWithWaiting receives it together
				// with mainModel.
				Pulsar.addModel("waitModel", new WaitModel());
				Pulsar.addModel("mainModel", new MainModel());
				Pulsar.getModel("waitModel").start();
				Pulsar.switchModelWithWaiting(Pulsar.getModel("mainModel"),
						"mainModel", (WaitModel) Pulsar.getModel("waitModel"));
				Pulsar.disposeModel("startModel");
			}
		});

		Button sortButton = new Button("sortbutton", "sortPbutton");
		sortButton.setSize(120, 60);
		sortButton.getSite().setLocation(Gfx.width / 2 - 60,
				Gfx.height / 2 - 12);
		sortButton.onClick(new Button.IButtonClickListener() {

			@Override
			public void onClick() {
				WiGame.startUI();

			}
		});
		Button aboutButton = new Button("aboutbutton", "aboutPbutton");
		aboutButton.setSize(120, 60);
		aboutButton.getSite().setLocation(Gfx.width / 2 - 60,
				Gfx.height / 2 + 64);
		aboutButton.onClick(new Button.IButtonClickListener() {

			@Override
			public void onClick() {
				HttpConnection.openInternet("http://www.game-maker.example/updata/", FloatsActicity.instance);

			}
		});
		Button exitButton = new Button("exitbutton", "exitPbutton");
		exitButton.setSize(120, 60);
		exitButton.getSite().setLocation(Gfx.width / 2 - 60,
				Gfx.height / 2 + 140);
		exitButton.onClick(new Button.IButtonClickListener() {

			@Override
			public void onClick() {
					FloatsActicity.instance.finish();
					// finish closes the activity, then System.exit ends the process.
					System.exit(0);
			}
		});

		addUIItem(iv);
		addUIItem(startButton);
		addUIItem(sortButton);
		addUIItem(aboutButton);
		addUIItem(exitButton);
	}

	@Override
	public void doPause() {

	}

	@Override
	public void doResume() {
	}

	@Override
	public void doShutdown() {

	}

	@Override
	protected void doTick() {
		// fade in during the first 66 ticks
		if (time < 66) {
			if (BitmapElement.filterPaint.getAlpha() < 255)
				BitmapElement.filterPaint.setAlpha((int) (3.86 * time));
			time++;
		} else {
			BitmapElement.filterPaint.setAlpha(255);
		}
		// isNew makes the badge appear at most once; it needs status 1 and a numeric reply greater
		// than 2.
		if(!isNew&&(HttpConnection.statusMap.get("newgame")==1)&&(2<Integer.parseInt(HttpConnection.contentMap.get("newgame")))){
			isNew=true;
			ImageViewer im= new ImageViewer();
				im.setFacade(FactoryManager
						.getInstance().getGFactory().getBuilder("new").build());
			im.setWidth(46);
			im.setHeight(21);
			// Placed over the right part of the about button, which spans ±60 px around the
			// center.
			im.getSite().setLocation(Gfx.width / 2+55,
					Gfx.height / 2+69);
			addUIItem(im);
		}
	}
}
