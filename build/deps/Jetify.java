import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Does for the class files given what an Android build's Jetifier does for arouter-api: its
 * references to the old support library's ActivityCompat, ActivityOptionsCompat and Fragment
 * point at AndroidX. Rewrites the names in each class file's constant pool, in place.
 * Run by prepare.sh: java Jetify.java FILE.class...
 */
public class Jetify {
    public static void main(String[] files) throws IOException {
        for (String file : files) {
            Path path = Path.of(file);
            Files.write(path, rewrite(Files.readAllBytes(path)));
        }
    }

    static String jetify(String name) {
        return name.replaceAll("android/support/v4/app/(ActivityCompat|ActivityOptionsCompat)\\b", "androidx/core/app/$1")
                .replaceAll("android/support/v4/app/Fragment\\b", "androidx/fragment/app/Fragment");
    }

    static byte[] rewrite(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(bytes));
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: out.writeUTF(jetify(in.readUTF())); break;
                case 3: case 4: out.writeInt(in.readInt()); break;
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
                default: throw new IOException("unknown constant tag " + tag);
            }
        }
        in.transferTo(out);
        return buffer.toByteArray();
    }
}
