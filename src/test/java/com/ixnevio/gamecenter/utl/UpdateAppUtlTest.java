/*
 * Tests UpdateAppUtl's version file, copy and download helpers on a temporary folder and a local
 * HttpServer. Writes into missing directories succeed, and the copy test relies on this to build
 * its source tree of a.txt and sub/b.txt.
 */
package com.ixnevio.gamecenter.utl;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UpdateAppUtlTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
    }

    @Test
    public void versionFileIsReplacedNotAppended() {
        String ver = tmp.getRoot() + "/res/ver.txt";
        // A missing version file reads as an empty string.
        assertEquals("", UpdateAppUtl.readSaveVer(ver));
        UpdateAppUtl.writeSaveVer(ver, "1.0.2");
        UpdateAppUtl.writeSaveVer(ver, "1.0.3");
        // A second write replaces the first value.
        assertEquals("1.0.3", UpdateAppUtl.readSaveVer(ver));
    }

    @Test
    public void copiesFilesDirectoriesAndStreams() throws Exception {
        String src = tmp.getRoot() + "/src", dst = tmp.getRoot() + "/dst";
        UpdateAppUtl.writeSaveVer(src + "/a.txt", "A");
        UpdateAppUtl.writeSaveVer(src + "/sub/b.txt", "B");
        assertTrue(UpdateAppUtl.copyDirectory(src, dst, false));
        assertEquals("B", read(dst + "/sub/b.txt"));
        assertFalse(UpdateAppUtl.copyDirectory(src, dst, false)); // target exists
        // copyFile creates the missing x/ directory under dst.
        assertTrue(UpdateAppUtl.copyFile(src + "/a.txt", dst + "/x/a2.txt", true));
        assertEquals("A", read(dst + "/x/a2.txt"));
        // A missing source gives false rather than an exception.
        assertFalse(UpdateAppUtl.copyFile(src + "/none", dst + "/n", true));
        // The stream form writes the bytes to a path whose parent s/ does not exist yet.
        assertTrue(UpdateAppUtl.copyFile(new ByteArrayInputStream("S".getBytes()), dst + "/s/s.txt", true));
        assertEquals("S", read(dst + "/s/s.txt"));
    }

    @Test
    public void downloadsFromServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            byte[] body = ("file " + path).getBytes();
            // Only .mp3 paths get 200; the body is "file " plus the path, so /v/1.mp3 answers file
            // /v/1.mp3.
            ex.sendResponseHeaders(path.endsWith(".mp3") ? 200 : 404, body.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(body); }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        String save = tmp.getRoot() + "/voice/v.mp3";
        try {
            assertTrue(UpdateAppUtl.downfile(null, base + "/v/1.mp3", save));
            assertEquals("file /v/1.mp3", read(save));
            try {
                // A 404 reply makes downfile throw; any Exception type passes.
                UpdateAppUtl.downfile(null, base + "/gone", save);
                fail();
            } catch (Exception expected) {
            }
        } finally {
            server.stop(0);
        }
    }
}
