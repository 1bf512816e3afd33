package app.locale;

import java.text.Collator;
import java.util.Locale;

/**
 * Represents country properties.
 */
public final class CountryCode
		implements Comparable<CountryCode> {
	
	private final Collator collator = Collator.getInstance(Locale.getDefault());
	private final Locale locale;
	private final int countryCode;
	
	public CountryCode(Locale locale, int countryCode) {
		
		collator.setStrength(Collator.PRIMARY);
		
		this.locale = locale;
		this.countryCode = countryCode;
	}
	
	/**
	 * Translates a Country Code (ISO 3166 alpha-2) into a regional indicator symbol (or emoji flag).
	 *
	 * @param locale the locale with country to convert
	 *
	 * @return the country's emoji flag.
	 */
	public static String localeToEmoji(final Locale locale) {
		final String countryCode = locale.getCountry();
		final int OFFSET = 0x1F1E6 - (int) 'A';
		final int firstChar = Character.codePointAt(countryCode, 0) + OFFSET;
		final int secondChar = Character.codePointAt(countryCode, 1) + OFFSET;
		return new String(Character.toChars(firstChar)) + new String(Character.toChars(secondChar));
	}
	
	/*
	 * Indicates whether some other object is "equal to" this one. This is true
	 * if {@code object} is the same instance as {@code this}, or if they are the
	 * same class and have equal property values.
	 */
	@Override
	public boolean equals(final Object object) {
		if (this == object) {
			return true;
		}
		if ((object == null) || (object.getClass() != getClass())) {
			return false;
		}
		CountryCode other = (CountryCode) object;
		return countryCode == other.countryCode && (locale == null ? other.locale == null : locale.equals(other.locale));
	}
	
	/**
	 * Returns the country code.
	 */
	public int getCountryCode() {
		return countryCode;
	}
	
	public Locale getLocale() {
		return locale;
	}
	
	/*
	 * Returns an integer hash code for this object, built from the locale and
	 * the country code.
	 */
	@Override
	public int hashCode() {
		int result = locale != null ? locale.hashCode() : 0;
		result = 31 * result + countryCode;
		return result;
	}
	
	/**
	 * Returns the emoji flag, the display country and the country code.
	 */
	@Override
	public String toString() {
		return localeToEmoji(locale) + " " + locale.getDisplayCountry() + " +" + countryCode;
	}
	
	@Override
	public int compareTo(CountryCode countryCode) {
		return collator.compare(this.locale.getDisplayCountry(), countryCode.locale.getDisplayCountry());
	}
}
