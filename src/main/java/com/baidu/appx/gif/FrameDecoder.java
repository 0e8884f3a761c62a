/*
 * Runs on its own daemon thread, parsing a GIF block by block and drawing each image onto one
 * full-size ARGB canvas that is copied into a Bitmap per frame. Frames and delays go into lists
 * guarded by this object's monitor, so playback threads can call next, getDelay, getImage and
 * getFrameCount while decoding continues. The graphic control fields hold extension settings for
 * the next image only. release stops the loop, clears the lists and suppresses the final callback.
 */
package com.baidu.appx.gif;

import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * GIF 解码线程：读出每一帧（LZW、全局/局部颜色表、透明色、处置方式、延时），
 * 每解出一帧回调 onFrameEvent(true, 帧数)，结束时回调 onFrameEvent(true, -1)，无法解析时 onFrameEvent(false, -1)。
 */
class FrameDecoder extends Thread {
    private static final int MAX_CODES = 4096;

    int width, height;

    private InputStream in;
    private final FrameListener listener;
    private final List<Bitmap> frames = new ArrayList<Bitmap>();
    private final List<Integer> delays = new ArrayList<Integer>();
    /**
     * Starts at -1 so the first next() returns frame 0, and getDelay() returns 0 until then.
     */
    private int current = -1;
    /**
     * Volatile because release() sets it from another thread while the decode loop and run() read
     * it.
     */
    private volatile boolean released = false;

    // 图形控制扩展，作用于下一帧
    private int disposal, transIndex, delay;
    private boolean transparent;

    FrameDecoder(InputStream in, FrameListener listener) {
        this.in = new BufferedInputStream(in);
        this.listener = listener;
        setDaemon(true);
    }

    @Override
    public void run() {
        boolean ok = true;
        try {
            decode();
        } catch (IOException e) {
            ok = false;
        } finally {
            close();
        }
        // No final callback after release; a stream that failed part way still reports success if
        // at least one frame was decoded.
        if (!released) {
            listener.onFrameEvent(ok || getFrameCount() > 0, -1);
        }
    }

    void release() {
        released = true;
        // Closing the stream makes the decoder's later reads fail, and clearing under the lock
        // pairs with readImage's released check so no frame is added after the clear.
        close();
        synchronized (this) {
            frames.clear();
            delays.clear();
        }
    }

    /** 第一帧 */
    synchronized Bitmap getImage() {
        return frames.isEmpty() ? null : frames.get(0);
    }

    synchronized int getFrameCount() {
        return frames.size();
    }

    /** 切到下一帧并返回它 */
    synchronized Bitmap next() {
        if (frames.isEmpty()) {
            return null;
        }
        // Wraps over the frames decoded so far, e.g. with 3 frames and current 2 the next call
        // returns frame 0.
        current = (current + 1) % frames.size();
        return frames.get(current);
    }

    /** 当前帧的延时（毫秒） */
    synchronized int getDelay() {
        return current < 0 || current >= delays.size() ? 0 : delays.get(current);
    }

    private void close() {
        try {
            in.close();
        } catch (IOException e) {
            // ignore
        }
    }

    private void decode() throws IOException {
        String id = "";
        for (int i = 0; i < 6; i++) {
            id += (char) read();
        }
        if (!id.startsWith("GIF")) {
            throw new IOException("not a gif");
        }
        // Little-endian width and height, then a packed byte whose bit 7 flags a global color
        // table of 2 << (packed & 7) entries, e.g. low bits 7 give 256 colors.
        width = readShort();
        height = readShort();
        int packed = read();
        read(); // 背景色索引
        read(); // 像素宽高比
        int[] globalTable = (packed & 0x80) != 0 ? readColorTable(2 << (packed & 7)) : null;
        int[] canvas = new int[width * height];

        while (!released) {
            // Reads in directly, not through read(), so end of stream arrives as -1 and ends
            // decoding like the 0x3B trailer instead of throwing.
            int code = in.read();
            if (code == 0x2C) {
                canvas = readImage(canvas, globalTable);
            } else if (code == 0x21) {
                if (read() == 0xF9) {
                    read(); // 块大小 4
                    int flags = read();
                    // Bits 2-4 hold the disposal method and bit 0 the transparency flag; the delay
                    // is in hundredths of a second, so 5 becomes 50 ms.
                    disposal = (flags >> 2) & 7;
                    transparent = (flags & 1) != 0;
                    delay = readShort() * 10;
                    transIndex = read();
                    read(); // 块结束
                } else {
                    skipBlocks();
                }
            } else if (code == 0x3B || code == -1) {
                return;
            } else {
                throw new IOException("bad block " + code);
            }
        }
    }

