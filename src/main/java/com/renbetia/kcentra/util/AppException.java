package com.renbetia.kcentra.util;

/**
 * Unchecked exception for internal failures, such as a cursor that does not match its table.
 */
public class AppException extends RuntimeException {

	public AppException(String message) {
		super(message);
	}
}
