package decompiler.names;

/**
 * A provider of strings and class names by index.
 */
public interface NameResolver {

	/**
	 * @return The string associated to the <code>stringIndex</code>.
	 */
	public String getString(int stringIndex);

	/**
	 * @return The fully qualified name of the class associated to the
	 *         <code>cls_id</code>.
	 */
	public String getQualifiedClassName(int cls_id);

	/**
	 * @return <code>true</code> if the class associated to <code>cls_id</code>
	 *         is a local class.
	 */
	public boolean isLocalClassName(int cls_id);
}
