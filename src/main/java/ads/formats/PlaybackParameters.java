/*
 * An immutable speed and pitch pair for playback. Non-positive values are rejected through
 * checkArgument, equality and hashing use both floats, and DEFAULT is 1.0 for each.
 */
package ads.formats;

import java.util.Locale;

public final class PlaybackParameters {

    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1.0f, 1.0f);

    public final float speed;

    public final float pitch;

    /**
     * Speed times 1000, rounded to the nearest int: 1.5f gives 1500 and 0.25f gives 250. It is not
     * used by equals or hashCode.
     */
    public final int scaledSpeed;

    static {
        Integer.toString(0, 36);
        Integer.toString(1, 36);
    }

    public PlaybackParameters(float f, float f2) {
        Helpers.checkArgument(f > 0.0f);
        Helpers.checkArgument(f2 > 0.0f);
        this.speed = f;
        this.pitch = f2;
        this.scaledSpeed = Math.round(f * 1000.0f);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && PlaybackParameters.class == obj.getClass()) {
            PlaybackParameters other = (PlaybackParameters) obj;
            return this.speed == other.speed && this.pitch == other.pitch;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the 17 and 31 scheme: 17 * 31 = 527 is added to the speed bits, that sum is
        // multiplied by 31, and the pitch bits are added.
        return ((Float.floatToRawIntBits(this.speed) + 527) * 31) + Float.floatToRawIntBits(this.pitch);
    }

    @Override
    public final String toString() {
        return String.format(Locale.US, "PlaybackParameters(speed=%.2f, pitch=%.2f)", new Object[]{Float.valueOf(this.speed), Float.valueOf(this.pitch)});
    }
}
