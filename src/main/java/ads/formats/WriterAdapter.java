/*
 * Serves several unrelated roles from one class, chosen by the constructor used: it sends
 * analytics events, completes a TaskFuture from a finished task, forwards the default display to a
 * FrameTimer, creates ciphers through a CryptoEngine, and writes protobuf fields to a CodedWriter.
 * Every method casts target to the class its role needs, so an adapter only works for the role its
 * constructor set up. Only dispatch reads type. The writer role links itself into the CodedWriter,
 * so nested messages come back through these write methods.
 */
package ads.formats;

import android.media.AudioAttributes;
import android.view.Display;
import android.view.WindowManager;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;

import javax.crypto.NoSuchPaddingException;

public final class WriterAdapter implements tasks.CompletionListener, EventHandler, ProviderPolicy, Startable, DisplayHelper {
    /**
     * Fixed at construction, and only dispatch switches on it.
     */
    public final int type;
    public final Object target;
    public WriterAdapter() {
        this.type = 10;
        this.target = new Object();
    }

    @Override
    public final void dispatch(Object obj) {
        // Each branch casts target to its own class, takes a fresh stamp and sends one event. Any
        // type other than 6, 7 or 8 reaches the default branch, which expects a TrackSummary
        // target and uses the media stamp instead.
        switch(type){
            case 6:{
                PlaybackSnapshot configure = (PlaybackSnapshot) target;
                AnalyticsDispatcher dispatcher = (AnalyticsDispatcher) obj;
                int i = PlayerCore.flags;
                EventStamp stamp = dispatcher.eventStamp();
                dispatcher.sendEvent(stamp, 12, new StampedEvent(stamp, configure.detail, 1));
                return;
            }
            case 7:{
                MediaDescriptor configure = (MediaDescriptor) target;
                AnalyticsDispatcher dispatcher = (AnalyticsDispatcher) obj;
                int i = PlayerCore.flags;
                EventStamp stamp = dispatcher.eventStamp();
                dispatcher.sendEvent(stamp, 14, new StampedCallback(stamp, configure, 8));
                return;
            }
            case 8:{
                PlayerCore configure = (PlayerCore) target;
                AnalyticsDispatcher dispatcher = (AnalyticsDispatcher) obj;
                PlayerParams params = configure.params;
                EventStamp stamp = dispatcher.eventStamp();
                dispatcher.sendEvent(stamp, 13, new StampedCallback(stamp, params, 6));
                return;
            }
            default: TrackSummary configure = (TrackSummary) target;
                AnalyticsDispatcher dispatcher = (AnalyticsDispatcher) obj;
                EventStamp stamp = dispatcher.mediaEventStamp();
                dispatcher.sendEvent(stamp, 25, new StampedEvent(stamp, configure, 5));
                return;
        }
    }

    /**
     * The policy check runs before target is assigned. When it fails, the constructor throws and
     * no adapter exists.
     */
    public WriterAdapter(HmacKeyMaterial keyMaterial) throws GeneralSecurityException {
        this.type = 2;
        if(!security.FipsPolicy.isCompatible(2)) throw new GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
        target = keyMaterial;
    }

    public WriterAdapter(CryptoEngine engine) {
        this.type = 3;
        target = engine;
    }

    /**
     * Registering this adapter as output.writer routes nested messages that a schema writes
     * through output.writer, such as in writeGroup, back into these methods.
     */
    public WriterAdapter(CodedWriter output) {
        this.type = 4;
        byte[] bytes = ProtoInternals.sharedBytes;
        target = output;
        output.writer = this;
    }

    public WriterAdapter(AudioConfig config, AudioConfigExtras extras) {

        type = 5;
        AudioAttributes.Builder builder = new AudioAttributes.Builder().setContentType(0).setFlags(0).setUsage(1);
        // The capture-policy and spatialization builder options only exist from API 29 and API 32
        // respectively. Gating them by SDK level keeps older devices on the base attributes.
        if (DeviceInfo.sdkInt >= 29) {
            AudioApi29.setCapturePolicy(builder, 1);
        }
        if (DeviceInfo.sdkInt >= 32) {
            AudioApi32.setSpatialization(builder, 0);
        }
        target = builder.build();
    }

    /**
     * Used for the dispatch roles. The caller must pair each type with a target of the class that
     * dispatch casts to for that type.
     */
    public WriterAdapter(Object value, int type) {
        this.type = type;
        this.target = value;
    }

    @Override
    public final void onComplete(tasks.TaskHandle task) {
        TaskFuture configure = (TaskFuture) target;
        tasks.TaskRecord record = (tasks.TaskRecord) task;
        // Cancellation is tested first, so a canceled task is never asked for its result. A failed
        // task with no exception throws instead of leaving the future incomplete.
        if (record.canceled) {
            configure.cancel(false);
        } else {
            if (task.isSuccessful()) {
                configure.setResult(task.getResult());
                return;
            }
            Exception exception = record.getException();
            if (exception == null) {
                throw new IllegalStateException();
            }
            configure.setError(exception);
        }
    }

    @Override
    public final void onStart() {}

