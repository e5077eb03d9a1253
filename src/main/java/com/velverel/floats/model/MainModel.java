/*
 * Runs one game session in which floats of up to three players drift under random-move effects.
 * The player draws a closed shape on the touch mask to merge floats of one player, and each float
 * that is removed pays its score into totalScore and spawns a flying score label. doTick merges
 * last tick's selection and moves floats, then collects the new hull selection, runs effects,
 * checks for victory, ticks FX and counts down the level banner. drawInfo advances the level clock
 * and opens either the next-level menu or the game-over menu. Floats that leave are queued in
 * entityToRemove and removed after the tick pass, so the list being iterated is not changed
 * mid-loop.
 */
package com.velverel.floats.model;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Debug;

import com.velverel.floats.FloatEntity;
import com.velverel.floats.FloatsActicity;
import com.velverel.floats.R;
import com.velverel.floats.effection.RandomMoveE;
import com.wiyun.game.WiGame;

import java.util.ArrayList;
import java.util.List;

import dorvezo.pulsar.Entity;
import dorvezo.pulsar.Pulsar;
import dorvezo.pulsar.common.MathLib;
import dorvezo.pulsar.effection.Effection;
import dorvezo.pulsar.factory.FactoryManager;
import dorvezo.pulsar.factory.IFactory;
import dorvezo.pulsar.factory.XMLFactory;
import dorvezo.pulsar.fx.FXSystem;
import dorvezo.pulsar.fx.GElementFX;
import dorvezo.pulsar.gfx.Frame;
import dorvezo.pulsar.gfx.GFactory;
import dorvezo.pulsar.gfx.Gfx;
import dorvezo.pulsar.gfx.ViewPort;
import dorvezo.pulsar.gfx.gelement.FlyAnimate;
import dorvezo.pulsar.gfx.gelementCopy.InfoCopy;
import dorvezo.pulsar.model.Model;
import dorvezo.pulsar.model.common.Site;
import dorvezo.pulsar.model.common.mover.BaseMover;
import dorvezo.pulsar.player.Player;
import dorvezo.pulsar.ui.Button;
import dorvezo.pulsar.ui.CheckMenu;
import dorvezo.pulsar.ui.Layer;
import dorvezo.pulsar.ui.TouchMask;

public class MainModel extends Model {
	/**
	 * Shared music-stream sound pool with up to 10 streams; hitOkSfx holds the id returned by
	 * load, which the exit button unloads.
	 */
	public static SoundPool sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
	public static int hitOkSfx;
	public List<FloatEntity> floats = new ArrayList<FloatEntity>();
	public IFactory<FloatEntity.Builder> floatFactory;
	private TouchMask im;
	private List<FloatEntity> entityToRemove = new ArrayList<FloatEntity>();
	private List<FloatEntity> entityToAdd = new ArrayList<FloatEntity>();
	private List<Effection> effections = new ArrayList<Effection>();
	private List<Effection> effectionToRemove = new ArrayList<Effection>();
	private List<Effection> effectionToAdd = new ArrayList<Effection>();

	/**
	 * Selection built by pathTick and consumed at the start of the next entityTick; element 0 is
	 * the float the others merge into.
	 */
	private List<FloatEntity> combineFloats = new ArrayList<FloatEntity>();
	private FloatController fc = new FloatController();
	public int totalScore = 0;
	public int level = 0;
	private CheckMenu menu, levelMenu;
	Button nextButton, againButton, pauseButton, exitButton;
	private Player p1 = new Player(), p2 = new Player(), p3 = new Player();
	private Layer mapLayer;
	private ViewPort viewPort;
	private FXSystem fxSystem;
	/**
	 * Frames counted by drawInfo while Gfx.gameStart is true; at 3980 the level is lost, and the
	 * remaining 3980 - time feeds the bonus.
	 */
	private int time;
	private boolean victory = false;
	/**
	 * Victory fires when the float count falls to this value; the first group sets it to 2, and
	 * the third group (levels above 2) raises it to 3.
	 */
	private int vicCount;

	MediaPlayer mediaPlayer;

	@Override
	protected void doStart() {
		// The factory and mapLayer must exist before addLevelFloats builds and layers the floats.
		initFactory();
		initUI();
		addLevelFloats(level);
		initInfo();
		initMedia();

		// Tracing runs until game over or exit, where stopMethodTracing is called.
		Debug.startMethodTracing("float");
	}

	private void initMedia() {
		// The music loops for the whole session; the hit sound is loaded with priority 1.
		mediaPlayer = MediaPlayer.create(FloatsActicity.c, R.raw.sound30);
		mediaPlayer.start();
		mediaPlayer.setLooping(true);
		hitOkSfx = sp.load(FloatsActicity.c, R.raw.sound31, 1);
	}

