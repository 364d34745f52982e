/*
 * Immutable value holding a library name and a version, both required to be non-null. Equality and
 * hashing use only these two strings.
 */
package app.libraries;

final class LibraryVersionValue extends LibraryVersion {

    private final String libraryName;

    private final String version;

    LibraryVersionValue(String libraryName, String version) {
        // The name is checked first, so a call with both arguments null reports the name.
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        } else {
            this.libraryName = libraryName;
            if (version == null) {
                throw new NullPointerException("Null version");
            } else {
                this.version = version;
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else {
            // Accepts any LibraryVersion and compares through its getters, so this value can equal
            // other implementations of that type.
            return obj instanceof LibraryVersion &&
                    libraryName.equals(((LibraryVersion)obj).getLibraryName()) &&
                    version.equals(((LibraryVersion)obj).getVersion());
        }
    }

    @Override
    public int hashCode() {
        // Mixes both strings' hashes by multiply-and-XOR, so values that are equal under equals
        // also hash equal.
        int h = 1;
        h *= 1000003;
        h ^= libraryName.hashCode();
        h *= 1000003;
        h ^= version.hashCode();
        return h;
    }

    @Override
    public String getLibraryName() {
        return libraryName;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return "LibraryVersion{libraryName=" + libraryName + ", version=" + version + "}";
    }

}
