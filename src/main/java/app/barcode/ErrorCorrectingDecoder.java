/*
 * Corrects a symbol's codewords with Reed-Solomon over the 64-element MaxiCode field, then passes
 * the data codewords to DecodedBitStreamParser. decode corrects the primary block first, reads the
 * mode from the low four bits of its first codeword, and picks the secondary layout from that
 * mode. correctBlock fixes the shared array in place, so each later step reads corrected values.
 */
package app.barcode;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;

import java.util.Map;

/**
 * Reads the codewords of a symbol and corrects them block by block before decoding.
 */
public final class ErrorCorrectingDecoder {

    private final ReedSolomonDecoder reedSolomonDecoder =
            new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);

    private void correctBlock(byte[] data, int start,
                              int amountData, int amountECC, int blockNumber) throws ChecksumException {
        int blockSize = amountData + amountECC;
        // Block 0 takes the whole range, while blocks 1 and 2 take its even and odd offsets, each
        // with half the codewords and half the check symbols. For 84+40, block 1 reads data[20],
        // data[22] and so on into 62 slots and corrects them with 20 check symbols.
        int step = blockNumber == 0 ? 1 : 2;

        int[] dataCodewords = new int[blockSize / step];
        for (int i = 0; i < blockSize; i++) {
            if (blockNumber == 0 || i % 2 == blockNumber - 1) {
                dataCodewords[i / step] = data[i + start] & 0xFF;
            }
        }

        try {
            reedSolomonDecoder.decode(dataCodewords, amountECC / step);
        } catch (ReedSolomonException rse) {
            throw ChecksumException.getChecksumInstance();
        }

        // Only data positions are copied back, and the check codewords are dropped later anyway.
        for (int i = 0; i < amountData; i++) {
            if (blockNumber == 0 || i % 2 == blockNumber - 1) {
                data[i + start] = (byte) dataCodewords[i / step];
            }
        }
    }

    public DecoderResult decode(BitMatrix bits, Map<DecodeHintType, ?> hints)
            throws FormatException, ChecksumException {
        byte[] data = new BitMatrixParser(bits).readCodewords();
        // The primary block is 10 data codewords followed by 10 check codewords, and the mode is
        // only read after it is corrected.
        correctBlock(data, 0, 10, 10, 0);

        int format = data[0] & 0xF;

        byte[] newData;
        switch (format) {
            case 2:
            case 3:
            case 4:
                correctBlock(data, 20, 84, 40, 1);
                correctBlock(data, 20, 84, 40, 2);
                newData = new byte[94];
                break;
            case 5:
                correctBlock(data, 20, 68, 56, 1);
                correctBlock(data, 20, 68, 56, 2);
                newData = new byte[78];
                break;

            default:
                throw FormatException.getFormatInstance();
        }

        System.arraycopy(data, 0, newData, 0, 10);
        // This skips the primary check codewords at 10–19. For modes 2–4, newData holds 10 primary
        // plus 84 secondary codewords, 94 in all.
        System.arraycopy(data, 20, newData, 10, newData.length - 10);

        return DecodedBitStreamParser.decodeBits(newData, format);
    }

}
