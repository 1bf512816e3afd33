package codec.stream;

public final class SequenceCursor
{
  private final InputTracker stream;

  public final byte tag;

  private final int offset;

  private final long endPosition;

  SequenceCursor(InputTracker stream, byte tag, int offset)
  {
    this.stream = stream;
    this.tag = tag;
    this.offset = offset;
    endPosition = stream.position + offset;
  }

  // True while the reader is still inside this sequence; having read beyond its end is an error.
  public final boolean hasRemaining()
      throws com.unboundid.a.g_2
  {
    if (stream.position == endPosition) {
      return false;
    }
    if (stream.position >= endPosition) {
      throw new com.unboundid.a.g_2(StreamErrors.ERR_STREAM_READER_SEQUENCE_READ_PAST_END.format(new Object[]{Integer.valueOf(offset),
              Long.valueOf(endPosition), Long.valueOf(stream.position)}));
    }

    return true;
  }

}
