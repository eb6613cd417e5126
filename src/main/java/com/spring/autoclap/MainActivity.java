/*
 * Plays a chosen sound effect on a loop, started and stopped by one image button. Choosing a
 * category in the main spinner refills the second spinner from a matching string-array resource.
 * When the button starts playback, getSound maps the two selected labels to a raw audio resource.
 * The shared MediaPlayer and the isPressed flag track whether a loop is playing; a second press,
 * onStop and the back key each stop it. onCreate also adds a banner ad to a layout.
 */
package com.spring.autoclap;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.appbrain.AppBrain;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements AdapterView.OnItemSelectedListener{
	
	private AdView adView;
	/**
	 * True while a loop is playing; it decides whether the next click starts or stops playback.
	 */
	boolean isPressed = false;
	private Spinner mainSpinner, subSpinner;
	private MediaPlayer mp;
	private ImageButton btnClap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	
		//Spinners
		mainSpinner = (Spinner) findViewById(R.id.main_spinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.main_effects_array, 
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mainSpinner.setAdapter(adapter);
		mainSpinner.setOnItemSelectedListener(this);
		
		subSpinner = (Spinner) findViewById(R.id.sub_spinner);
		List<String> list = new ArrayList<String>();
		// Placeholder entry until onItemSelected swaps in the adapter for the chosen category.
		list.add("Choose main subject");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		subSpinner.setAdapter(dataAdapter);
				
		//button
		btnClap = (ImageButton) findViewById(R.id.btn_clap);
		btnClap.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if(!isPressed) {
					// Starting builds a new player for the currently selected pair, loops it and
					// switches the button to the stop image.
					mp = MediaPlayer.create(MainActivity.this, getSound());
					try {
						mp.prepare();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				    mp.setLooping(true);
				    mp.start();
					isPressed = true;
					btnClap.setImageResource(R.drawable.off_btn);
					
				} else {
					// Stopping releases the player and nulls it, so the next start builds a fresh
					// one for whatever pair is then selected.
					if(mp != null) {
						mp.setLooping(false);
						mp.stop();
						mp.release();
						mp = null;
						isPressed = false;
						btnClap.setImageResource(R.drawable.on_btn);
						
					}
				}
			
			}
		});
		
		LinearLayout tl = (LinearLayout) findViewById(R.id.LinrLyt);
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		AdRequest request = new AdRequest();
		request.setTesting(true);
		adView.loadAd(request);
		tl.addView(adView);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Halts the loop and clears the flag before an interstitial may be shown and the activity
		// finishes.
		if(mp != null) {
			mp.stop();
			isPressed = false;
		}
		AppBrain.getAds().maybeShowInterstitial(this);
		finish();
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen stops and releases the loop and resets the button, so on return the
		// start image matches the cleared flag.
		if(mp != null) {
			mp.stop();
			mp.release();
			mp = null;
			isPressed = false;
			btnClap.setImageResource(R.drawable.on_btn);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		ArrayAdapter<CharSequence> adapter;

		// Matches on the selected label text, not its position, so these strings must equal the
		// entries in main_effects_array; for example, "farting" loads fart_effects_array.
		String sub = (String)mainSpinner.getSelectedItem();

		int arrayID = 0;
		if(sub.equals("drumming")) {
			arrayID = R.array.drum_effects_array;
		} else if(sub.equals("clapping")) {
			arrayID = R.array.clap_effects_array;
		} else if(sub.equals("laughing")) {
			arrayID = R.array.laugh_effects_array;
		} else if(sub.equals("farting")) { 
			arrayID = R.array.fart_effects_array;
		}
		adapter = ArrayAdapter.createFromResource(this, arrayID, 
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		subSpinner.setAdapter(adapter);  
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
	
 	/**
 	 * Maps the two selected labels to a raw resource id. For example, "laughing" plus "witch"
 	 * gives R.raw.witch_laughing, and any pair not listed returns 0. The comparisons are exact
 	 * strings, so renaming an entry in a string array means changing it here too.
 	 */
 	public int getSound() {
		int sound = 0;

		String sub = (String)mainSpinner.getSelectedItem();
		
		String file = (String)subSpinner.getSelectedItem();
		
		if(sub.equals("drumming")) {
			if(file.equals("rimshot")) {
				sound = R.raw.drum_rimshot;
			} else if(file.equals("roll")) {
				sound = R.raw.drum_roll;
		    } else if(file.equals("march")) {
				sound = R.raw.drum_march;
		    }
		} else if(sub.equals("clapping")) {
			if(file.equals("enthusiastic")) {
				sound = R.raw.enthusiastic_clapping;
			} else if(file.equals("regular")) {
				sound = R.raw.regular_clapping;
		    } else if(file.equals("slow")) {
				sound = R.raw.slow_clapping;
		    }
		} else if(sub.equals("laughing")) { 
			if(file.equals("baby")) {
				sound = R.raw.baby_laughing;
			} else if(file.equals("man")) {
				sound = R.raw.man_laughing;
			} else if(file.equals("people")) {
				sound = R.raw.people_laughing;
			} else if(file.equals("witch")) {
				sound = R.raw.witch_laughing;
			}
		} else if(sub.equals("farting"))  { 
			if(file.equals("long")) {
				sound = R.raw.long_farting;
			} else if(file.equals("short")) {
				sound = R.raw.short_farting;
			} else if(file.equals("constipation")) {
				sound = R.raw.constipation_farting;
			} else if(file.equals("continual")) {
				sound = R.raw.continual_farting;
			}
		}		
		
		return sound;
	}
}
