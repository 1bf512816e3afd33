/*
 * Records a stream, tag and length; endPosition is fixed at construction as the stream position
 * plus offset, so position 40 with offset 8 gives 48.
 */
package codec.stream;

public final class SequenceElement
{
  public final InputTracker stream;

  private final byte tag;

  public final int offset;

  public final long endPosition;

  SequenceElement(InputTracker stream, byte tag, int offset)
  {
    this.stream = stream;
    this.tag = tag;
    this.offset = offset;
    endPosition = stream.position + offset;
  }
}
