import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Does what ARouter's arouter-register Gradle plugin does, on the compiled classes: ARouter finds
 * its route tables by scanning the APK's dex, which a JVM has not, so LogisticsCenter.loadRouterMap()
 * is rewritten to call register("<class>") for every ARouter$$Root$$, ARouter$$Providers$$ and
 * ARouter$$Interceptors$$ class in target/classes/com/alibaba/android/arouter/routes. ARouter then
 * loads them at init ("Load router map by arouter-auto-register plugin") instead of scanning.
 * The method is rewritten whole, so running this again gives the same class.
 * Run after compile: java -cp asm.jar tools/ArouterRegister.java target/classes
 */
public class ArouterRegister {
    static final String ROUTES = "com/alibaba/android/arouter/routes";
    static final String CENTER = "com/alibaba/android/arouter/core/LogisticsCenter";

    public static void main(String[] args) throws Exception {
        Path classes = Paths.get(args.length > 0 ? args[0] : "target/classes");
        Path center = classes.resolve(CENTER + ".class");
        List<String> tables = new ArrayList<>();
        try (DirectoryStream<Path> s = Files.newDirectoryStream(classes.resolve(ROUTES), "ARouter$$*.class")) {
            for (Path p : s) {
                String name = p.getFileName().toString().replace(".class", "");
                if (name.startsWith("ARouter$$Root$$") || name.startsWith("ARouter$$Providers$$")
                        || name.startsWith("ARouter$$Interceptors$$")) {
                    tables.add((ROUTES + "/" + name).replace('/', '.'));
                }
            }
        }
        Collections.sort(tables);
        ClassReader reader = new ClassReader(Files.readAllBytes(center));
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exc) {
                if (!name.equals("loadRouterMap")) return super.visitMethod(access, name, desc, sig, exc);
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, exc);
                mv.visitCode();
                mv.visitInsn(Opcodes.ICONST_0);
                mv.visitFieldInsn(Opcodes.PUTSTATIC, CENTER, "registerByPlugin", "Z");
                for (String table : tables) {
                    mv.visitLdcInsn(table);
                    mv.visitMethodInsn(Opcodes.INVOKESTATIC, CENTER, "register", "(Ljava/lang/String;)V", false);
                }
                mv.visitInsn(Opcodes.RETURN);
                mv.visitMaxs(0, 0);
                mv.visitEnd();
                return null;
            }
        }, 0);
        Files.write(center, writer.toByteArray());
        System.out.println("ArouterRegister: " + tables.size() + " route tables registered in LogisticsCenter");
    }
}
