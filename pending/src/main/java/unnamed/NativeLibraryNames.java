/*
 * Builds a name for a native library from its file name, an OS string and an architecture string.
 */
package unnamed;

import com.google.firebase.crashlytics.buildtools.ndk.NativeSymbolGenerator;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.commons.io.FilenameUtils;

public abstract class NativeLibraryNames {
  static {
    // reading the suffix list makes sure the symbol generator class is initialized
    String[] symbolFileSuffixes = NativeSymbolGenerator.SYMBOL_FILE_SUFFIXES;
  }

  public static String buildLibraryFileName(String libName, String os, String arch) {
    // removeExtension drops the text after the last dot, and then a lib prefix is cut, so
    // libfoo.so.1 becomes libfoo.so and then foo.so.
    String cleanName = FilenameUtils.removeExtension(libName);
    if (cleanName.startsWith("lib")) {
      cleanName = cleanName.substring(3);
    }
    return IdGenerator.concat5(cleanName, "-", os, "-", arch);
  }
}
