package unnamed;

/**
 * Receives key values and six argument-free actions from a keypad.
 */
public interface KeypadListener{
	public void onValue(int value);
	
	public void onAction1();
	
	public void onAction2();
	
	public void onAction3();
	
	public void onAction4();

	public void onAction5();
	
	public void onAction6();
}