	private void addFloat(FloatEntity fe) {
		fe.addEntityListener(fc);
		this.floats.add(fe);
		mapLayer.addToLayer(fe, 1);
	}

	/**
	 * Detaches the float and credits its score, then shows that score as a fading label 20 px
	 * above where it was. With a score of 30 the color is (255, 165, 0) and the size is 30/2+20 =
	 * 35, so bigger merges turn redder and larger.
	 */
	private void removeFloat(FloatEntity fe) {
		fe.removeEntityListener(fc);
		this.floats.remove(fe);
		mapLayer.removeFromLayer(fe, 1);
		FlyAnimate rIcon = new FlyAnimate();
		GElementFX rIconFX = new GElementFX(rIcon);
		rIcon.setTime(70);
		rIcon.bFade = true;
		rIcon.setColor(255, 255 - fe.score * 3, 0);
		totalScore += fe.score;
		rIcon.setParam(fe.score + "", fe.score / 2 + 20);
		rIcon.setRepeat(1);
		rIcon.setVisible(true);
		rIcon.setAlive(true);
		fxSystem.addFX(rIconFX);
		Site s = new Site();
		s.setX(fe.getSite().getX());
		s.setY(fe.getSite().getY() - 20);
		rIcon.setSite(s);
	}

	/**
	 * Queues every float for removal with its score zeroed, so a level change credits nothing; the
	 * actual removal happens in the next entityTick.
	 */
	private void clearFloat() {
		for (int i = 0; i < floats.size(); i++) {
			entityToRemove.add(floats.get(i));
			floats.get(i).score = 0;
		}
	}

	private void initInfo() {
		time = 0;
		victory = false;
	}

