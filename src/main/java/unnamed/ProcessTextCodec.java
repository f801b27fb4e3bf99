/*
 * Writes values into a growing ByteArrayOutputStream and reads them back from a little-endian
 * ByteBuffer through one recursive pair, writeValue and readValue. Method calls, envelopes and
 * plain messages are all sequences of such values. Decoding rejects any bytes left over after the
 * expected values, and decoding moves the given buffer's position and sets its byte order. Doubles
 * are padded to a multiple of 8, counted from the first byte of the stream on the write side and
 * from the buffer's position index on the read side. The two sides therefore agree only when the
 * message starts at index 0 of the buffer.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The standard binary method codec. Each value is a type byte and its payload in little-endian
 * order: null, true, false, a 32-bit or 64-bit int, a double (aligned to 8 bytes), a UTF-8
 * string, a byte array, a list or a map. A call is the method name then the arguments; a success
 * envelope is 0 then the result, an error envelope is 1 then code, message, details and, when
 * known, the stack trace.
 */
public final class ProcessTextCodec implements MethodCodec {
    /**
     * The only instance; the constructor is private.
     */
    public static final ProcessTextCodec INSTANCE = new ProcessTextCodec();

    /**
     * Type codes are fixed by the wire format, so both sides must agree on them and they must not
     * be renumbered.
     */
    private static final int NULL = 0;
    private static final int TRUE = 1;
    private static final int FALSE = 2;
    private static final int INT = 3;
    private static final int LONG = 4;
    private static final int DOUBLE = 6;
    private static final int STRING = 7;
    private static final int BYTES = 8;
    private static final int LIST = 12;
    private static final int MAP = 13;

    private ProcessTextCodec() {
    }

    @Override
    public ByteBuffer encodeMessage(Object message) {
        // A null message becomes a null buffer, not a one-byte NULL value.
        if (message == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeValue(out, message);
        return ByteBuffer.wrap(out.toByteArray());
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        // The byte order is set on the caller's buffer and stays set after the call.
        message.order(ByteOrder.LITTLE_ENDIAN);
        Object value = readValue(message);
        if (message.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        return value;
    }

    @Override
    public ByteBuffer encodeMethodCall(MethodCall call) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A call is just two values, with no leading envelope flag.
        writeValue(out, call.method);
        writeValue(out, call.arguments);
        return ByteBuffer.wrap(out.toByteArray());
    }

    @Override
    public MethodCall decodeCall(ByteBuffer message) {
        message.order(ByteOrder.LITTLE_ENDIAN);
        Object method = readValue(message);
        Object arguments = readValue(message);
        // The method must be a string and no bytes may follow the arguments.
        if (method instanceof String && !message.hasRemaining()) {
            return new MethodCall((String) method, arguments);
        }
        throw new IllegalArgumentException("Method call corrupted");
    }

    @Override
    public ByteBuffer encodeSuccess(Object result) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The 0 flag marks success.
        out.write(0);
        writeValue(out, result);
        return ByteBuffer.wrap(out.toByteArray());
    }

    @Override
    public ByteBuffer encodeError(String errorCode, String errorMessage, Object errorDetails, String stackTrace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The 1 flag marks an error.
        out.write(1);
        writeValue(out, errorCode);
        writeValue(out, errorMessage);
        writeValue(out, errorDetails);
        if (stackTrace != null) {
            writeValue(out, stackTrace);
        }
        return ByteBuffer.wrap(out.toByteArray());
    }

    @Override
    public void decodeEnvelope(ByteBuffer envelope, MethodResult result) {
        if (envelope == null) {
            result.notImplemented();
            return;
        }
        envelope.order(ByteOrder.LITTLE_ENDIAN);
        // Any flag other than 0 or 1 falls through to the exception below.
        int flag = envelope.get();
        if (flag == 0) {
            Object value = readValue(envelope);
            // Bytes left after the result mean a corrupt envelope.
            if (!envelope.hasRemaining()) {
                result.success(value);
                return;
            }
        } else if (flag == 1) {
            Object code = readValue(envelope);
            Object message = readValue(envelope);
            Object details = readValue(envelope);
            // The stack trace, when present, is read past; MethodResult has no place for it.
            if (envelope.hasRemaining()) {
                readValue(envelope);
            }
            // The message may be null, but the code must be a string.
            if (code instanceof String && (message == null || message instanceof String) && !envelope.hasRemaining()) {
                result.error((String) code, (String) message, details);
                return;
            }
        }
        throw new IllegalArgumentException("Envelope corrupted");
    }

