/*
 * Plays one of four ukulele string tones from button taps. It also shows banner ads at the top and
 * bottom, and an interstitial ad in place of a tone on about every fifth tap. onCreate finds the
 * views, starts the banner and interstitial loads with one shared request, plays the A tone and
 * attaches the listeners. The four string listeners share the count field: each tap adds one, and
 * once it reaches five a loaded interstitial is shown instead of the tone and the count resets.
 * Tones go through playSound, which builds a static SoundPool and a map from raw resource id to
 * pool sample id.
 */
package com.zalmelio.ukuleletuneradsII;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;

public class MainActivity extends AppCompatActivity {

    /**
     * Static, so the pool and its map outlive this activity and are shared by every instance; each
     * initSounds call replaces both.
     */
    private static SoundPool mSoundPool;
    private static HashMap<Integer, Integer> soundPoolMap;
    /**
     * These constants are the raw resource ids themselves, which are also the keys of
     * soundPoolMap, so listeners pass them straight to playSound.
     */
    public final static int ukulelea = R.raw.ukulelea;
    public final static int ukulelec = R.raw.ukulelec;
    public final static int ukulelee = R.raw.ukulelee;
    public final static int ukuleleg = R.raw.ukuleleg;

    private AdView mAdViewBottom;
    private AdView mAdViewTop;
    Button ButtonopenLink;
    Button buttonG;
    Button buttonE;
    Button buttonA;
    Button buttonC;
    private InterstitialAd mInterstitial;
    /**
     * Counts taps since the last interstitial was shown. It is not reset while the ad is still
     * loading, so every tap from the fifth on tries the ad again: counts 5, 6 and 7 each play a
     * tone until the ad is ready.
     */
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        buttonG = findViewById(R.id.buttonG);
        buttonE = findViewById(R.id.buttonE);
        buttonA = findViewById(R.id.buttonA);
        buttonC = findViewById(R.id.buttonC);
        ButtonopenLink = findViewById(R.id.buttonRemoveAds);

        AdRequest adRequest;
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdViewBottom = findViewById(R.id.adViewBottom);
        mAdViewTop = findViewById(R.id.adViewTop);
        // One request object is built and reused for both banners and the first interstitial load.
        adRequest = new AdRequest.Builder().build();
        mAdViewBottom.loadAd(adRequest);
        mAdViewTop.loadAd(adRequest);

        mInterstitial = new InterstitialAd(getApplicationContext());
        mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitial.loadAd(adRequest);
        // A shown interstitial is not shown again, so closing it requests a fresh one that will be
        // ready by a later fifth tap.
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitial.loadAd(new AdRequest.Builder().build());

            }
        });

        // Plays the A tone at start; when no pool exists yet, this first call is what runs
        // initSounds.
        playSound(MainActivity.this, ukulelea                   );

        ButtonopenLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.ukuleletunernoads");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                startActivity(intent);

            }
        });
        // Kept in a final local so the anonymous listeners below can capture it and pass it to
        // playSound.
        final Context activity = this;

        buttonG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count = count + 1;
                // On the fifth tap with a loaded ad, the tone for that tap is skipped and only the
                // ad appears; the E, A and C listeners follow the same steps with their own tone.
                if (count >= 5) {
                    if (mInterstitial.isLoaded()) {
                        mInterstitial.show();
                        count = 0;
                    } else {
                        playSound(activity, ukuleleg                    );
                    }
                } else {
                    playSound(activity, ukuleleg                    );
                }

            }
        });
        buttonE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count = count + 1;
                if (count >= 5) {
                    if (mInterstitial.isLoaded()) {
                        mInterstitial.show();
                        count = 0;
                    } else {
                        playSound(activity, ukulelee                    );
                    }
                } else {
                    playSound(activity, ukulelee                    );
                }

            }

        });
        buttonA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count = count + 1;
                if (count >= 5) {
                    if (mInterstitial.isLoaded()) {
                        mInterstitial.show();
                        count = 0;
                    } else {
                        playSound(activity, ukulelea                    );
                    }
                } else {
                    playSound(activity, ukulelea                    );
                }

            }
        });
        buttonC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count = count + 1;
                if (count >= 5) {
                    if (mInterstitial.isLoaded()) {
                        mInterstitial.show();
                        count = 0;
                    } else {
                        playSound(activity, ukulelec                   );
                    }
                } else {
                    playSound(activity, ukulelec                   );
                }

            }
        });
    }

    /**
     * From Lollipop on the pool is made with its builder; older releases use the constructor that
     * takes the music stream type and a quality value. Both allow up to ten overlapping streams.
     */
    public static void initSounds(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSoundPool = new SoundPool.Builder().setMaxStreams(10).build();
        } else {
            mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
        }
        // Maps each raw resource id to the sample id that load returns, since play needs the
        // sample id, not the resource id.
        soundPoolMap = new HashMap<>(4);

        soundPoolMap.put(R.raw.ukulelea, mSoundPool.load(context, R.raw.ukulelea, 1));
        soundPoolMap.put(R.raw.ukulelec, mSoundPool.load(context, R.raw.ukulelec, 2));
        soundPoolMap.put(R.raw.ukulelee, mSoundPool.load(context, R.raw.ukulelee, 3));
        soundPoolMap.put(R.raw.ukuleleg, mSoundPool.load(context, R.raw.ukuleleg, 4));
    }

    /**
     * Sound setup is lazy and static, so the pool and map are built on the first call and then
     * kept for every later activity instance. A soundID that is not one of the four raw resources
     * gets null from the map, and unboxing it then throws.
     */
    public void playSound(Context context, int soundID) {
        if (mSoundPool == null || soundPoolMap == null) {
            initSounds(context);
        }

        float volume = 1f;// whatever in the range = 0.0 to 1.0

        // play sound with same right and left volume, with a priority of 1,
        // zero repeats (i.e play once), and a playback rate of 1f
        mSoundPool.play(soundPoolMap.get(soundID), volume, volume, 1, 0, 1f);
    }
}
