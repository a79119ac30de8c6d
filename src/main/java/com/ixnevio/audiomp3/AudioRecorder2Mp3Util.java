/*
 * Records microphone audio as raw 16-bit mono PCM at 8000 Hz, converts that raw file to MP3, and
 * plays MP3 files through a MediaPlayer. Callers set the raw and MP3 paths first. startRecording
 * then writes the raw file on a background thread, and stopRecordingAndConvertFile ends that
 * thread and runs the encoder. The volatile isRecording flag is the only signal between the
 * caller's thread and the recording thread, and it also makes a second stop call return without
 * doing anything.
 */
package com.ixnevio.audiomp3;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records the microphone (mono, 16-bit PCM) into the raw file, encodes it to the MP3 file and
 * plays MP3 files.
 */
public class AudioRecorder2Mp3Util {

	/**
	 * Samples per second for both the recorder and the encoder; at 2 bytes per sample, one second
	 * of audio is 16000 raw bytes.
	 */
	private static final int SAMPLE_RATE = 8000;

	/**
	 * Bit rate handed to the encoder as flags.brate, in kilobits per second.
	 */
	private final int kbps;
	private String rawPath;
	private String mp3Path;
	private AudioRecord audioRecord;
	private Thread recordThread;
	/**
	 * Set just before the recording thread starts and cleared by stopRecordingAndConvertFile; the
	 * recording thread checks it on each pass of its loop.
	 */
	private volatile boolean isRecording = false;
	MediaPlayer player;

	public AudioRecorder2Mp3Util(int kbps, Context context) {
		this.kbps = kbps;
	}

	public void setMp3Path(String path) {
		mp3Path = path;
	}

	public void setRawPath(String path) {
		rawPath = path;
	}

	/**
	 * 1 deletes the raw file, 2 the MP3 file, 3 both.
	 */
	public void cleanFile(int which) {
		// Bit 1 selects the raw file and bit 2 the MP3 file, so which = 3 deletes both and 0
		// deletes neither.
		if ((which & 1) != 0) {
			new File(rawPath).delete();
		}
		if ((which & 2) != 0) {
			new File(mp3Path).delete();
		}
	}