	private void initUI() {
		fxSystem = new FXSystem();
		viewPort = new ViewPort();
		// The view covers four fifths of the screen width and the full height.
		viewPort.setViewWidth((Gfx.width / 5) * 4);
		viewPort.setViewHeight((Gfx.height));

		im = new TouchMask();
		im.setMapSize(Gfx.width, Gfx.height);
		im.setViewPort(viewPort);
		im.setSize(Gfx.width, Gfx.height);

		mapLayer = new Layer();
		mapLayer.setSize(Gfx.width, Gfx.height);
		mapLayer.setViewPort(viewPort);

		// Layer 0 holds the background, layer 1 the floats (see addFloat) and layer 2 the FX
		// labels, so labels draw over floats.
		mapLayer.addToLayer(FactoryManager
				.getInstance().getGFactory().getBuilder("back").build(), 0);
		mapLayer.addToLayer(fxSystem, 2);

		// Result menu shared by victory and game over; drawInfo swaps its facade and text, and the
		// next/again buttons' run flags pick which button is live.
		menu = new CheckMenu(10);
		menu.setPriLoc(Gfx.width / 2, Gfx.height / 2);
		menu.setFacade(GFactory.getElement("nextbg"));
		menu.setMax(250, 250);
		menu.setSize(0, 0);
		menu.getSite().setLocation(Gfx.width / 2, Gfx.height / 2);
		menu.setParam(38, 142, 157);

		againButton = new Button("restart", "restartP");
		againButton.setSize(0, 0);
		againButton.setMaxHeight(46);
		againButton.setMaxWidth(120);
		menu.addChild(againButton);
		againButton.setPriLoc(120, 200);
		againButton.getSite().setLocation(0, 0);
		againButton.onClick(new Button.IButtonClickListener() {
			@Override
			public void onClick() {
				menu.setFacade(GFactory.getElement("nextbg"));
				nextButton.run = true;
				againButton.run = false;
				// A restart resets level and totalScore, restores the normal result facade and traces
				// the new game as doStart does.
				level = 0;
				clearFloat();
				levelMenu
						.addText("title", level + 1 + "", new float[] { 170,
								95 }, 30);
				levelMenu.start();
				totalScore = 0;
				addLevelFloats(level);
				Gfx.gameStart = true;
				victory = false;
				initInfo();
				menu.stop();
				Debug.startMethodTracing("float");
			}
		});
		// Starts inactive; only game over in drawInfo enables it, while disabling nextButton.
		againButton.run = false;

		pauseButton = new Button("pause", "resume");
		pauseButton.setSize(30, 30);
		// toggle mode
		pauseButton.setMode(1);
		pauseButton.getSite().setLocation(Gfx.width / 2 - 15, 30);
		pauseButton.onToggle(new Button.IButtonToggleListener() {

			@Override
			public void onToggle(boolean isToggled) {
				// Pausing enlarges the button to 50 px, centers it and reveals exit; unpausing
				// returns it to 30 px at the top. The gameStart checks keep the toggle from
				// restarting a game that stopped for another reason.
				if (isToggled) {
					if (Gfx.gameStart) {
						Gfx.gameStart = false;
						pauseButton.setSize(50, 50);
						exitButton.run = true;
						pauseButton.getSite().setLocation(
								Gfx.width / 2 - 25,
								Gfx.height / 2 - 25);
					}

				} else {
					if (!Gfx.gameStart) {
						Gfx.gameStart = true;
						pauseButton.setSize(30, 30);
						exitButton.run = false;
						pauseButton.getSite().setLocation(
								Gfx.width / 2 - 15, 30);
					}
				}
			}
		});

		exitButton = new Button("exitbutton", "exitPbutton");
		exitButton.setSize(120, 60);
		exitButton.getSite().setLocation(Gfx.width / 2 - 60,
				Gfx.height / 2 + 100);
		exitButton.onClick(new Button.IButtonClickListener() {

			@Override
			public void onClick() {
				// The current score is submitted and the game's trace ended before this model is
				// replaced by a fresh start screen and disposed; its music and hit sound are then
				// released.
				WiGame.submitScore("LEADERBOARD_ID", totalScore, null, true);
				Debug.stopMethodTracing();
				Pulsar.addModel("startModel", new StartModel());
				Pulsar.getModel("startModel").start();
				Pulsar.switchModel("startModel");
				Pulsar.disposeModel("mainModel");
				mediaPlayer.release();
				sp.unload(hitOkSfx);
			}
		});
		exitButton.run = false;

		nextButton = new Button("nextlevel", "nextlevelP");
		nextButton.setSize(0, 0);
		nextButton.setMaxHeight(49);
		nextButton.setMaxWidth(142);
		menu.addChild(nextButton);
		nextButton.setPriLoc(125, 200);
		nextButton.getSite().setLocation(0, 0);
		nextButton.onClick(new Button.IButtonClickListener() {
			@Override
			public void onClick() {
				// Time bonus with integer division, scaled by level: at level 0 with time 1000,
				// (3980 - 1000) / 33 = 90 points. Achievements unlock after the increment, so
				// level 2 is the third level shown.
				totalScore += ((3980 - time) / 33) * (level + 1);
				level++;
				if (level == 2) {
					WiGame.unlockAchievement("ACHIEVEMENT_ID_LEVEL_2");
				}
				if (level == 5) {
					WiGame.unlockAchievement("ACHIEVEMENT_ID_LEVEL_5");
				}
				if (level == 8) {
					WiGame.unlockAchievement("ACHIEVEMENT_ID_LEVEL_8");
				}
				clearFloat();
				addLevelFloats(level);
				victory = false;
				menu.stop();
				levelMenu.start();
				Gfx.gameStart = true;
				levelMenu.addText("title", level + 1 + "", new float[] { 170,
						95 }, 30);
				initInfo();
			}
		});

		// Banner showing level + 1; menuTick stops it after 66 ticks. Setting Gfx.gameStart below
		// starts the level clock in drawInfo.
		levelMenu = new CheckMenu(10);
		levelMenu.setPriLoc(Gfx.width / 2, Gfx.height / 2);
		levelMenu.setFacade(GFactory.getElement("white"));
		levelMenu.setMax(250, 200);
		levelMenu.setSize(0, 0);
		levelMenu.getSite().setLocation(Gfx.width / 2, Gfx.height / 2);
		levelMenu.setParam(38, 142, 157);
		levelMenu
				.addText("title", level + 1 + "", new float[] { 170, 95 }, 30);
		levelMenu.start();
		Gfx.gameStart = true;
		Button levelButton = new Button("level", "level");
		levelButton.setSize(0, 0);
		levelButton.setMaxHeight(25);
		levelButton.setMaxWidth(60);
		levelMenu.addChild(levelButton);
		levelButton.setPriLoc(100, 100);
		levelButton.getSite().setLocation(0, 0);

		addUIItem(mapLayer);
		addUIItem(im);
		addUIItem(levelMenu);
		addUIItem(menu);
		addUIItem(pauseButton);
		addUIItem(exitButton);
	}

