package unnamed;

public class CharClassifier {
}
