package unnamed;

public class TextLayoutConfig {

    // ---- S (text sizes, dimensions, sound and vibration) ----

    // ---- I (markup parsers) ----

    // ---- F (assets and data) ----
}