	/**
	 * Spawns 5 + 2·level floats of each of the first two kinds, plus 2·(level − 2) faster
	 * third-kind floats above level 2; level 3 gives 11 + 11 + 2 = 24. Each float gets a random
	 * position, a facade zoomed to 0.1 and tied to its site, a player, and a RandomMoveE effect.
	 */
	private void addLevelFloats(int level) {
		for (int i = 0; i < 5 + level * 2; i++) {
			FloatEntity fe = floatFactory.getBuilder("testFloat").build();
			fe.getSite().setLocation((float) Math.random() * Gfx.width,
					(float) Math.random() * Gfx.height);
			fe.getMover().setMoveSpeed(3);
			fe.getMover().setMoveAcceleration(5);
			GElementFX g1 = (GElementFX) fe.getFxSystem().getFx(0);
			g1.getFacade().setZoomX(0.1f);
			g1.getFacade().setZoomY(0.1f);
			g1.getFacade().setSite(fe.getSite());
			fe.setPlayer(p1);
			RandomMoveE e = new RandomMoveE();
			e.setEntity(fe);
			e.turn = 3;
			addFloat(fe);
			vicCount = 2;
			effections.add(e);
		}

		for (int i = 0; i < 5 + level * 2; i++) {
			FloatEntity fe = floatFactory.getBuilder("testFloaty").build();
			fe.getSite().setLocation((float) Math.random() * Gfx.width,
					(float) Math.random() * Gfx.height);
			fe.getMover().setMoveSpeed(3);
			fe.getMover().setMoveAcceleration(5);
			GElementFX g1 = (GElementFX) fe.getFxSystem().getFx(0);
			g1.getFacade().setZoomX(0.1f);
			g1.getFacade().setZoomY(0.1f);
			g1.getFacade().setSite(fe.getSite());
			fe.setPlayer(p2);
			RandomMoveE e = new RandomMoveE();
			e.turn = 3;
			e.setEntity(fe);
			addFloat(fe);
			effections.add(e);
		}
		if (level > 2) {
			for (int i = 0; i < (level - 2) * 2; i++) {
				FloatEntity fe = floatFactory.getBuilder("testFloatg").build();
				fe.getSite().setLocation((float) Math.random() * Gfx.width,
						(float) Math.random() * Gfx.height);
				fe.getMover().setMoveSpeed(5);
				fe.getMover().setMoveAcceleration(5);
				GElementFX g1 = (GElementFX) fe.getFxSystem().getFx(0);
				g1.getFacade().setZoomX(0.1f);
				g1.getFacade().setZoomY(0.1f);
				g1.getFacade().setSite(fe.getSite());
				fe.setPlayer(p3);
				RandomMoveE e = new RandomMoveE();
				e.setEntity(fe);
				e.turn = 5;
				addFloat(fe);
				vicCount = 3;
				effections.add(e);
			}
		}
	}

	/**
	 * Builders such as "testFloat" are looked up by name from this XML resource.
	 */
	private void initFactory() {
		floatFactory = new XMLFactory<FloatEntity.Builder>(
				"/com/velverel/floats/xml/floats",
				new Class[] { FloatEntity.Builder.class });
	}

	@Override
	public void doShutdown() {
		// Stops the music only if it is playing, since MediaPlayer.stop is invalid in some states.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
	}

