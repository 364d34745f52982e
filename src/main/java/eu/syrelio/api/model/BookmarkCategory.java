/*
 * Moshi-mapped bookmark category with id, icon and name. It also offers a lazily built shared
 * "other" category whose name comes from a string resource.
 */
package eu.syrelio.api.model;

import android.content.Context;

import at.austrosoft.t4me.Holl_Inge.R;

import com.squareup.moshi.Json;

public class BookmarkCategory {
	@Json( name ="id")
	private String mID;

	@Json( name ="icon")
	private String mIcon;

	@Json( name ="name")
	private String mName;

	public static final String BOOKMARK_OTHER_ID 	= "0";

	private static BookmarkCategory OTHER = null;

	/**
	 * The instance is created only on the first call, so its name stays the string resolved from
	 * that first context. Every caller receives the same mutable object, so calling its setters
	 * changes it for all users.
	 */
	public static BookmarkCategory getOtherCategory( Context context ) {
		if( OTHER == null ) {
			OTHER = new BookmarkCategory();
			OTHER.setID( BOOKMARK_OTHER_ID );
			OTHER.setName(context.getString( R.string.category_type_other));
			OTHER.setIcon("icon-other-category");
		}
		return OTHER;
	}

	public String	getID() {
		return mID;
	}

	public String	getIcon() {
		return mIcon;
	}

	public String	getName() {
		return mName;
	}

	public void setID( String val ) {
		mID	= val;
	}

	public void setIcon( String val ) {
		mIcon	= val;
	}

	public void setName( String val ) {
		mName	= val;
	}

}
