package org.apache.commons.compress.compressors.lzma;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.compress.compressors.CompressorInputStream;
import org.tukaani.xz.LZMAInputStream;

/**
 * Wraps the XZ library's LZMA decoder and counts bytes returned by read(); skip() goes straight to
 * the decoder without counting.
 */
public class LZMACompressorInputStream extends CompressorInputStream {
    private final InputStream in;

    
    public LZMACompressorInputStream(final InputStream inputStream) throws IOException {
        in = new LZMAInputStream(inputStream);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int available() throws IOException {
        return in.available();
    }

    @Override
    public void close() throws IOException {
        in.close();
    }

    @Override
    public int read() throws IOException {
        final int ret = in.read();
        // End of stream (-1) counts as zero bytes, and any other result as one byte.
        count(ret == -1 ? 0 : 1);
        return ret;
    }

    @Override
    public int read(final byte[] buf, final int off, final int len) throws IOException {
        final int ret = in.read(buf, off, len);
        count(ret);
        return ret;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long skip(final long n) throws IOException {
        return in.skip(n);
    }

    /**
     * Checks if the signature matches what is expected for a .lzma file.
     *
     * @param signature
     *            the bytes to check
     * @param length
     *            the number of bytes to check
     * @return true if the first three bytes are 0x5D 0x00 0x00
     */
    public static boolean matches(final byte[] signature, final int length) {
        // A null buffer or fewer than three bytes can never hold the signature, so it never
        // matches.
        if (signature == null || length < 3) {
            return false;
        }
        // Only the first three bytes are compared; nothing after them is checked.
        if (signature[0] != 0x5d) {
            return false;
        }
        if (signature[1] != 0) {
            return false;
        }
        if (signature[2] != 0) {
            return false;
        }
        return true;
    }
}
