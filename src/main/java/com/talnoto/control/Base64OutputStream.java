/*
 * Filter stream that Base64-encodes or Base64-decodes bytes as they pass to the wrapped stream.
 * Encoding gathers three input bytes per group and writes four characters for each group. Decoding
 * gathers four significant characters and writes the one to three bytes they yield. A partial
 * group waits in buffer across write calls, so flushBase64 or close must run to emit the last
 * encoded group. When decoding, a leftover partial group fails at that point instead.
 */
package com.talnoto.control;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A Base64OutputStream writes data to another <tt>OutputStream</tt>, given in the constructor,
 * encoding or decoding it as Base64 on the way.
 */
public class Base64OutputStream extends FilterOutputStream {

    private boolean encode;
    private int position;
    private byte[] buffer;
    private int bufferLength;
    private int lineLength;
    private boolean breakLines;
    private byte[] b4; // Scratch used in a few places
    private boolean suspendEncoding;
    private int options; // Record for later
    private byte[] decodabet; // Local copy to avoid extra method calls

    /**
     * Constructs a Base64OutputStream in encode or decode mode.
     * <p/>
     * Option bits:
     *
     * <pre>
     *   1: encode as data is written (otherwise decode)
     *   8: break lines at 76 characters
     *     (only meaningful when encoding)
     * </pre>
     *
     * @param out       the <tt>OutputStream</tt> to which data will be written.
     * @param options   Specified options.
     */
    public Base64OutputStream(OutputStream out, int options) {
        super(out);
        // Bit 8 turns on line breaks and bit 1 selects encoding; for example, options 9 encodes
        // with breaks and options 0 decodes.
        this.breakLines = (options & 8) != 0;
        this.encode = (options & 1) != 0;
        // Three raw bytes make four Base64 characters, so a group is 3 bytes when encoding and 4
        // characters when decoding.
        this.bufferLength = encode ? 3 : 4;
        this.buffer = new byte[bufferLength];
        this.position = 0;
        this.lineLength = 0;
        this.suspendEncoding = false;
        this.b4 = new byte[4];
        this.options = options;
        this.decodabet = Base64.getDecodabet(options);
    }

    /**
     * Flushes and closes the stream.
     */
    @Override
    public void close() throws IOException {
        // 1. Ensure that pending characters are written
        flushBase64();

        // 2. Actually close the stream
        // Base class both flushes and closes.
        super.close();

        // With the buffer and target set to null, any write after close throws instead of reaching
        // the closed stream.
        buffer = null;
        out = null;
    }

    /**
     * Pads the buffer without closing the stream.
     */
    public void flushBase64() throws IOException {
        if (position > 0) {
            if (encode) {
                // A trailing group of one or two bytes is still encoded to four characters. For
                // example, writing 7 bytes gives two full groups plus this one, 12 characters in
                // all.
                out.write(Base64.encode3to4(b4, buffer, position, options));
                position = 0;
            } else {
                // Leftover characters mean the input did not hold a multiple of four significant
                // characters.
                throw new IOException("Base64 input not properly padded.");
            }
        }
    }

    /* ********  W R I T E   M E T H O D S  ******** */

    /**
     * Writes the byte to the output stream after converting to/from Base64 notation. When encoding, bytes are buffered
     * three at a time before the output stream actually gets a write() call. When decoding, bytes are buffered four at
     * a time.
     *
     * @param theByte the byte to write
     */
    @Override
    public void write(int theByte) throws IOException {
        // Encoding suspended?
        if (suspendEncoding) {
            this.out.write(theByte);
            return;
        } // end if: supsended

        // Encode?
        if (encode) {
            buffer[position++] = (byte) theByte;
            if (position >= bufferLength) // Enough to encode.
            {
                out.write(Base64.encode3to4(b4, buffer, bufferLength, options));

                // After 19 groups lineLength reaches 76, so a newline follows every 76 output
                // characters and the counter restarts.
                lineLength += 4;
                if (breakLines && lineLength >= 76) {
                    out.write('\n');
                    lineLength = 0;
                } // end if: end of line

                position = 0;
            } // end if: enough to output
        } // end if: encoding

        // Else, Decoding
        else {
            // Meaningful Base64 character? (values above -5; -5 is skipped)
            if (decodabet[theByte & 0x7f] > -5) {
                // Only characters the table marks as meaningful reach this line. The 0x7f mask
                // keeps the lookup index in 0..127, including for negative byte values passed in
                // from write(byte[]).
                buffer[position++] = (byte) theByte;
                if (position >= bufferLength) // Enough to output.
                {
                    // The returned count limits how many bytes of b4 go to the target.
                    int len = Base64.decode4to3(buffer, 0, b4, 0, options);
                    out.write(b4, 0, len);
                    position = 0;
                } // end if: enough to output
            } // end if: meaningful character

            // Neither a Base64 character nor skippable
            else if (decodabet[theByte & 0x7f] != -5) {
                // A character that is neither meaningful nor marked -5 stops decoding with an
                // exception, and the partly filled group stays buffered.
                throw new IOException("Invalid character in Base64 data.");
            } // end else: not white space either
        } // end else: decoding
    } // end write

    /**
     * Calls {@link #write(int)} repeatedly until <var>len</var> bytes are written.
     *
     * @param theBytes array from which to read bytes
     * @param off      offset for array
     * @param len      max number of bytes to read into array
     */
    @Override
    public void write(byte[] theBytes, int off, int len) throws IOException {
        // Encoding suspended?
        if (suspendEncoding) {
            this.out.write(theBytes, off, len);
            return;
        } // end if: supsended

        for (int i = 0; i < len; i++) {
            // Each byte goes through write(int), so grouping, line breaks and validation live in
            // one place.
            write(theBytes[off + i]);
        } // end for: each byte written

    } // end write

}
