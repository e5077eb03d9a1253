/*
 * Wins level 1 and then level 2 by merging each colour's floats with one loop. It checks the
 * result menu, the bonus added on Next, the new level, the count of colours and the achievement
 * log. menuText is shared with TimeOutTest.
 */
package com.velverel.floats.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.velverel.floats.FloatEntity;
import com.velverel.floats.GameHost;

import dorvezo.pulsar.Pulsar;
import dorvezo.pulsar.gfx.Gfx;
import dorvezo.pulsar.gfx.gelementCopy.CheckMenuCopy;
import dorvezo.pulsar.gfx.gelementCopy.IRenderableCopy;

@RunWith(RobolectricTestRunner.class)
public class LevelWonTest {

	@Test
	public void oneFloatOfEachColourLeftShowsTheBonusAndNextStartsTheNextLevel() throws Exception {
		GameHost host = GameHost.game();
		MainModel game = (MainModel) Pulsar.currentModel;
		// Starting from level 1 makes this win lead to level 2 and its achievement.
		game.level = 1;
		List<List<FloatEntity>> colours = new ArrayList<List<FloatEntity>>(GameHost.byColour(game).values());
		mergeAll(host, game, colours.get(0));
		// The field's 10 floats, 5 per colour, drop to 6 when five of them merge into one.
		GameHost.waitFor("the first colour merged", () -> game.floats.size() == 6);
		mergeAll(host, game, colours.get(1));
		GameHost.waitFor("the result menu", () -> !Gfx.gameStart && menuText(host) != null);
		GameHost.run(500);
		assertTrue(host.shows(45, 120, 0xFFF4D6));
		int bonus = Integer.parseInt(menuText(host));
		assertTrue(bonus > 0);
		int score = game.totalScore;

		host.tap(160, 310);
		GameHost.waitFor("the next level", () -> game.floats.size() == 18);
		assertEquals(2, game.level);
		assertEquals(score + bonus, game.totalScore);
		assertEquals(2, GameHost.byColour(game).size());
		assertTrue(Gfx.gameStart);
		// The banner reads level + 1, so level 2 shows 3.
		GameHost.waitFor("the level banner", () -> "3".equals(menuText(host)));
		assertTrue(ShadowLog.getLogsForTag("WiGame").stream()
				.anyMatch(log -> log.msg.equals("unlockAchievement ACHIEVEMENT_ID_LEVEL_2")));

		// from level 3 a third colour comes
		colours = new ArrayList<List<FloatEntity>>(GameHost.byColour(game).values());
		mergeAll(host, game, colours.get(0));
		// Level 2 brings 18 floats; merging nine into one leaves 10.
		GameHost.waitFor("the first colour merged", () -> game.floats.size() == 10);
		mergeAll(host, game, colours.get(1));
		GameHost.waitFor("the result menu", () -> !Gfx.gameStart && menuText(host) != null);
		GameHost.run(500);
		host.tap(160, 310);
		GameHost.waitFor("level 3", () -> game.floats.size() == 24);
		assertEquals(3, GameHost.byColour(game).size());
	}

	/**
	 * Gathers the floats and draws a loop round them.
	 */
	private void mergeAll(GameHost host, MainModel game, List<FloatEntity> colour) throws Exception {
		GameHost.hold();
		GameHost.putAway(game);
		for (int i = 0; i < colour.size(); i++)
			colour.get(i).getSite().setLocation(60 + i % 3 * 20, 140 + i / 3 % 3 * 20);
		host.loop(80, 160, 45);
		Gfx.gameStart = true;
	}

	/**
	 * The first words of the menu drawn last.
	 */
	static String menuText(GameHost host) {
		// text is overwritten on each match, so the last CheckMenuCopy with any text wins; the
		// result is null when none was drawn.
		String text = null;
		for (IRenderableCopy copy : host.drawn()) {
			if (copy instanceof CheckMenuCopy && !((CheckMenuCopy) copy).txt.isEmpty())
				text = ((CheckMenuCopy) copy).txt.get(0);
		}
		return text;
	}
}
