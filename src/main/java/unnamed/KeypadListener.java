/*
 * Declares callbacks for a key value and for switch, left, right, equals, clear and delete keys.
 */
package unnamed;

public interface KeypadListener{
	public void onValue(int value);
	
	public void onSwitchKey();
	
	public void onLeftKey();
	
	public void onRightKey();
	
	public void onEqualsKey();

	public void onClearKey();
	
	public void onDeleteKey();
}
