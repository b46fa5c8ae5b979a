/*
 * Plays asset sound clips when image buttons in the main layout are tapped, with one button
 * toggling a looping shield sound and its image. buttonClick picks a clip by view id and passes it
 * to playSound, which builds a MediaPlayer for each clip; mShieldState and mShieldPlayer carry the
 * toggle between clicks.
 */
package hu.velvivex.cardboarddashboardstarship;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;

public class MainActivity extends Activity {

	/**
	 * True while the looping clip plays; flipped on each tap of imageView6.
	 */
	private boolean mShieldState = false;
	private MediaPlayer mShieldPlayer = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	public MediaPlayer playSound(String mp3Name) {
		return playSound(mp3Name, false);
	}
	
	/**
	 * Returns a started player, or null when the asset cannot be opened or prepared; the
	 * completion listener releases non-looping players when they finish.
	 */
	public MediaPlayer playSound(String mp3Name, boolean looped) {
		MediaPlayer player = null;
		try {
			AssetFileDescriptor afd = getAssets().openFd(mp3Name);

			player = new MediaPlayer();
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			player.setLooping(looped);
			player.setOnCompletionListener(MediaPlayer::release);
			player.prepare();
			player.start();
		} catch (IOException e) {
			e.printStackTrace();
			player = null;
		}
		
		return player;
	}

	public void buttonClick(View v) {
		Log.d("Debug","called");
		
		// Exact class match, so ImageView subclasses fall through without action.
		if (v.getClass().equals(ImageView.class)) {
			ImageView btn = (ImageView) v;
			switch (btn.getId()) {

			case R.id.imageView1:
				playSound("1.mp3");
				break;

			case R.id.imageView2:
				playSound("2.mp3");
				break;

			case R.id.imageView3:
				playSound("3.mp3");
				break;

			case R.id.imageView4:
				playSound("4.mp3");
				break;

			case R.id.imageView5:
				playSound("5.mp3");
				break;

			case R.id.imageView6:
				// The drawable is chosen from the state before the flip: off shows btn6, on shows
				// btn7.
				if (mShieldState) {
					btn.setImageDrawable(getResources().getDrawable(R.drawable.btn7));
				} else {
					btn.setImageDrawable(getResources().getDrawable(R.drawable.btn6));
				}
				
				mShieldState = !mShieldState;
				
				if (mShieldState) {
					mShieldPlayer = playSound("6.mp3", true);
				} else {
					// A looping player never completes, so it is stopped and released here rather
					// than by the listener.
					mShieldPlayer.stop();
					mShieldPlayer.release();
				}
				break;

			}
			Log.d("debug", String.format("%d", btn.getId()));
		}
	}

}
