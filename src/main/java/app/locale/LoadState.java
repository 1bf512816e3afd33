package app.locale;

/**
 * Represents a loading status.
 */
public enum LoadState {
	SUCCESS,
	FAILURE,
	LOADING
}