    @Override
    public final void applyDisplay(DisplayCallback config) {
        // The display is read from the WindowManager each time, so the FrameTimer receives the
        // current default display.
        Display defaultDisplay = ((WindowManager) target).getDefaultDisplay();
        FrameTimer.onDisplayChanged((FrameTimer) config.owner, defaultDisplay);
    }

    @Override
    public final Object getCipher(String s) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Try the preferred providers first, then fall back to the default lookup.
        for (Provider provider : (ArrayList<Provider>) ProviderLists.of("GmsCore_OpenSSL", "AndroidOpenSSL")) {
            // Any failure from one provider is swallowed and the next one is tried. Only the final
            // lookup with a null provider can throw to the caller.
            try {
                return ((CryptoEngine) target).create(s, provider);
            } catch (Exception ignored) {}
        }
        return ((CryptoEngine) target).create(s, null);
    }

    /**
     * Zigzag keeps small magnitudes short. -1 gives (-1)^(-2)=1, 1 gives 0^2=2, and -2 gives
     * (-1)^(-4)=3.
     */
    public final void writeSInt32(int fieldNumber, int value) {
        CodedWriter output = (CodedWriter) target;
        // zigzag-encode before writing as a varint
        output.writeUInt32(fieldNumber, (value >> 31) ^ (value + value));
    }

    /**
     * Same mapping as writeSInt32, but the shift is 63 to spread the sign across all 64 bits.
     */
    public final void writeSInt64(int fieldNumber, long value) {
        CodedWriter output = (CodedWriter) target;
        // zigzag-encode before writing as a varint
        output.writeUInt64(fieldNumber, (value >> 63) ^ (value + value));
    }

    public final void writeInt32(int fieldNumber, int value) {
        CodedWriter output = (CodedWriter) target;
        output.writeInt32(fieldNumber, value);
    }

    /**
     * int64 and uint64 share one varint encoding on the wire, so the value goes straight to the
     * unsigned writer.
     */
    public final void writeInt64(int fieldNumber, long value) {
        CodedWriter output = (CodedWriter) target;
        output.writeUInt64(fieldNumber, value);
    }

    public final void writeBool(int fieldNumber, boolean value) {
        CodedWriter output = (CodedWriter) target;
        output.writeBool(fieldNumber, value);
    }

    public final void writeBytes(int fieldNumber, ByteChunk value) {
        CodedWriter output = (CodedWriter) target;
        output.writeBytes(fieldNumber, value);
    }

    /**
     * Doubles occupy the fixed 64-bit wire slot. Raw bits keep NaN payloads unchanged.
     */
    public final void writeDouble(int fieldNumber, double value) {
        CodedWriter output = (CodedWriter) target;
        output.writeFixed64(fieldNumber, Double.doubleToRawLongBits(value));
    }

    public final void writeUInt32(int fieldNumber, int value) {
        CodedWriter output = (CodedWriter) target;
        output.writeUInt32(fieldNumber, value);
    }

    public final void writeFixed32(int fieldNumber, int value) {
        CodedWriter output = (CodedWriter) target;
        output.writeFixed32(fieldNumber, value);
    }

    public final void writeFixed64(int fieldNumber, long value) {
        CodedWriter output = (CodedWriter) target;
        output.writeFixed64(fieldNumber, value);
    }

    public final void writeFloat(int fieldNumber, float value) {
        CodedWriter output = (CodedWriter) target;
        output.writeFixed32(fieldNumber, Float.floatToRawIntBits(value));
    }

    public final void writeGroup(int fieldNumber, Object contents, MessageSchema schema) {
        CodedWriter output = (CodedWriter) target;
        ProtoMessage value = (ProtoMessage) contents;
        // Wire types 3 and 4 open and close a group around the fields. The schema writes those
        // fields through output.writer, which the writer constructor set to this adapter.
        output.writeTag(fieldNumber, 3);
        schema.writeTo(value, output.writer);
        output.writeTag(fieldNumber, 4);
    }

    /**
     * Enums share the int32 encoding on the wire.
     */
    public final void writeEnum(int fieldNumber, int value) {
        CodedWriter output = (CodedWriter) target;
        output.writeInt32(fieldNumber, value);
    }

    /**
     * sfixed64 and fixed64 carry the same 8 bytes; only their signed reading differs.
     */
    public final void writeSFixed64(int fieldNumber, long value) {
        CodedWriter output = (CodedWriter) target;
        output.writeFixed64(fieldNumber, value);
    }

    public final void writeMessage(int fieldNumber, Object contents, MessageSchema schema) {
        CodedWriter output = (CodedWriter) target;
        output.writeMessage(fieldNumber, (ProtoMessage) contents, schema);
    }

    /**
     * sfixed32 reuses the fixed32 writer, since the 4 bytes are identical.
     */
    public final void writeSFixed32(int fieldNumber, int value) {
        CodedWriter output = (CodedWriter) target;
        output.writeFixed32(fieldNumber, value);
    }

    /**
     * The value is written as an unsigned varint, so a negative long's bits are not treated as a
     * sign.
     */
    public final void writeUInt64(int fieldNumber, long value) {
        CodedWriter output = (CodedWriter) target;
        output.writeUInt64(fieldNumber, value);
    }
}
