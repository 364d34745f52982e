/*
 * Holds one non-null map element and leaves the drawing to subclasses through bind, setSelected
 * and unbind. A subclass can swap the element through the protected setter, which rejects null
 * just as the constructor does.
 */
package app.map;

import kotlin.jvm.internal.Intrinsics;

public abstract class ElementHolder<T extends MapElement>
{
    private T element;
    
    public ElementHolder(final T element) {
        Intrinsics.checkNotNullParameter((Object)element, "element");
        this.element = element;
    }
    
    public abstract void bind(final T element);
    
    public final T getElement() {
        return this.element;
    }
    
    protected final void setElement(final T element) {
        Intrinsics.checkNotNullParameter((Object)element, "<set-?>");
        this.element = element;
    }
    
    public abstract void setSelected(final boolean p0);
    
    public abstract void unbind();
}
