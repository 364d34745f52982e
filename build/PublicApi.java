/*
 * Reads Context and ContextWrapper from the android-all jar given as the first argument and drops
 * the int-returning getUserId() from each. It then writes the rest of each class under the output
 * directory at the same path as its jar entry, e.g. outdir/android/content/Context.class.
 */
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipFile;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Writes copies of the framework classes that carry hidden members clashing with the app's code
 * (Context.getUserId(): int, which the SDK's public android.jar does not have, against an activity's
 * String getUserId()), without those members, for compiling only; Robolectric runs the real ones.
 * usage: java -cp asm.jar PublicApi.java android-all.jar outdir
 */
public class PublicApi {
    public static void main(String[] args) throws Exception {
        try (ZipFile jar = new ZipFile(args[0])) {
            for (String name : new String[] {"android/content/Context.class", "android/content/ContextWrapper.class"}) {
                // Flags 0 means nothing is recomputed. That works because the kept methods pass
                // through as they were read, with their own frames and stack sizes.
                ClassWriter writer = new ClassWriter(0);
                new ClassReader(jar.getInputStream(jar.getEntry(name))).accept(new ClassVisitor(Opcodes.ASM9, writer) {
                    @Override
                    public MethodVisitor visitMethod(int access, String method, String desc, String signature, String[] exceptions) {
                        // Returning a null visitor makes the reader skip that method whole, body
                        // included; a getUserId with any other descriptor is kept.
                        return method.equals("getUserId") && desc.equals("()I") ? null : super.visitMethod(access, method, desc, signature, exceptions);
                    }
                }, 0);
                Path out = Paths.get(args[1], name);
                Files.createDirectories(out.getParent());
                Files.write(out, writer.toByteArray());
            }
        }
    }
}
