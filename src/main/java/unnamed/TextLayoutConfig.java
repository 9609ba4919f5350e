package unnamed;

public class TextLayoutConfig {
}
