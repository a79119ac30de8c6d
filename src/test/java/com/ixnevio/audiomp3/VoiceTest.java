/*
 * Robolectric tests of the voice helpers: recording from a fake microphone into an MP3, uploading
 * a file to a local HTTP server, and downloading a clip once and then playing it. The JDK's
 * HttpServer on a free loopback port echoes POST bodies, answers GETs with the bytes "mp3" and
 * counts each request in hits. The static mic counter is the only link between speak and the
 * AudioRecord source that installMicrophone installs.
 */
package com.ixnevio.audiomp3;

import android.app.Activity;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	HttpServer server;
	AtomicInteger hits = new AtomicInteger();
	Activity a = Robolectric.buildActivity(Activity.class).setup().get();

	@Before
	public void serve() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// echoes a POST body, serves "mp3" to a GET
		server.createContext("/v/", ex -> {
			hits.incrementAndGet();
			// Echoing the POST body lets uploads inspect the multipart request the client built.
			byte[] b = ex.getRequestMethod().equals("POST") ? ex.getRequestBody().readAllBytes() : "mp3".getBytes();
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** Bytes the test's microphone has still to give, 160 each 10 ms; then it gives nothing. */
	static final AtomicInteger mic = new AtomicInteger();

	/** A microphone that gives silence, as much as speak lets it. */
	public static void installMicrophone() {
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			public int readInByteArray(byte[] b, int off, int n, boolean blocking) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
				}
				// Gives at most 160 bytes per call and never more than mic still allows, then 0
				// once it is used up. 160 bytes every 10 ms is 16000 bytes a second, the rate of 8
				// kHz 16-bit audio.
				int got = Math.min(Math.min(n, 160), mic.get());
				mic.addAndGet(-got);
				return got;
			}
		});
	}

	/** Lets the microphone give bytes and waits until the recording has read them all. */
	public static void speak(int bytes) throws InterruptedException {
		mic.set(bytes);
		// Polls up to 600 times every 50 ms, about 30 seconds, for the recorder to use up the
		// budget.
		for (int t = 0; t < 600 && mic.get() > 0; t++) {
			Thread.sleep(50);
		}
		assertEquals(0, mic.get());
	}

	@Test
	public void recordsMp3() throws Exception {
		assertEquals(0, AudioRecorderMain.stopRecording(a, 0));
		installMicrophone();
		String dir = tmp.getRoot() + "/rec/";
		assertTrue(AudioRecorderMain.startRecording(a, 1, "v.raw", "v.mp3", dir));
		speak(24000); // 1.5 s of 8 kHz 16-bit audio
		// The returned length is in ms: 24000 bytes / 2 bytes per sample / 8000 samples per second
		// = 1.5 s, so 1500.
		assertEquals(1500, AudioRecorderMain.stopRecording(a, 0));
		byte[] mp3 = Files.readAllBytes(new File(dir, "v.mp3").toPath());
		assertTrue(mp3.length > 100);
		// Checks the MP3 frame sync: all eleven top bits set, meaning the whole first byte and the
		// top three bits of the second, kept by the 0xE0 mask.
		assertEquals(0xFFE0, ((mp3[0] & 0xff) << 8 | mp3[1] & 0xe0));
	}

	@Test
	public void uploads() throws Exception {
		File f = tmp.newFile("up.mp3");
		Files.write(f.toPath(), "voice".getBytes());
		BlockingQueue<String> replies = new ArrayBlockingQueue<>(2);
		HttpVedioUtil.getIntence().uploadFile(url("/v/up"), f.getPath(), replies::add);
		String reply = replies.poll(10, TimeUnit.SECONDS);
		// The echoed body must contain the part header with the file name, and the content between
		// a blank line and the next boundary.
		assertTrue(reply, reply.contains("filename=\"up.mp3\"") && reply.contains("\r\n\r\nvoice\r\n--"));
		HttpVedioUtil.getIntence().uploadFile(url("/none"), f.getPath(), replies::add);
		reply = replies.poll(10, TimeUnit.SECONDS);
		// No context serves this path, so the server answers 404 and the reply given to the
		// callback must mention it.
		assertTrue(reply, reply.contains("404"));
	}

	@Test
	public void downloadsOnceAndPlays() throws Exception {
		String dir = tmp.getRoot() + "/play/";
		AudioRecorderMain.playRecordingDownUrl(a, url("/v/c.mp3"), dir);
		AudioRecorderMain.playRecordingDownUrl(a, url("/v/c.mp3"), dir);
		// The second call finds c.mp3 already in dir, so the server is hit only once.
		assertEquals(1, hits.get());
		assertEquals("mp3", new String(Files.readAllBytes(new File(dir, "c.mp3").toPath())));
		// Gives ShadowMediaPlayer a 1000 ms duration for that data source so the shadow player can
		// prepare and play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(dir + "/c.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
		AudioRecorderMain.playRecording(a, "/c.mp3", dir);
		assertTrue(AudioRecorderMain.util.player.isPlaying());
	}
}
