/*
 * Moshi adapter for BackendError that writes error_text and httpCode and reads them back, skipping
 * other keys. While reading, a bitmask records whether error_text was present. The object is then
 * built through the one-argument constructor or, by reflection, through a defaults constructor
 * that is cached after the first lookup. A present httpCode is applied afterwards through the
 * setter.
 */
package eu.syrelio.api.model;

import com.squareup.moshi.JsonDataException;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.lang.reflect.Constructor;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import org.jetbrains.annotations.Nullable;

/**
 * {@link JsonAdapter} for {@link BackendError}.
 */
public final class BackendErrorJsonAdapter extends JsonAdapter<BackendError> {

	/**
	 * Key order fixes what selectName returns: 0 for error_text, 1 for httpCode and -1 for any
	 * other key.
	 */
	private final JsonReader.Options options;

	private final JsonAdapter<String> nullableStringAdapter;

	private final JsonAdapter<Integer> intAdapter;

	/**
	 * Volatile so a constructor looked up on one thread is visible to others; two threads racing
	 * only repeat the lookup and store the same constructor.
	 */
	@Nullable
	private volatile Constructor<BackendError> constructorRef;

	public BackendErrorJsonAdapter( Moshi moshi) {
		Intrinsics.checkNotNullParameter( moshi, "moshi");
		JsonReader.Options of	= JsonReader.Options.of("error_text", "httpCode" );
		Intrinsics.checkNotNullExpressionValue( of, "of(\"error_text\", \"httpCode\")");
		this.options	= of;
		JsonAdapter<String> adapter	= moshi.adapter( String.class, SetsKt.emptySet(), "errorText" );
		Intrinsics.checkNotNullExpressionValue( adapter, "moshi.adapter(String::cl… emptySet(), \"errorText\")");
		this.nullableStringAdapter	= adapter;
		// Integer.TYPE requests Moshi's adapter for primitive int.
		JsonAdapter<Integer> adapter2	= moshi.adapter( Integer.TYPE, SetsKt.emptySet(), "httpCode");
		Intrinsics.checkNotNullExpressionValue( adapter2, "moshi.adapter(Int::class…, emptySet(), \"httpCode\")");
		this.intAdapter	= adapter2;
	}

	
	@Override
	public void toJson( JsonWriter writer, @Nullable BackendError backendError) throws IOException {
		Intrinsics.checkNotNullParameter( writer, "writer");
		if( backendError == null) {
			throw new NullPointerException(
					"value_ was null! Wrap in .nullSafe() to write nullable values.");
		} else {
			writer.beginObject();
			writer.name( "error_text");
			// The text is not checked, so a null error text is written through the string adapter.
			this.nullableStringAdapter.toJson( writer, backendError.getErrorText());
			writer.name( "httpCode");
			this.intAdapter.toJson( writer, Integer.valueOf(backendError.getHttpCode()));
			writer.endObject();
		}
	}

	
	@Override
	public BackendError fromJson( JsonReader reader) throws IOException {
		Intrinsics.checkNotNullParameter( reader, "reader");

		reader.beginObject();
		String mText	= null;
		Integer httpCode	= null;
		// All bits start set and bit 0 is cleared once error_text is read: -1 & 0xfffffffe gives
		// -2, so -2 means present and -1 means absent.
		int mask0	= -1;

		while( reader.hasNext()) {
			switch( reader.selectName( this.options)) {
				case -1:
					// Unknown keys and their values are consumed so extra fields do not fail
					// parsing.
					reader.skipName();
					reader.skipValue();

					break;
				case 0:
					mText	= nullableStringAdapter.fromJson( reader);
					// The bit is cleared even when the JSON value is null, so an explicit null
					// text still takes the one-argument constructor.
					mask0 &= 0xfffffffe;
					break;
				case 1:
					Integer result	= this.intAdapter.fromJson( reader);
					// A null from the int adapter becomes a JsonDataException naming httpCode and
					// the reader's path.
					if( result == null) {
						JsonDataException unexpected	= Util.unexpectedNull( "httpCode", "httpCode", reader);
						Intrinsics.checkNotNullExpressionValue( unexpected, "unexpectedNull(\"httpCode…      \"httpCode\", reader)");
						throw( unexpected);
					}

					httpCode	= result;
					break;

				default:
					break;
			}
		}

		reader.endObject();
		BackendError result;

		// Error text read: the plain constructor fits, otherwise the defaults constructor fills it in
		if( mask0 == -2) {
			BackendError backendError	= new BackendError( mText);
			result = backendError;

		} else {
			Constructor<BackendError> constructorRef	= this.constructorRef;
			try {
				// The reflective lookup happens only on the first read that lacks error_text;
				// later reads reuse the cached constructor.
				if( constructorRef == null) {
					Class<BackendError> cls	= BackendError.class;
					constructorRef	= cls.getDeclaredConstructor(
											String.class,
											Integer.TYPE,
											Util.DEFAULT_CONSTRUCTOR_MARKER);
					this.constructorRef	= constructorRef;

					Intrinsics.checkNotNullExpressionValue( constructorRef, "BackendError::class.java…his.constructorRef = it }");
				}
				// The mask is passed as the constructor's int argument, -1 on this path, followed
				// by a null marker argument.
				BackendError mutable	= constructorRef.newInstance( mText, Integer.valueOf( mask0), null);
				Intrinsics.checkNotNullExpressionValue( mutable, "localConstructor.newInst…torMarker */ null\n      )");
				result	= mutable;
			} catch( Throwable thrown) {
				// Reflection failures, including InvocationTargetException and lookup errors,
				// propagate as they are, without being wrapped.
				throw sneakyThrow( thrown);
			}
		}

		// Keep the default HTTP code when none was read
		result.setHttpCode( httpCode != null ? httpCode.intValue() : result.getHttpCode());

		return result;
	}

	
	@Override
	public String toString() {
		// A capacity of 34 is exactly the length of "GeneratedJsonAdapter(BackendError)": 21 + 12
		// + 1 characters.
		StringBuilder sb	= new StringBuilder( 34 );
		sb.append("GeneratedJsonAdapter(");
		sb.append("BackendError");
		sb.append(')');
		String sb2	= sb.toString();
		Intrinsics.checkNotNullExpressionValue( sb2, "StringBuilder(capacity).…builderAction).toString()");
		return sb2;
	}

	// Rethrows the reflection's checked exceptions unchanged
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable is rethrown as it is;
		// the RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}
}
