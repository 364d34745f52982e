/*
 * Base map element, named by a non-null uid string that is set at construction and never changes.
 */
package app.map;

import kotlin.jvm.internal.Intrinsics;

public class MapElement
{
    private final String uid;
    
    public MapElement(final String uid) {
        Intrinsics.checkNotNullParameter((Object)uid, "uid");
        this.uid = uid;
    }
    
    public String getUid() {
        return this.uid;
    }
}
