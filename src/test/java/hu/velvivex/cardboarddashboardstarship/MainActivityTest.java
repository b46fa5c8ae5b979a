/*
 * Robolectric tests for MainActivity that check which asset each button plays and what happens
 * afterwards. Setup makes each file descriptor's data source its start offset as a string, records
 * the last MediaPlayer created, then launches the activity. Tests click views and inspect that
 * recorded player.
 */
package hu.velvivex.cardboarddashboardstarship;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;
	private MediaPlayer player;

	@Before
	public void start() {
		DataSource.setFileDescriptorTransform((fd, offset) -> "" + offset);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// Only the latest player is kept; it stays null if nothing is created.
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	/**
	 * Asserts the asset and playing state, then returns the loop flag so each caller decides what
	 * it expects.
	 */
	private boolean playsLooped(int button, String asset) throws Exception {
		activity.findViewById(button).performClick();
		assertEquals(DataSource.toDataSource("" + activity.getAssets().openFd(asset).getStartOffset()), shadowOf(player).getDataSource());
		assertTrue(player.isPlaying());
		return player.isLooping();
	}

	@Test
	public void opensDashboard() {
		assertEquals(activity.getComponentName(), activity.getPackageManager()
				.getLaunchIntentForPackage(activity.getPackageName()).getComponent());
	}

	@Test
	public void soundButtonsPlayTheirAssetOnce() throws Exception {
		playsLooped(R.id.imageView1, "1.mp3");
		// Advancing the main looper 1000 ms lets playback completion run; the player must then be
		// in END.
		ShadowLooper.idleMainLooper(1000);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void shieldSwitchesImageAndLoop() throws Exception {
		ImageView shield = activity.findViewById(R.id.imageView6);
		assertTrue(playsLooped(R.id.imageView6, "6.mp3"));
		assertEquals(R.drawable.btn6, shadowOf(shield.getDrawable()).getCreatedFromResId());
		// A second click swaps to btn7 and ends the looped player.
		shield.performClick();
		assertEquals(R.drawable.btn7, shadowOf(shield.getDrawable()).getCreatedFromResId());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void mistakesPlayNothing() {
		assertNull(activity.playSound("missing.mp3"));
		// A plain ImageButton carrying a sound button's id must not start any player.
		ImageButton subclass = new ImageButton(activity);
		subclass.setId(R.id.imageView1);
		activity.buttonClick(subclass);
		assertNull(player);
	}
}
