package unnamed;

public class MathUtils {

    // ---- E (engine: parsing, evaluating, functions) ----

    // ---- I (input and rendering) ----

    // ---- S (screen, theme, log, number display formatting) ----

    // ---- Q (equation solvers) ----

    // ---- G (graph formatting) ----

    // ---- P (standard and programmer) ----
}
