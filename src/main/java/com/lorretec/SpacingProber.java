/*
 * Chooses between two charset names by counting marker byte values found next to spaces, and by
 * comparing two sub-probers when the counts are too close to decide. handleData keeps the last two
 * bytes in fields, so counting runs on across calls as one continuous stream. getCharsetName first
 * checks whether the two counts differ by 5 or more, then whether the sub-probers' confidences
 * differ by more than 0.01, and finally uses the sign of the count difference. Both sub-probers
 * start null and must be assigned before getState or handleData runs.
 */
package com.lorretec;

public final class SpacingProber extends EncodingProber {

    public byte currentByte;
    public byte previousByte;
    public int spaceCount;
    public int doubleSpaceCount;
    public EncodingProber firstProber = null;
    public EncodingProber secondProber = null;

    public SpacingProber() {
        reset();
    }

    @Override
    public ProbeState getState() {
        // NOT_ME is returned only when both sub-probers have rejected the input; in every other
        // case the prober keeps detecting.
        if ((firstProber.getState() == ProbeState.NOT_ME)
                && (secondProber.getState() == ProbeState.NOT_ME)) {
            return ProbeState.NOT_ME;
        }
        return ProbeState.DETECTING;
    }

    @Override
    public ProbeState handleData(byte[] buf, int length) {
        if (getState() == ProbeState.NOT_ME) {
            return ProbeState.NOT_ME;
        }
        int start = 0;
        // count marker bytes that appear right before or right after a space
        for (int i = start; i < start + length; i++) {
            byte b = buf[i];
            // At a space with no space two bytes back, the byte just before the space closes a
            // word of at least two bytes; for example, 'x', 234, space increases doubleSpaceCount.
            if (b == 32) {
                if (currentByte != 32) {
                    byte prevByte = previousByte;
                    if (isDoubleSpaceBytePreviousByte(prevByte)) {
                        doubleSpaceCount += 1;
                    } else if (isSpaceBytePreviousByte(prevByte)) {
                        spaceCount += 1;
                    }
                }
            } else if (currentByte == 32) {
                // At a non-space with a space two bytes back, the byte just before it opens a word
                // of at least two bytes, and only double-space-set values count here, adding to
                // spaceCount.
                byte prevByte = previousByte;
                if (isDoubleSpaceBytePreviousByte(prevByte)) {
                    if (b != 32) {
                        spaceCount += 1;
                    }
                }
            }

            // The history shifts after each byte, so previousByte becomes the byte just seen and
            // currentByte the one before it.
            currentByte = previousByte;
            previousByte = b;
        }

        return ProbeState.DETECTING;
    }

    private boolean isSpaceBytePreviousByte(byte prevByte) {
        int value = prevByte & 0xff;
        return value == 235 || value == 238
                || value == 240 || value == 244;
    }

    private boolean isDoubleSpaceBytePreviousByte(byte prevByte) {
        int value = prevByte & 0xff;
        return value == 234 || value == 237
                || value == 239 || value == 243
                || value == 245;
    }

    @Override
    public void reset() {
        spaceCount = doubleSpaceCount = 0;
        // Both history bytes are set to space, so input is treated as if a space came before it;
        // the sub-probers are not reset here.
        currentByte = previousByte = 32;
    }

    @Override
    public float getConfidence() {
        // Always 0, so this prober's choice never wins on its own confidence.
        return 0.0f;
    }

    @Override
    public String getCharsetName() {
        // For example, doubleSpaceCount 8 and spaceCount 2 differ by 6, which picks the primary
        // name without looking at the sub-probers.
        if (doubleSpaceCount - spaceCount >= 5) {
            return CharsetNames.primaryCharset;
        } else if (doubleSpaceCount - spaceCount <= -5) {
            return CharsetNames.secondaryCharset;
        } else {
            float difOfConfidence = firstProber.getConfidence()
                    - secondProber.getConfidence();
            if (difOfConfidence > 0.01f) {
                return CharsetNames.primaryCharset;
            } else if (difOfConfidence < -0.01f) {
                return CharsetNames.secondaryCharset;
            } else {
                // When the confidences are within 0.01 of each other, only a negative count
                // difference gives the secondary name, so a tie at 0 gives the primary one.
                if (doubleSpaceCount - spaceCount < 0) {
                    return CharsetNames.secondaryCharset;
                }
                return CharsetNames.primaryCharset;
            }
        }
    }
}
