package eu.syrelio.api.client.taxibackend;

import eu.syrelio.api.model.BackendError;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

/**
 * Исключение, которое получает метод обратного вызова Retrofit;
 * по типу ошибки его можно проверить и обработать.
 */
public class RetrofitException extends RuntimeException {
	/**
	 * Kind of failure, so callers can branch without inspecting the cause.
	 */
	public enum ErrorType {
		NETWORK, // сетевой сбой подключения
		HTTP,    // ошибка HTTP
		UNEXPECTED; // неожиданный сбой
	}

	/**
	 * Transient, so a serialized exception loses the backend error and reads it back as null.
	 */
	private final transient BackendError backendError;
	private final ErrorType errorType;

	private RetrofitException( String message, @Nullable BackendError backendError
			, ErrorType errorType, Throwable cause) {
		super(message, cause);

		this.backendError = backendError;
		this.errorType = errorType;
	}

	public static RetrofitException fromBackendError(@Nullable BackendError backendError, Throwable cause) {
		String message = null;
		// Without a backend error the message stays null, while the type is still HTTP.
		if (backendError != null)
			message = backendError.getErrorText();

		return new RetrofitException(message, backendError, ErrorType.HTTP, cause);
	}

	public static RetrofitException fromNetworkError(IOException cause) {
		String message = cause.getMessage();
		return new RetrofitException(message, null, ErrorType.NETWORK, cause);
	}

	public static RetrofitException fromUnexpectedError(Throwable cause) {
		String message = cause.getMessage();
		return new RetrofitException(message, null, ErrorType.UNEXPECTED, cause);
	}

	/**
	 * Получить ошибку бэкенда.
	 * <p>
	 * Для ошибок NETWORK и UNEXPECTED всегда равна null.
	 *
	 * @return объект или null
	 */
	@Nullable
	public BackendError getBackendError() {
		return backendError;
	}


	public ErrorType getErrorType() {
		return errorType;
	}

}
