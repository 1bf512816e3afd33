/*
 * Concrete builder that adds no members to AbstractSequenceBuilder.
 */
package sequence;

class SequenceBuilderImpl extends AbstractSequenceBuilder {

	public SequenceBuilderImpl() {
		super();
	}
}
