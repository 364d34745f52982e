/*
 * Immutable value pairing a gravity int with an Insets, with equality and hashing over both
 * fields. copy builds a new instance from explicit values. copyWithDefaults lets a caller fill
 * only some fields from an existing instance.
 */
package view.inset;

import org.jetbrains.annotations.Nullable;

import geo.map.Insets;

import kotlin.jvm.internal.Intrinsics;

public final class ViewInset {
	private final int gravity;
	private final Insets inset;
	
	public ViewInset(int gravity, Insets inset){
		super();
		Intrinsics.checkNotNullParameter(inset, "inset");
		this.gravity = gravity;
		this.inset = inset;
	}
	
	public final int getGravity(){
		return this.gravity;
	}
	
	public final Insets getInset(){
		return this.inset;
	}
	
	public final ViewInset copy(int gravity, Insets inset){
		Intrinsics.checkNotNullParameter(inset, "inset");
		return new ViewInset(gravity, inset);
	}
	
	// Bits set in mask take the value from viewInset instead of the given argument
	public static ViewInset copyWithDefaults(ViewInset viewInset, int gravity, Insets inset, int mask, Object obj){
		// Example: mask 2 with gravity 5 gives gravity 5 and the source's inset. Mask 3 gives an
		// equal copy.
		if ((mask & 1) != 0){
			gravity = viewInset.gravity;
		}
		if ((mask & 2) != 0){
			inset = viewInset.inset;
		}
		return viewInset.copy(gravity, inset);
	}
	
	public final Insets component2(){
		return this.inset;
	}
	
	@Override
	public String toString(){
		return "ViewInset(gravity=" + this.gravity + ", inset=" + this.inset + ")";
	}
	
	@Override
	public int hashCode(){
		// Example: gravity 2 and an inset hash of 10 give 2 * 31 + 10 = 72.
		return this.gravity * 31 + this.inset.hashCode();
	}
	
	@Override
	public boolean equals(@Nullable Object obj){
		if (this == obj) return true;
		if (!(obj instanceof ViewInset)) return false;
		ViewInset other = (ViewInset)obj;
		if (this.gravity != other.gravity) return false;
		if (!Intrinsics.areEqual(this.inset, other.inset)) return false;
		return true;
	}
}
