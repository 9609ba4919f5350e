package unnamed;

public class CharClassifier {

    // ---- E (character and text tests) ----
}
