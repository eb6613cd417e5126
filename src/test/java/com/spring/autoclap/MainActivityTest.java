/*
 * Robolectric tests that drive MainActivity through its lifecycle with an ActivityController, pick
 * a category and effect on its two spinners, click its button, and inspect the MediaPlayer the
 * activity builds through ShadowMediaPlayer. setUp registers media for every sound and records
 * each new player in players, so press() can hand back the newest one. Each test must run setup(),
 * or create() and later start() and resume(), before it touches the views.
 */
package com.spring.autoclap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The three tables run in parallel: EFFECTS[i] is the sub-spinner list for CATEGORIES[i], and
	 * SOUNDS[i][j] is the raw sound expected for that pair, so their row lengths must stay equal.
	 */
	private static final String[] CATEGORIES = {"drumming", "clapping", "laughing", "farting"};
	private static final String[][] EFFECTS = {
			{"rimshot", "roll", "march"},
			{"enthusiastic", "regular", "slow"},
			{"baby", "man", "people", "witch"},
			{"long", "short", "constipation", "continual"}};
	private static final int[][] SOUNDS = {
			{R.raw.drum_rimshot, R.raw.drum_roll, R.raw.drum_march},
			{R.raw.enthusiastic_clapping, R.raw.regular_clapping, R.raw.slow_clapping},
			{R.raw.baby_laughing, R.raw.man_laughing, R.raw.people_laughing, R.raw.witch_laughing},
			{R.raw.long_farting, R.raw.short_farting, R.raw.constipation_farting, R.raw.continual_farting}};

	/**
	 * Filled in creation order by the create listener, so the last element is always the most
	 * recently built player.
	 */
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() {
		for (int[] category : SOUNDS) {
			for (int sound : category) {
				// Registers media for each sound's data source so a player given that source has
				// something to play; the key must equal the source the activity's player ends up
				// with.
				ShadowMediaPlayer.addMediaInfo(source(sound), new ShadowMediaPlayer.MediaInfo());
			}
		}
		ShadowMediaPlayer.setCreateListener((MediaPlayer player, ShadowMediaPlayer shadow) -> players.add(player));
		controller = Robolectric.buildActivity(MainActivity.class);
		// get() returns the activity without running any lifecycle callback, leaving each test to
		// decide how far to drive it.
		activity = controller.get();
	}

	/**
	 * Builds the same resource Uri form that the assertions compare data sources against, using
	 * the numeric resource id.
	 */
	private static DataSource source(int sound) {
		return DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				Uri.parse("android.resource://com.spring.autoclap/" + sound));
	}

	private static List<String> items(Spinner spinner) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < spinner.getCount(); i++) {
			items.add(spinner.getItemAtPosition(i).toString());
		}
		return items;
	}

	/**
	 * The sub spinner is refilled by the main spinner's selection callback, so the main looper is
	 * idled between the two selections; without it the effect index would select from the previous
	 * category's list.
	 */
	private void choose(int category, int effect) {
		((Spinner) activity.findViewById(R.id.main_spinner)).setSelection(category);
		shadowOf(Looper.getMainLooper()).idle();
		((Spinner) activity.findViewById(R.id.sub_spinner)).setSelection(effect);
	}

	private ImageButton button() {
		return (ImageButton) activity.findViewById(R.id.btn_clap);
	}

	/**
	 * A press that stops the sound builds no player, so this then returns the player that was
	 * already playing.
	 */
	private MediaPlayer press() {
		button().performClick();
		return players.get(players.size() - 1);
	}

	/**
	 * Returns the resource id the button's drawable was loaded from, so tests can compare it with
	 * R.drawable ids.
	 */
	private int shownImage() {
		return shadowOf(button().getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startShowsSpinnersButtonAndBanner() {
		controller.setup();
		assertEquals(Arrays.asList(CATEGORIES), items((Spinner) activity.findViewById(R.id.main_spinner)));
		assertEquals(Arrays.asList(EFFECTS[0]), items((Spinner) activity.findViewById(R.id.sub_spinner)));
		assertEquals(R.drawable.on_btn, shownImage());
		LinearLayout layout = (LinearLayout) activity.findViewById(R.id.LinrLyt);
		// The banner is expected to be appended as the layout's last child.
		assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
	}

	@Test
	public void choosingACategoryListsItsEffects() {
		controller.setup();
		for (int category = 0; category < CATEGORIES.length; category++) {
			choose(category, 0);
			assertEquals(Arrays.asList(EFFECTS[category]), items((Spinner) activity.findViewById(R.id.sub_spinner)));
		}
	}

	@Test
	public void pressLoopsTheChosenSoundAndNextPressStopsIt() {
		controller.setup();
		MediaPlayer player = press();
		assertEquals(source(R.raw.drum_rimshot), shadowOf(player).getDataSource());
		assertEquals(State.STARTED, shadowOf(player).getState());
		assertTrue(player.isLooping());
		assertEquals(R.drawable.off_btn, shownImage());

		// The second press returns the same player, because no new one was created, and that
		// player is released.
		assertEquals(player, press());
		assertEquals(State.END, shadowOf(player).getState());
		assertEquals(R.drawable.on_btn, shownImage());

		// Category 2, effect 3 is SOUNDS[2][3], witch_laughing.
		choose(2, 3);
		player = press();
		assertEquals(source(R.raw.witch_laughing), shadowOf(player).getDataSource());
		assertEquals(State.STARTED, shadowOf(player).getState());
	}

	@Test
	public void getSoundMapsEachPairAndGivesZeroForThePlaceholder() {
		controller.create();
		// After only create(), before start() and resume(), the activity reports 0.
		assertEquals(0, activity.getSound());
		controller.start().resume();
		for (int category = 0; category < SOUNDS.length; category++) {
			for (int effect = 0; effect < SOUNDS[category].length; effect++) {
				choose(category, effect);
				assertEquals(SOUNDS[category][effect], activity.getSound());
			}
		}
	}

	@Test
	public void stopStopsTheSoundAndTheNextPressStartsAfresh() {
		controller.setup();
		MediaPlayer player = press();
		// Pausing and stopping releases the player, and the next press has to build a fresh one.
		controller.pause().stop();
		assertEquals(State.END, shadowOf(player).getState());
		MediaPlayer next = press();
		assertNotSame(player, next);
		assertEquals(State.STARTED, shadowOf(next).getState());
	}

	@Test
	public void backStopsTheSoundAndFinishes() {
		controller.setup();
		MediaPlayer player = press();
		// Back stops the sound without releasing the player, so the state is STOPPED rather than
		// END.
		activity.onBackPressed();
		assertEquals(State.STOPPED, shadowOf(player).getState());
		assertTrue(activity.isFinishing());

		// Back with no sound started must still finish the activity.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.get().onBackPressed();
		assertTrue(controller.get().isFinishing());
	}
}