	/**
	 * Throws when the microphone cannot be opened (no permission, busy).
	 */
	public void startRecording() throws IOException {
		// The buffer has the smallest size the platform accepts for this format, and each read
		// fills at most that much.
		int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		final byte[] buffer = new byte[bufferSize];
		final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		final OutputStream out;
		try {
			// Recording starts before the raw file is opened. If either step throws, the
			// AudioRecord is released and the error is passed on, leaving audioRecord and
			// isRecording unchanged.
			record.startRecording();
			out = new BufferedOutputStream(new FileOutputStream(rawPath));
		} catch (IOException | RuntimeException e) {
			record.release();
			throw e;
		}
		audioRecord = record;
		isRecording = true;
		// The thread keeps reading until isRecording turns false, and it closes the raw file on
		// the way out, even after a write error.
		recordThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (isRecording) {
						int read = record.read(buffer, 0, buffer.length);
						if (read > 0) {
							out.write(buffer, 0, read);
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
		recordThread.start();
	}

	/**
	 * Stops recording, encodes the raw file to the MP3 file and returns the length of the
	 * recording in milliseconds; 0 when no recording is running.
	 */
	public long stopRecordingAndConvertFile() throws IOException, InterruptedException {
		// With no running recording there is no AudioRecord or thread to stop, so the call returns
		// 0 at once.
		if (!isRecording) {
			return 0;
		}
		isRecording = false;
		// Stopping the recorder lets a pending read return. join then waits until the thread has
		// closed the raw file, so the length check and the encoder see every byte written.
		audioRecord.stop();
		recordThread.join();
		audioRecord.release();
		audioRecord = null;
		long bytes = new File(rawPath).length();
		// An empty raw file produces no MP3 file.
		if (bytes == 0) {
			return 0;
		}
		encode();
		// Milliseconds from the byte count at 16000 bytes per second: 32000 bytes give 32000 *
		// 1000 / 16000 = 2000 ms.
		return bytes * 1000 / (SAMPLE_RATE * 2);
	}

	private void encode() throws IOException {
		Lame lame = new Lame();
		GainAnalysis ga = new GainAnalysis();
		BitStream bs = new BitStream();
		Presets presets = new Presets();
		QuantizePVT qupvt = new QuantizePVT();
		Quantize qu = new Quantize();
		VBRTag vbr = new VBRTag();
		Version ver = new Version();
		ID3Tag id3 = new ID3Tag();
		Reservoir rv = new Reservoir();
		Takehiro tak = new Takehiro();
		MPGLib mpg = new MPGLib();
		Interface intf = new Interface();
		Common common = new Common();
		// The encoder's parts are created separately and linked by hand; each setModules call
		// gives one part the other parts it calls.
		lame.setModules(ga, bs, presets, qupvt, qu, vbr, ver, id3, mpg);
		bs.setModules(ga, mpg, ver, vbr);
		id3.setModules(bs, ver);
		presets.setModules(lame);
		qu.setModules(bs, rv, qupvt, tak);
		qupvt.setModules(tak, rv, lame.enc.psy);
		rv.setModules(bs);
		tak.setModules(qupvt);
		vbr.setModules(lame, bs, ver);
		mpg.setModules(intf, common);
		intf.setModules(vbr, common);

		// Mono input at 8000 Hz and the given bit rate, with no VBR header and no automatic ID3
		// tag, so the output holds only MP3 frames.
		LameGlobalFlags flags = lame.lame_init();
		flags.num_channels = 1;
		flags.in_samplerate = SAMPLE_RATE;
		flags.mode = MPEGMode.MONO;
		flags.brate = kbps;
		flags.bWriteVbrTag = false;
		id3.id3tag_init(flags);
		flags.write_id3tag_automatic = false;
		if (lame.lame_init_params(flags) < 0) {
			throw new IOException("MP3 encoder rejected the settings");
		}

		byte[] pcm = new byte[8192];
		int[] samples = new int[pcm.length / 2];
		// Output room for one batch of 4096 samples: 4096 * 5 / 4 + 7200 = 12320 bytes.
		byte[] mp3 = new byte[samples.length * 5 / 4 + 7200];
		InputStream in = new BufferedInputStream(new FileInputStream(rawPath));
		OutputStream out = new BufferedOutputStream(new FileOutputStream(mp3Path));
		try {
			int filled = 0;
			int read;
			// Each read fills pcm after any byte left over from the last pass, so filled counts
			// that byte too.
			while ((read = in.read(pcm, filled, pcm.length - filled)) != -1) {
				filled += read;
				int count = filled / 2;
				// little-endian 16-bit samples, scaled to the full int range the encoder takes
				for (int i = 0; i < count; i++) {
					// Example: the bytes 0x34, 0x12 become 0x12340000. Masking keeps the low byte
					// unsigned, while the high byte's sign carries into the top bits.
					samples[i] = (pcm[2 * i] & 0xff) << 16 | pcm[2 * i + 1] << 24;
				}
				// The same array serves as both left and right input because the encoder is set to
				// one channel.
				int encoded = lame.lame_encode_buffer_int(flags, samples, samples, count, mp3, 0,
						mp3.length);
				if (encoded < 0) {
					throw new IOException("MP3 encoding failed: " + encoded);
				}
				out.write(mp3, 0, encoded);
				// an odd byte waits for its pair
				if (filled % 2 != 0) {
					// Example: 8191 bytes give 4095 samples. Byte 8190 moves to index 0 and filled
					// becomes 1, so the next read starts at index 1.
					pcm[0] = pcm[filled - 1];
				}
				filled %= 2;
			}
			// Flushing writes the frames the encoder still holds after the last input batch.
			out.write(mp3, 0, lame.lame_encode_flush(flags, mp3, 0, mp3.length));
		} finally {
			// The encoder, the input and the output are closed even when encoding fails.
			lame.lame_close(flags);
			in.close();
			out.close();
		}
	}

	public void startPlayPath(String path) throws IOException {
		// Any earlier player is released before a new one takes its place.
		if (player != null) {
			player.release();
		}
		player = new MediaPlayer();
		player.setDataSource(path);
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// The player is released as soon as playback finishes.
				mp.release();
			}
		});
		player.prepare();
		player.start();
	}
}