    private int[] readImage(int[] canvas, int[] globalTable) throws IOException {
        int ix = readShort(), iy = readShort(), iw = readShort(), ih = readShort();
        int packed = read();
        boolean interlace = (packed & 0x40) != 0;
        int[] table = (packed & 0x80) != 0 ? readColorTable(2 << (packed & 7)) : globalTable;
        if (table == null) {
            throw new IOException("no color table");
        }
        // Disposal 3 restores the canvas as it was before this frame, so it is copied before
        // drawing.
        int[] previous = disposal == 3 ? canvas.clone() : null;
        byte[] pixels = decodePixels(iw * ih);

        // For interlaced data, decoded row i goes to a line stepping through four passes,
        // 0,8,16..., then 4,12..., then 2,6..., then 1,3,...; e.g. with ih 10 the order is
        // 0,8,4,2,6,1,3,5,7,9.
        int pass = 0, step = 8, row = 0;
        for (int i = 0; i < ih; i++) {
            int line = i;
            if (interlace) {
                if (row >= ih) {
                    pass++;
                    row = pass == 1 ? 4 : pass == 2 ? 2 : 1;
                    step = pass == 1 ? 8 : pass == 2 ? 4 : 2;
                }
                line = row;
                row += step;
            }
            int y = iy + line;
            if (y >= height) {
                continue;
            }
            for (int j = 0; j < iw; j++) {
                int x = ix + j;
                int index = pixels[i * iw + j] & 0xff;
                // Pixels outside the screen, transparent pixels and indexes beyond the table leave
                // the canvas as it was, so earlier content shows through.
                if (x < width && !(transparent && index == transIndex) && index < table.length) {
                    canvas[y * width + x] = table[index];
                }
            }
        }

        // The bitmap copies the canvas array, so later disposal changes do not alter stored
        // frames.
        Bitmap frame = Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888);
        int count;
        synchronized (this) {
            if (released) {
                return canvas;
            }
            frames.add(frame);
            delays.add(delay);
            count = frames.size();
        }
        listener.onFrameEvent(true, count);

        if (disposal == 2) { // 恢复为背景（透明）
            for (int y = iy; y < iy + ih && y < height; y++) {
                for (int x = ix; x < ix + iw && x < width; x++) {
                    canvas[y * width + x] = 0;
                }
            }
        } else if (previous != null) { // 恢复为上一画面
            canvas = previous;
        }
        disposal = 0;
        transparent = false;
        delay = 0;
        return canvas;
    }

    /** LZW 解码一帧的颜色索引 */
    private byte[] decodePixels(int count) throws IOException {
        byte[] pixels = new byte[count];
        // The minimum code size sets the special codes, e.g. 8 gives clear 256, end 257, first
        // free code 258 and an initial width of 9 bits.
        int minSize = read();
        int clear = 1 << minSize, end = clear + 1;
        int codeSize = minSize + 1, available = end + 1;
        short[] prefix = new short[MAX_CODES];
        byte[] suffix = new byte[MAX_CODES];
        byte[] stack = new byte[MAX_CODES + 1];
        for (int c = 0; c < clear; c++) {
            suffix[c] = (byte) c;
        }

        int bits = 0, datum = 0, blockLeft = 0, top = 0, p = 0;
        int old = -1, first = 0;
        boolean dataEnd = false;
        while (p < count) {
            while (bits < codeSize) {
                if (blockLeft == 0) {
                    blockLeft = read();
                    if (blockLeft == 0) {
                        dataEnd = true;
                        break;
                    }
                }
                datum |= read() << bits;
                bits += 8;
                blockLeft--;
            }
            if (dataEnd) {
                break;
            }
            int code = datum & ((1 << codeSize) - 1);
            datum >>= codeSize;
            bits -= codeSize;

            if (code == clear) {
                codeSize = minSize + 1;
                available = end + 1;
                old = -1;
                continue;
            }
            if (code == end || code > available) {
                break;
            }
            if (old == -1) {
                pixels[p++] = suffix[code];
                old = first = code;
                continue;
            }
            int incoming = code;
            // A code not yet in the table stands for the previous string plus its own first
            // character; that character is pushed first so it comes out last, and the walk starts
            // from the previous code.
            if (code == available) {
                stack[top++] = (byte) first;
                code = old;
            }
            while (code >= clear) {
                stack[top++] = suffix[code];
                code = prefix[code];
            }
            first = suffix[code] & 0xff;
            stack[top++] = (byte) first;
            // The new entry is the previous string plus this string's first character; when the
            // next free code reaches 1 << codeSize the width grows, up to 12 bits, and at 4096
            // entries the table stops growing.
            if (available < MAX_CODES) {
                prefix[available] = (short) old;
                suffix[available] = (byte) first;
                available++;
                if (available == (1 << codeSize) && codeSize < 12) {
                    codeSize++;
                }
            }
            old = incoming;
            while (top > 0 && p < count) {
                pixels[p++] = stack[--top];
            }
            top = 0;
        }
        // If decoding stopped before the zero-length terminator, the rest of this sub-block and
        // the following sub-blocks are skipped so the parser resumes at the next block.
        if (!dataEnd) {
            while (blockLeft-- > 0) {
                read();
            }
            skipBlocks();
        }
        return pixels;
    }

    private int[] readColorTable(int size) throws IOException {
        int[] table = new int[size];
        for (int i = 0; i < size; i++) {
            // Java evaluates operands left to right, so bytes are read as red, green, blue; e.g.
            // ff 80 00 becomes opaque 0xffff8000.
            table[i] = 0xff000000 | (read() << 16) | (read() << 8) | read();
        }
        return table;
    }

    private void skipBlocks() throws IOException {
        int size;
        while ((size = read()) > 0) {
            for (int i = 0; i < size; i++) {
                read();
            }
        }
    }

    private int readShort() throws IOException {
        // Little-endian: bytes 0x40 then 0x01 give 320.
        return read() | (read() << 8);
    }

    private int read() throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new EOFException();
        }
        return b;
    }
}
