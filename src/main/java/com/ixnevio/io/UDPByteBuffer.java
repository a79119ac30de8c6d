package com.ixnevio.io;

// SKELETON (phase 0): signatures only, filled by the UDP push issue.
public class UDPByteBuffer {
	public void writeUDPByte(int b) {
	}

	public void writeUDPUTF(String s) {
	}

	public void writeUDPLong(long l) {
	}
}
