/*
 * Stand-in for the Nokia UI API's tone generator, a device this host does not have. It keeps the
 * tone it was given and whether it is playing; no sound is made.
 */
package com.nokia.mid.sound;

public class Sound {

	private int freq;
	private long duration;
	private boolean playing;

	public Sound(int freq, long duration) {
		init(freq, duration);
	}

	public void init(int freq, long duration) {
		this.freq = freq;
		this.duration = duration;
		playing = false;
	}

	public void play(int loops) {
		playing = true;
	}

	public void stop() {
		playing = false;
	}
}
