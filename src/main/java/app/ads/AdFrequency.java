/*
 * Holds a long frequency that may be any value except zero.
 */
package app.ads;

public final class AdFrequency {
    public final long frequency;

    public AdFrequency(long frequencyInv) {
        frequency = frequencyInv;

        // Only zero fits this range, so -1 and 1 both pass.
        if (frequencyInv < 1 && frequencyInv >= 0) {
            throw new IllegalArgumentException("FrequencyInv should be either greater or equal to 1 or negative.");
        }
    }
}
