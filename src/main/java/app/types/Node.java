package app.types;

public interface Node {
}
