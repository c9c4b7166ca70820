/*
 * Plays music and sound effects through one shared Nokia Sound object held in static state.
 * PlayMusic is meant to be called repeatedly: it counts calls in TempoDelay and, once that count
 * passes Tempo, plays the next note of Music and wraps back at its end. SFX01 and SFX02 play fixed
 * short tones, and SoundOnOff gates every sound.
 */
package cytarix;

import com.nokia.mid.sound.Sound;

public class CytarixSound {
	
	/* Sound Variables */
	public static boolean SoundOnOff = true;
	public static Sound tone = new Sound(440, 1L);
	public static int Tempo = 0;
	public static int TempoDelay = 0;
	public static int NoteDuration = 2000;
	public static int NotePosition = 0;

	/* Note frequencies in Hz; REST is silence. */
	private static int NOTE_A3 = 220;
	private static int NOTE_G_SHARP4 = 415;
	private static int NOTE_A4 = 440;
	private static int NOTE_C5 = 523;
	private static int NOTE_C_SHARP5 = 554;
	private static int NOTE_D5 = 587;
	private static int NOTE_D_SHARP5 = 622;
	private static int NOTE_E5 = 659;
	private static int NOTE_F5 = 698;
	private static int NOTE_F_SHARP5 = 740;
	private static int NOTE_G5 = 784;
	private static int NOTE_G_SHARP5 = 831;
	private static int NOTE_A5 = 880;
	private static int NOTE_A_SHARP5 = 932;
	private static int NOTE_B5 = 988;
	private static int REST = 0;
	
	/* Music */
	public static int[] Music = null;
	public static int[] TitleTune = { 
		NOTE_E5, NOTE_D_SHARP5, NOTE_E5, REST,
		NOTE_D5, NOTE_C_SHARP5, NOTE_D5, REST,
		NOTE_A4, NOTE_G_SHARP4, NOTE_A4, NOTE_G_SHARP4, NOTE_A4, REST,
		NOTE_A3, REST, REST, REST,
		REST, REST, REST, REST,
		REST, REST, REST, REST,
		REST, REST, REST, REST,
		REST, REST, REST, REST,
		REST, REST, REST, REST,
		REST, REST, REST, REST,
		REST, REST, REST, REST,
		REST, REST, REST, REST,
		REST, REST, REST, REST,
		REST, REST, REST, REST,
		REST, REST, REST, REST,
		REST, REST };
	
	public static void PlayMusic()
	{
		// A note sounds every Tempo+2 calls: with Tempo 2, the calls at delays 0, 1 and 2 only
		// increment, and the fourth call, at 3, plays. With sound off, only the count grows.
		if (CytarixSound.SoundOnOff == true && CytarixSound.TempoDelay > CytarixSound.Tempo)
		{	
			CytarixSound.tone.init(CytarixSound.Music[CytarixSound.NotePosition], CytarixSound.NoteDuration);
			CytarixSound.tone.play(1);
			CytarixSound.TempoDelay = 0;
			CytarixSound.NotePosition++;
			if (CytarixSound.NotePosition >= CytarixSound.Music.length) { CytarixSound.NotePosition = 0; }
		} else {
			CytarixSound.TempoDelay++;
		}
	}
	
	public static void SFX01()
	{
		if (CytarixSound.SoundOnOff == true)
		{
			CytarixSound.tone.init(840, 50L);
			CytarixSound.tone.play(1);
		}
	}
	
	public static void SFX02()
	{
		if (CytarixSound.SoundOnOff == true)
		{
			CytarixSound.tone.init(640, 50L);
			CytarixSound.tone.play(1);
		}
	}
	
	/**
	 * Leaves NotePosition unchanged, so the music later resumes mid-tune.
	 */
	public static void StopSound()
	{
		CytarixSound.tone.stop();
	}
}
