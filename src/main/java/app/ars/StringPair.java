package app.ars;

public final class StringPair {
    public String first;
    public String second;
}
