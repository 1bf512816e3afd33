package app.chat2;

/**
 * <p>{@link MigrationStrategy} is a data migration method.</p>
 */
public enum MigrationStrategy {
	CACHE_AND_REPLACE_BY_API
}