    private static void writeSize(ByteArrayOutputStream out, int size) {
        // Sizes below 254 take one byte; 254 announces a 16-bit size and 255 a 32-bit one.
        if (size < 254) {
            out.write(size);
        } else if (size <= 0xffff) {
            out.write(254);
            // Example: a size of 300 (0x012C) is written as 254, 0x2C, 0x01, while 70000 is
            // written as 255 followed by four bytes.
            writeLittleEndian(out, size, 2);
        } else {
            out.write(255);
            writeLittleEndian(out, size, 4);
        }
    }

    private static void writeLittleEndian(ByteArrayOutputStream out, long value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            // Low byte first. Example: 0x01020304 written with 4 bytes gives 04 03 02 01.
            out.write((int) (value >>> (8 * i)) & 0xff);
        }
    }

    private static void writeValue(ByteArrayOutputStream out, Object value) {
        if (value == null) {
            out.write(NULL);
        } else if (value instanceof Boolean) {
            out.write((Boolean) value ? TRUE : FALSE);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            out.write(INT);
            writeLittleEndian(out, ((Number) value).intValue(), 4);
        } else if (value instanceof Long) {
            out.write(LONG);
            writeLittleEndian(out, (Long) value, 8);
        } else if (value instanceof Float || value instanceof Double) {
            out.write(DOUBLE);
            // The double starts at a multiple of 8 from the start of the message.
            while (out.size() % 8 != 0) {
                out.write(0);
            }
            writeLittleEndian(out, Double.doubleToLongBits(((Number) value).doubleValue()), 8);
        } else if (value instanceof CharSequence) {
            // The size is the UTF-8 byte count, not the character count. Example: é takes 2 bytes.
            byte[] bytes = value.toString().getBytes(StandardCharsets.UTF_8);
            out.write(STRING);
            writeSize(out, bytes.length);
            out.write(bytes, 0, bytes.length);
        } else if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            out.write(BYTES);
            writeSize(out, bytes.length);
            out.write(bytes, 0, bytes.length);
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            out.write(LIST);
            // The list is written in its own order, and a map is written in its iteration order,
            // as key then value.
            writeSize(out, list.size());
            for (Object item : list) {
                writeValue(out, item);
            }
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            out.write(MAP);
            writeSize(out, map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                writeValue(out, entry.getKey());
                writeValue(out, entry.getValue());
            }
        } else {
            // Any other type is refused. getClass is reached only for non-null values, because
            // null was handled first.
            throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
        }
    }

    private static int readSize(ByteBuffer buffer) {
        // The mask makes the byte unsigned so that 254 and 255 are recognised.
        int size = buffer.get() & 0xff;
        if (size == 254) {
            // getChar reads an unsigned 16-bit value in the buffer's little-endian order.
            return buffer.getChar();
        } else if (size == 255) {
            return buffer.getInt();
        }
        return size;
    }

    private static Object readValue(ByteBuffer buffer) {
        // An exhausted buffer is reported as corruption before any byte is read.
        if (!buffer.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        // The type byte is read signed, so bytes above 127 are negative and reach the default
        // case.
        int type = buffer.get();
        switch (type) {
            case NULL:
                return null;
            case TRUE:
                return Boolean.TRUE;
            case FALSE:
                return Boolean.FALSE;
            case INT:
                return buffer.getInt();
            case LONG:
                return buffer.getLong();
            case DOUBLE:
                while (buffer.position() % 8 != 0) {
                    buffer.get();
                }
                return buffer.getDouble();
            case STRING: {
                // A declared size larger than the remaining bytes makes get throw
                // BufferUnderflowException.
                byte[] bytes = new byte[readSize(buffer)];
                buffer.get(bytes);
                return new String(bytes, StandardCharsets.UTF_8);
            }
            case BYTES: {
                byte[] bytes = new byte[readSize(buffer)];
                buffer.get(bytes);
                return bytes;
            }
            case LIST: {
                int size = readSize(buffer);
                ArrayList<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(buffer));
                }
                return list;
            }
            case MAP: {
                int size = readSize(buffer);
                // Decoded maps are HashMaps, so the written entry order is not kept, and a
                // repeated key keeps its last value.
                HashMap<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    Object key = readValue(buffer);
                    map.put(key, readValue(buffer));
                }
                return map;
            }
            default:
                throw new IllegalArgumentException("Message corrupted");
        }
    }
}
