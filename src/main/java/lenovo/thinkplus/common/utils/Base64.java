package lenovo.thinkplus.common.utils;

/**
 * java.util.Base64's encoder/decoder shape on top of android.util.Base64, which also works
 * below Android 8.
 */
public final class Base64 {
    private Base64() {
    }

    public static Encoder getEncoder() {
        return new Encoder(android.util.Base64.NO_WRAP);
    }

    public static Encoder getUrlEncoder() {
        return new Encoder(android.util.Base64.NO_WRAP | android.util.Base64.URL_SAFE);
    }

    public static Decoder getDecoder() {
        return new Decoder();
    }

    public static final class Encoder {
        private final int flags;

        private Encoder(int flags) {
            this.flags = flags;
        }

        public Encoder withoutPadding() {
            return new Encoder(flags | android.util.Base64.NO_PADDING);
        }

        public byte[] encode(byte[] src) {
            return android.util.Base64.encode(src, flags);
        }

        public String encodeToString(byte[] src) {
            return android.util.Base64.encodeToString(src, flags);
        }
    }

    public static final class Decoder {
        public byte[] decode(String src) {
            return android.util.Base64.decode(src, android.util.Base64.DEFAULT);
        }

        public byte[] decode(byte[] src) {
            return android.util.Base64.decode(src, android.util.Base64.DEFAULT);
        }
    }
}