	@Override
	public void doPause() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		// Toggles pause when the app pauses mid-game, so on resume the game stays paused until the
		// player untoggles.
		if (Gfx.gameStart) {
			pauseButton.doToggle();
		}
	}

	@Override
	public void doResume() {
		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
		}
	}

	@Override
	protected void doTick() {
		// fxSystem ticks after entityTick, so labels spawned by removals advance in the same tick.
		entityTick();
		pathTick();
		effectionTick();
		vicTick();
		fxSystem.tick();
		menuTick();
	}

	private int menuTime = 0;

	private void menuTick() {
		if (levelMenu.run) {
			menuTime++;
			// About 66 ticks of banner, the same span as the start screen fade-in.
			if (menuTime > 66) {
				levelMenu.stop();
				menuTime = 0;
			}
		}
	}

	private void vicTick() {
		// Re-set on every tick while the count stays at or below vicCount; drawInfo clears it each
		// time it shows the result.
		if (floats.size() <= vicCount) {
			victory = true;
		}
	}

	private void effectionTick() {
		// Completed effects are collected and removed after the loop so indices stay valid during
		// the pass.
		for (int iterator = 0; iterator < effections.size(); iterator++) {
			Effection effection = effections.get(iterator);
			if (!effection.isCompleted()) {
				effection.tick();
			} else {
				effectionToRemove.add(effection);
			}
		}

		for (int iterator = 0; iterator < effectionToRemove.size(); iterator++) {
			effections.remove(effectionToRemove.get(iterator));
		}
		effectionToRemove.clear();

		for (int iterator = 0; iterator < effectionToAdd.size(); iterator++) {
			effections.add(effectionToAdd.get(iterator));
		}
		effectionToAdd.clear();
	}

	/**
	 * Hull floats are only collected here; doTick calls entityTick before pathTick, so the merge
	 * happens on the next tick. The first float inside the hull fixes the player; any float of
	 * another player empties the selection.
	 */
	private void pathTick() {
		int count = -1;
		Player p = null;
		if (im.closePoint != null) {
			// collect the floats inside the drawn hull; a float of another
			// player cancels the selection
			for (int i = 0; i < floats.size(); i++) {
				FloatEntity fe = floats.get(i);
				if (MathLib.isInHull(im.closePoint, fe.getSite().getGlobal())) {
					// count only marks that a first match was found; the first match fixes p.
					if (count == -1) {
						count = i;
						p = fe.getPlayer();
						combineFloats.add(fe);
					} else if ((fe.player == p)) {
						combineFloats.add(fe);
					} else {
						combineFloats.clear();
						break;
					}
				}
			}
			for (int i = 0; i < combineFloats.size(); i++) {
				// Each selected float is worth (n − 1) × 10: three floats give 20 each, and a lone
				// float gives 0.
				combineFloats.get(i).score = (combineFloats.size() - 1) * 10;
			}
		}
		// Cleared every tick, so one drawn shape is evaluated once.
		im.closePoint = null;
	}

	private void entityTick() {
		// Starts at 1, so every selected float merges into the first one, which stays in place.
		for (int iterator = 1; iterator < combineFloats.size(); iterator++) {
			FloatEntity fe = combineFloats.get(iterator);
			fe.setCombine(combineFloats.get(0));
		}
		combineFloats.clear();
		for (int i = 0; i < floats.size(); i++) {
			FloatEntity fe = floats.get(i);
			if (fe.isAlive()) {
				fe.tick();
				// Floats wrap around the screen edges: leaving past x < 0 places them at
				// Gfx.width, and so on for each side.
				if (fe.getSite().getX() < 0) {
					fe.getSite().setX(Gfx.width);
				} else if (fe.getSite().getX() > Gfx.width) {
					fe.getSite().setX(0);
				}

				if (fe.getSite().getY() < 0) {
					fe.getSite().setY(Gfx.height);
				} else if (fe.getSite().getY() > Gfx.height) {
					fe.getSite().setY(0);
				}
			} else {
				entityToRemove.add(fe);
			}
		}

		// Removal is deferred to this point because removeFloat changes floats, which the loop
		// above indexes.
		for (int iterator = 0; iterator < entityToRemove.size(); iterator++) {
			removeFloat(entityToRemove.get(iterator));
		}
		entityToRemove.clear();

		for (int iterator = 0; iterator < entityToAdd.size(); iterator++) {
			addFloat(entityToAdd.get(iterator));
		}
		entityToAdd.clear();
	}

	/**
	 * Registered by addFloat and removed by removeFloat; each move request just advances the
	 * mover.
	 */
	private class FloatController implements Entity.IEntityListener {

		@Override
		public void onMove(Entity entity, BaseMover mover) {
			mover.moveAhead();
		}

		@Override
		public void onDispose(Entity entity) {
		}

	}

	@Override
	public void drawInfo(Frame frame) {
		InfoCopy ic = new InfoCopy();
		ic.score = totalScore;
		// Victory shows the result menu with the same bonus formula nextButton later pays, and
		// time does not advance on this branch.
		if (victory) {
			ic.lastTime = 3980 - time;
			frame.add(ic);
			menu.start();
			menu.addText("bonus", ((3980 - time) / 33) * (level + 1) + "",
					new float[] { 137, 155 }, 25);
			victory = false;
		} else {
			if (Gfx.gameStart) {
				time++;
			}
			// Game over: the menu switches to the game-over facade showing totalScore, and only
			// the again button is live. The score is submitted, level is reset and the clock is
			// stopped.
			if ((time > 3980) && Gfx.gameStart) {
				menu.setFacade(GFactory.getElement("gameover"));
				menu.addText("bonus", totalScore + "",
						new float[] { 137, 155 }, 25);
				nextButton.run = false;
				againButton.run = true;
				WiGame.submitScore("LEADERBOARD_ID", totalScore, null, true);
				menu.start();
				level = 0;
				Gfx.gameStart = false;
				Debug.stopMethodTracing();
			}
			ic.lastTime = 3980 - time;
			frame.add(ic);
		}
	}
}
