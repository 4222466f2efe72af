// Rewrites AARs built on the old Android support library (android.support.*) to AndroidX, as the
// Android Gradle plugin's jetifier would: classes, layouts, manifest and R.txt.
// Usage (run from the pom, jetifier-processor on the class path):
//   java -cp <jetifier class path> build-tools/Jetify.java <from dir> <to dir>
// Every *.aar in <from dir> is written, jetified and under the same name, into <to dir>
// (skipped when that output is already newer than its input).
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

@SuppressWarnings("deprecation")
public class Jetify {
    public static void main(String[] args) {
        if (args.length != 2) {
            System.err.println("usage: Jetify <from dir> <to dir>");
            System.exit(2);
        }
        File from = new File(args[0]);
        File to = new File(args[1]);
        File[] aars = from.listFiles((dir, name) -> name.endsWith(".aar"));
        if (aars == null) {
            throw new IllegalArgumentException("not a directory: " + from);
        }
        to.mkdirs();
        Set<FileMapping> mappings = new LinkedHashSet<>();
        for (File in : aars) {
            File out = new File(to, in.getName());
            if (out.lastModified() < in.lastModified()) {
                out.delete();
                mappings.add(new FileMapping(in, out));
            }
        }
        if (mappings.isEmpty()) {
            return;
        }
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(),
                /* reversedMode */ false,
                /* rewritingSupportLib */ false,
                /* useFallbackIfTypeIsMissing */ true,
                /* allowAmbiguousPackages */ false,
                /* stripSignatures */ true,
                /* dataBindingVersion */ null);
        processor.transform2(mappings, /* copyUnmodifiedLibsAlso */ true, /* skipLibsWithAndroidXReferences */ false);
        for (FileMapping m : mappings) {
            if (!m.getTo().isFile()) {
                throw new IllegalStateException("jetifier wrote no " + m.getTo());
            }
            System.out.println("jetified " + m.getFrom().getName());
        }
    }
}
