package com.ixnevio.io;

import java.nio.BufferUnderflowException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The bytes of one datagram. Wire format, big-endian: a byte is one byte; a long is eight bytes;
 * a UTF string is its UTF-8 length as an unsigned two-byte number, then its UTF-8 bytes. The
 * first byte of every datagram is its type.
 */
public class UDPByteBuffer {
	private byte[] data;
	private int length;
	private int position;

	/** An empty buffer to write a datagram into. */
	public UDPByteBuffer() {
		data = new byte[64];
	}

	/** A buffer to read a received datagram from: the first length bytes of bytes. */
	public UDPByteBuffer(byte[] bytes, int length) {
		data = Arrays.copyOf(bytes, length);
		this.length = length;
	}

	public void writeUDPByte(int b) {
		ensure(1);
		data[length++] = (byte) b;
	}

	public void writeUDPUTF(String s) {
		byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
		if (bytes.length > 0xFFFF) {
			throw new IllegalArgumentException("string too long: " + bytes.length + " bytes");
		}
		ensure(2 + bytes.length);
		data[length++] = (byte) (bytes.length >>> 8);
		data[length++] = (byte) bytes.length;
		System.arraycopy(bytes, 0, data, length, bytes.length);
		length += bytes.length;
	}

	public void writeUDPLong(long l) {
		ensure(8);
		for (int shift = 56; shift >= 0; shift -= 8) {
			data[length++] = (byte) (l >>> shift);
		}
	}

	/** Reads one byte as 0..255. */
	public int readUDPByte() {
		need(1);
		return data[position++] & 0xFF;
	}

	public String readUDPUTF() {
		need(2);
		int size = ((data[position] & 0xFF) << 8) | (data[position + 1] & 0xFF);
		need(2 + size);
		String s = new String(data, position + 2, size, StandardCharsets.UTF_8);
		position += 2 + size;
		return s;
	}

	public long readUDPLong() {
		need(8);
		long l = 0;
		for (int k = 0; k < 8; k++) {
			l = (l << 8) | (data[position++] & 0xFF);
		}
		return l;
	}

	/** The bytes written so far. */
	public byte[] toByteArray() {
		return Arrays.copyOf(data, length);
	}

	private void ensure(int more) {
		if (length + more > data.length) {
			data = Arrays.copyOf(data, Math.max(data.length * 2, length + more));
		}
	}

	private void need(int count) {
		if (position + count > length) {
			throw new BufferUnderflowException();
		}
	}
}
