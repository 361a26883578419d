/*
 * Unchecked exception holding a message, built by HttpCallback for HTTP errors.
 */
package app.api;

public class HttpException extends RuntimeException {

	public HttpException(String message) {
		super(message);
	}

}
