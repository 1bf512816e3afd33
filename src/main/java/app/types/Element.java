package app.types;

public interface Element {
}
