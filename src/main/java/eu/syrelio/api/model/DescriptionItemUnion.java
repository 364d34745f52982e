/*
 * Value class holding the union of fields any description item may carry, with type naming which
 * of them apply. It offers only equality, hashing and a string form, each covering all seven
 * fields.
 */
package eu.syrelio.api.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;

/**
 * Union of the fields a description item can have; {@code type} tells which kind it is.
 */
public final class DescriptionItemUnion {
	private int height;

	private String image;

	private String subtitle;

	/**
	 * Compared element by element through List.equals in equals, and hashed through List.hashCode.
	 */
	private List<List<String>> table;

	private String text;

	private String title;

	private String type;

	/**
	 * Reference fields are compared null-safely through areEqual and height by value; anything
	 * that is not a DescriptionItemUnion, null included, is unequal.
	 */
	@Override
	public boolean equals( @Nullable Object other) {
		if( this == other) {
			return true;
		} else if( !(!(other instanceof DescriptionItemUnion))) {
			DescriptionItemUnion union	= (DescriptionItemUnion) other;
			return Intrinsics.areEqual( type, union.type)
					&& Intrinsics.areEqual( title, union.title)
					&& Intrinsics.areEqual( subtitle, union.subtitle)
					&& Intrinsics.areEqual( image, union.image)
					&& height == union.height
					&& Intrinsics.areEqual( table, union.table)
					&& Intrinsics.areEqual( text, union.text);
		} else {
			return false;
		}
	}

	/**
	 * Treats null reference fields as equal, consistent with equals.
	 */
	@Override
	public int hashCode() {
		// Uses the usual multiply-by-31 fold in the same field order as equals; int overflow
		// simply wraps around.
		return (((((Objects.hashCode( this.type) * 31
			+ Objects.hashCode( this.title)) * 31
			+ Objects.hashCode( this.subtitle)) * 31
				+ Objects.hashCode( this.image)) * 31
					+ this.height) * 31
						+ Objects.hashCode( this.table)) * 31
							+ Objects.hashCode( this.text);
	}

	
	@Override
	public String toString() {
		return( "DescriptionItemUnion("
				+ "type=" + this.type + ", "
				+ "title=" + this.title + ", "
				+ "subtitle=" + this.subtitle + ", "
				+ "image=" + this.image + ", "
				+ "height=" + this.height + ", "
				+ "table=" + this.table + ", "
				+ "text=" + this.text + ')');
	}
}
