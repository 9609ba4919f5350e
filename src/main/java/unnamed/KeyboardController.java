/*
 * Builds a calculator keypad inside the keyboard layout of a given view and turns key presses into
 * KeypadListener calls. Construction fills four five-key rows and three six-key rows, creating one
 * MyText per SizeSpec, tagging it with that SizeSpec and recording it in keyViews. A tap goes
 * through keyClickListener, which reads the plain or shifted code according to shiftMode, clears
 * shift, then dispatches. The shift key only toggles shiftMode and relabels every key. The delete
 * key instead uses a touch listener: touch down starts a thread that repeats the action on the UI
 * thread while the key is held, and touch up stops it and fires once.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarovel.calculatepro.AppController;
import com.drarovel.calculatepro.R;
import com.drarovel.calculatepro.view.MyText;

import java.util.ArrayList;
import java.util.List;

public class KeyboardController
{
	private LinearLayout keyboardLayout;
	/**
	 * Set by createShiftView while row 7 is built, so it exists before refreshShiftColor can run.
	 */
	private MyText shiftButton;
	/**
	 * When true, keys use their shifted code (getShiftCode) for both labels and actions.
	 */
	public boolean shiftMode;
	private final Context context;
	public final KeypadListener actionHandler;
	/**
	 * Starts true, so the first toggleKeyboard hides the layout.
	 */
	private boolean keyboardVisible = true;
	/**
	 * The key view of the latest touch down; posted repeats and touch up act only on this view.
	 */
	public View touchedView;
	/**
	 * Read by the repeat thread as its stop signal and written from touch events; volatile so the
	 * repeat thread sees each write.
	 */
	public volatile boolean touchEnded = false;
	/**
	 * The repeat thread of the latest press; an older one stops once a new press replaces it.
	 */
	private volatile Thread repeatThread;
	/**
	 * Holds every key built, the shift key included, so a shift toggle can relabel all of them.
	 */
	private final List<KeyView> keyViews = new ArrayList<>();
	private final View.OnTouchListener deleteTouchListener = new View.OnTouchListener()
	{
		@SuppressLint("ClickableViewAccessibility")
		public boolean onTouch(View view, MotionEvent event)
		{
			// touchEnded is cleared on every event before the branch, and UP and CANCEL set it
			// again in onTouchUp. DOWN is consumed so that the view keeps receiving the rest of
			// the gesture.
			touchEnded = false;
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				onTouchDown(view);
				return true;
			}
			else if(event.getAction() == MotionEvent.ACTION_CANCEL ||
					event.getAction() == MotionEvent.ACTION_UP)
			{
				onTouchUp(view);
				return true;
			}
			// Other actions, such as moves, are left unhandled but have already reset touchEnded.
			return false;
		}
	};
	/**
	 * BASE for the public constructor and TABLE for create; it only changes the fourth key of row
	 * 1.
	 */
	private KeyboardController.LayoutMode layoutMode = KeyboardController.LayoutMode.BASE;
	
	
	public KeyboardController(KeypadListener actionHandler, View view)
	{
		this.actionHandler = actionHandler;
		this.context = view.getContext();
		bindViews(view);
	}
	
	
	private KeyboardController(KeypadListener actionHandler, View view, KeyboardController.LayoutMode mode)
	{
		// Set before bindViews, because building row 1 reads it.
		this.layoutMode = mode;
		this.actionHandler = actionHandler;
		this.context = view.getContext();
		bindViews(view);
	}
	
	
	public static KeyboardController create(KeypadListener actionHandler, View view)
	{
		// The only path to the TABLE layout, whose row 1 has x_hoa where BASE has s_to_d.
		return new KeyboardController(actionHandler, view, LayoutMode.TABLE);
	}
	
	
	private void bindViews(View view)
	{
		keyboardLayout = view.findViewById(R.id.keyboard);
		// Rows 1 to 4 are built before rows 5 to 7, so keyViews holds keys in row order.
		buildRows1to4(view);
		buildRows5to7(view);
	}
	
	
	public boolean isKeyboardVisible()
	{
		return keyboardVisible;
	}
	
	
	public void toggleKeyboard()
	{
		if(keyboardVisible)
			hideKeyboard();
		else
			showKeyboard();
		// The flag is flipped after the visibility change, so it then matches the new state.
		keyboardVisible = !keyboardVisible;
	}
	
	
	private void showKeyboard()
	{
		keyboardLayout.setVisibility(View.VISIBLE);
	}
	
	
	private void hideKeyboard()
	{
		keyboardLayout.setVisibility(View.GONE);
	}
	
	
	private void refreshShiftColor()
	{
		// Orange while shift is on, and the theme's secondary text colour otherwise.
		if(shiftMode) shiftButton.setTextColor(context.getResources().getColor(R.color.orange));
		else shiftButton.setTextColor(ThemeResources.getSecondaryTextColor());
	}
	
	
	private void refreshKeyLabels()
	{
		for(KeyView keyView : keyViews)
		{
			MyText textView = keyView.textView;
			SizeSpec key = keyView.key;
			// setText with an int resolves a string resource, so the label becomes the resource
			// text of the current code, and the text size is then recomputed from that text.
			textView.setText(keyCode(key));
			textView.setTS(getKeyStyle(textView.getText().toString()));
		}
	}
	
	
	public int keyCode(SizeSpec key)
	{
		// Labels, clicks and repeated presses all use this, so all of them follow shiftMode.
		if(shiftMode) return key.getShiftCode();
		else return key.getCode();
	}
	
	
	public void toggleShift()
	{
		// Called by the shift key and by keyClickListener after a tap made while shift is on, so
		// shift lasts for one key.
		shiftMode = !shiftMode;
		refreshShiftColor();
		refreshKeyLabels();
	}
	
	
	public void pressSwitch()
	{
		actionHandler.onSwitchKey();
	}
	
	
	public void pressEquals()
	{
		actionHandler.onEqualsKey();
	}
	
	
	private void buildRows1to4(View view)
	{
		// Each key is a fifth of the screen width less 4 pixels, and the 2-pixel side margins give
		// the 4 back: on a 1080-pixel screen a key is 212 wide plus 4 of margin, and five keys
		// fill 1080.
		LinearLayout.LayoutParams params =
				new LinearLayout.LayoutParams(MathUtils.getScreenWidth() / 5 - 4, LinearLayout.LayoutParams.MATCH_PARENT);
		params.setMargins(2, 0, 2, 0);
		List<LinearLayout> rowViews = new ArrayList<>();
		rowViews.add((LinearLayout) view.findViewById(R.id.row1_keyboard));
		rowViews.add((LinearLayout) view.findViewById(R.id.row2_keyboard));
		rowViews.add((LinearLayout) view.findViewById(R.id.row3_keyboard));
		rowViews.add((LinearLayout) view.findViewById(R.id.row4_keyboard));
		// Row views and key lists are paired by index.
		List<List<SizeSpec>> rowData = getRows1to4();
		for(int i = 0; i < rowViews.size(); i++)
		{
			LinearLayout rowLayout = rowViews.get(i);
			List<SizeSpec> keys = rowData.get(i);
			for(int j = 0; j < keys.size(); j++)
				rowLayout.addView(createKeyView(keys.get(j), params, 1));
		}
	}
	
	
	private void buildRows5to7(View view)
	{
		// Six keys per row at a sixth of the width each.
		LinearLayout.LayoutParams params =
				new LinearLayout.LayoutParams(MathUtils.getScreenWidth() / 6 - 4, LinearLayout.LayoutParams.MATCH_PARENT);
		params.setMargins(2, 0, 2, 0);
		List<LinearLayout> rowViews = new ArrayList<>();
		rowViews.add((LinearLayout) view.findViewById(R.id.row5_keyboard));
		rowViews.add((LinearLayout) view.findViewById(R.id.row6_keyboard));
		rowViews.add((LinearLayout) view.findViewById(R.id.row7_keyboard));
		List<List<SizeSpec>> rowData = getRows5to7();
		for(int i = 0; i < rowViews.size(); i++)
		{
			LinearLayout rowLayout = rowViews.get(i);
			List<SizeSpec> keys = rowData.get(i);
			for(int j = 0; j < keys.size(); j++)
				rowLayout.addView(createKeyView(keys.get(j), params));
		}
	}
	
	
	private List<List<SizeSpec>> getRows1to4()
	{
		List<List<SizeSpec>> result = new ArrayList<>();
		result.add(getRow1Keys());
		result.add(getRow2Keys());
		result.add(getRow3Keys());
		result.add(getRow4Keys());
		return result;
	}
	
	
	private List<List<SizeSpec>> getRows5to7()
	{
		List<List<SizeSpec>> result = new ArrayList<>();
		result.add(getRow5Keys());
		result.add(getRow6Keys());
		result.add(getRow7Keys());
		return result;
	}
	
	
	private View createKeyView(SizeSpec key, LinearLayout.LayoutParams params)
	{
		// The shift key gets its own view; every other key here uses style 2.
		if(key.getCode() == R.string.shift)
			return createShiftView(key, params);
		return createKeyView(key, params, 2);
	}
	
	
	@SuppressLint("ClickableViewAccessibility")
	private View createKeyView(SizeSpec key, LinearLayout.LayoutParams params, int style)
	{
		final MyText textView = new MyText(context);
		keyViews.add(new KeyView(textView, key));

        // Delete takes raw touches so that holding it can repeat; every other key acts on click.
        if(key.getCode() == R.string.del)
            textView.setOnTouchListener(deleteTouchListener);
        else
            textView.setOnClickListener(keyClickListener);

        // The array is read with a background resource at index 0 and a text colour at index 1.
        int[] colors = ThemeIcons.getButtonBackground(key.getCode(), style);

        textView.setLayoutParams(params);
        textView.setTextColor(colors[1]);
        textView.setBackgroundResource(colors[0]);
        textView.setGravity(Gravity.CENTER);
        // The first label always uses the plain code, whatever shiftMode is.
        textView.setText(key.getCode());
        textView.setTS(getKeyStyle(textView.getText().toString()));
        // The click listener and performKeyAction read the key back from this tag.
        textView.setTag(R.id.id_send_object, key);

        return textView;
    }

    private View createShiftView(SizeSpec key, LinearLayout.LayoutParams params)
    {
        // Kept in a field for refreshShiftColor, and added to keyViews so that relabelling reaches
        // it.
        shiftButton = new MyText(context);
        keyViews.add(new KeyView(shiftButton, key));
        // A click here only toggles shift; it bypasses keyClickListener, and this view gets no key
        // tag.
        shiftButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                toggleShift();
            }
        });
        shiftButton.setLayoutParams(params);
        int[] colors = ThemeIcons.getButtonBackground(key.getCode(), 2);
        shiftButton.setTextColor(colors[1]);
        shiftButton.setBackgroundResource(colors[0]);
        shiftButton.setGravity(Gravity.CENTER);
        shiftButton.setText(key.getCode());
        // A fixed extra-small size, instead of one chosen by getKeyStyle.
        shiftButton.setTS(TextLayoutConfig.textSizeExtraSmall);
        return shiftButton;
    }

    private List<SizeSpec> getRow1Keys() {
		List<SizeSpec> keys = new ArrayList<>();
		keys.add(new SizeSpec(R.string.khong, -1, -1, TextLayoutConfig.textSizeLarge));
		keys.add(new SizeSpec(R.string.cham, -1, -1, TextLayoutConfig.textSizeLarge));
		keys.add(new SizeSpec(R.string.exp, R.string.pi, -1, TextLayoutConfig.textSizeMedium));
		// Only this fourth key depends on layoutMode.
		if(layoutMode == LayoutMode.TABLE) {
			keys.add(new SizeSpec(R.string.x_hoa, -1, -1, TextLayoutConfig.textSizeMedium));
		}
		else {
			// keyClickListener dispatches s_to_d as pressSwitch rather than as a value.
			keys.add(new SizeSpec(R.string.s_to_d, -1, -1, TextLayoutConfig.textSizeSmall));
		}
		// next2 is dispatched as pressEquals rather than as a value.
		keys.add(new SizeSpec(R.string.next2, -1, -1, TextLayoutConfig.textSizeSmall));
		return keys;
	}
	
	
	private List<SizeSpec> getRow2Keys()
	{
		List<SizeSpec> keys = new ArrayList<>();
		keys.add(new SizeSpec(R.string.mot, -1, -1, TextLayoutConfig.textSizeLarge));
		keys.add(new SizeSpec(R.string.hai, -1, -1, TextLayoutConfig.textSizeLarge));
		keys.add(new SizeSpec(R.string.ba, -1, -1, TextLayoutConfig.textSizeMedium));
		keys.add(new SizeSpec(R.string.cong, -1, -1, TextLayoutConfig.textSizeMedium));
		keys.add(new SizeSpec(R.string.tru, -1, -1, TextLayoutConfig.textSizeLarge));
		return keys;
	}
	
	
	private List<SizeSpec> getRow3Keys()
	{
		List<SizeSpec> keys = new ArrayList<>();
		keys.add(new SizeSpec(R.string.bon, -1, -1, TextLayoutConfig.textSizeLarge));
		keys.add(new SizeSpec(R.string.nam, -1, -1, TextLayoutConfig.textSizeLarge));
		keys.add(new SizeSpec(R.string.sau, -1, -1, TextLayoutConfig.textSizeMedium));
		keys.add(new SizeSpec(R.string.nhan, R.string.npr, -1, TextLayoutConfig.textSizeMedium));
		keys.add(new SizeSpec(R.string.chia, R.string.ncr, -1, TextLayoutConfig.textSizeMedium));
		return keys;
	}
	
	
	private List<SizeSpec> getRow4Keys()
	{
		List<SizeSpec> keys = new ArrayList<>();
		keys.add(new SizeSpec(R.string.bay, -1, -1, TextLayoutConfig.textSizeLarge));
		keys.add(new SizeSpec(R.string.tam, -1, -1, TextLayoutConfig.textSizeLarge));
		keys.add(new SizeSpec(R.string.chin, -1, -1, TextLayoutConfig.textSizeMedium));
		// The only key wired to the delete touch listener instead of the click listener.
		keys.add(new SizeSpec(R.string.del, -1, -1, TextLayoutConfig.textSizeMedium));
		keys.add(new SizeSpec(R.string.ac, -1, -1, TextLayoutConfig.textSizeLarge));
		return keys;
	}
	
	
	private List<SizeSpec> getRow5Keys()
	{
		List<SizeSpec> keys = new ArrayList<>();
		keys.add(new SizeSpec(R.string.hyp, R.string.abs, -1, TextLayoutConfig.textSizeSmall));
		keys.add(new SizeSpec(R.string.ngoac_left, -1, -1, TextLayoutConfig.textSizeSmall));
		keys.add(new SizeSpec(R.string.ngoac_phai, -1, -1, TextLayoutConfig.textSizeSmall));
		keys.add(new SizeSpec(R.string.sin, R.string.sin_tru, -1, TextLayoutConfig.textSizeSmall));
		keys.add(new SizeSpec(R.string.cos, R.string.cos_tru, -1, TextLayoutConfig.textSizeSmall));
		keys.add(new SizeSpec(R.string.tan, R.string.tan_tru, -1, TextLayoutConfig.textSizeSmall));
		return keys;
	}
	
	
	private List<SizeSpec> getRow6Keys()
	{
		List<SizeSpec> keys = new ArrayList<>();
		keys.add(new SizeSpec(R.string.phanso, R.string.honso, -1, TextLayoutConfig.textSizeSmall));
		keys.add(new SizeSpec(R.string.can, R.string.can3, -1, TextLayoutConfig.textSizeSmall));
		keys.add(new SizeSpec(R.string.mu_2, R.string.mu_3, -1, TextLayoutConfig.textSizeSmall));
		keys.add(new SizeSpec(R.string.mu_n, R.string.can_n, -1, TextLayoutConfig.textSizeSmall));
		keys.add(new SizeSpec(R.string.log, R.string.muoi_mu, -1, TextLayoutConfig.textSizeSmall));
		keys.add(new SizeSpec(R.string.ln, R.string.e_mu, -1, TextLayoutConfig.textSizeSmall));
		return keys;
	}
	
	
	private List<SizeSpec> getRow7Keys()
	{
		List<SizeSpec> keys = new ArrayList<>();
		// Its code makes the two-argument createKeyView route it to createShiftView.
		keys.add(new SizeSpec(R.string.shift, -1, -1, TextLayoutConfig.textSizeSmall));
		keys.add(new SizeSpec(R.string.tichphan, R.string.daoham, -1, TextLayoutConfig.textSizeSmall));
		// The left and right keys map to onLeftKey and onRightKey in keyClickListener.
		keys.add(new SizeSpec(R.string.left, -1, -1, TextLayoutConfig.textSizeSmall));
		keys.add(new SizeSpec(R.string.right, -1, -1, TextLayoutConfig.textSizeSmall));
		keys.add(new SizeSpec(R.string.x_tru1, R.string.giaithua, -1, TextLayoutConfig.textSizeSmall));
		keys.add(new SizeSpec(R.string.log_n, R.string.tong_day, -1, TextLayoutConfig.textSizeSmall));
		return keys;
	}
	
	
	private int getKeyStyle(String label)
	{
		// Substring checks run in order, and the first group matched wins. "sin" contains no
		// capital from the first group, so it gets the small size. A label matching no group, such
		// as "7", gets the large size.
		if(label.contains("CAL") || label.contains("SOL") || label.contains("DEC")
				|| label.contains("HEX") || label.contains("BIN")
				|| label.contains("OCT") || label.contains("X") || label.contains("Y")
				|| label.contains("STO") || label.contains("A") || label.contains("B")
				|| label.contains("C") || label.contains("D") || label.contains("E")
				|| label.contains("F") || label.contains("÷R") || label.contains("M")
				|| label.contains("Set") || label.contains("Undo") || label.contains("Shif")
				|| label.contains("Alp") || label.contains("b\u2100\u21d4\u2100")
				|| label.contains("FACT"))
			return TextLayoutConfig.textSizeExtraSmall;
		else if(label.contains("hy") || label.contains("sin") || label.contains("cos")
				|| label.contains("tan") || label.contains("Rnd") || label.contains("Ran")
				|| label.contains("Ans") || label.contains("Drg") || label.contains("Abs")
				|| label.contains("⎕") || label.contains("His")
				|| label.contains("RCL") || label.contains("S") || label.contains("/")
				|| label.contains("CON") || label.contains("CLR") || label.contains("Copy")
				|| label.contains("Paste") || label.contains("Save")
				|| label.contains("nPr") || label.contains("nCr")
				|| label.contains("Pol") || label.contains("Rec") || label.contains("GCD")
				|| label.contains("LCM") || label.contains("int") || label.contains("Intg")
				|| label.contains("◼") || label.contains("■") || label.contains("□")
				|| label.contains("log") || label.contains("ln") || label.contains("(")
				|| label.contains(")") || label.contains("\u2211") || label.contains("\u220f")
				|| label.contains("×10") || label.contains("%") || label.contains("Next")
				|| label.contains("b\u2100") || label.contains("\u2100") || label.contains("\u2220")
				|| label.contains("dx"))
			return TextLayoutConfig.textSizeSmall;
		else if(label.contains("DEL") || label.contains("AC"))
			return TextLayoutConfig.textSizeMedium;
		else return TextLayoutConfig.textSizeLarge;
	}
	
	
	/**
	 * Auto-repeat starts after a 200 ms delay and then fires every 200 ms until touchEnded is set
	 * or a newer press starts its own thread. performKeyAction runs on the UI thread, which owns
	 * the expression, and only while this press is still held.
	 */
	public void onTouchDown(final View view)
	{
		touchedView = view;
		// Assigned before start, so the check repeatThread == self holds for this thread until a
		// newer press overwrites the field.
		repeatThread = new Thread()
		{
			public void run()
			{
				try
				{
					Thread.sleep(200L);
					// Inside the posted Runnable, this would be the Runnable, so the thread is
					// captured here for the identity checks.
					final Thread self = this;
					while(!touchEnded && repeatThread == self)
						try
						{
							Thread.sleep(200L);
							view.post(new Runnable()
							{
								public void run()
								{
									// Rechecked on the UI thread, because a touch up or a new
									// press may come between posting and running.
									if(!touchEnded && repeatThread == self && view == touchedView) performKeyAction(view);
								}
							});
						} catch(Exception e)
						{
							// An interrupt during the sleep lands here and is logged, and the loop
							// continues while the press is held.
							MathUtils.logError("Error: " + e.getMessage());
						}
				} catch(Exception e)
				{
					MathUtils.logError("Error: " + e.getMessage());
				}
			}
		};
		repeatThread.start();
	}
	
	
	public void onTouchUp(View view)
	{
		// Set before the final action, so repeats still queued on the UI thread run later and find
		// the press over.
		touchEnded = true;
		// A press released before the first repeat is posted gives just this one action; a held
		// press gets one more after its repeats.
		if(touchedView == view) performKeyAction(view);
	}
	
	
	/**
	 * Shares code selection with clicks, so shift mode also applies to repeated presses. Delete
	 * maps to onDeleteKey, and every other code goes to onValue.
	 */
	public void performKeyAction(View view)
	{
		// The tag is set in createKeyView; the shift key has none.
		SizeSpec key = (SizeSpec)view.getTag(R.id.id_send_object);
		int code = keyCode(key);
		if(code == R.string.del)
		{
			actionHandler.onDeleteKey();
		}
		else actionHandler.onValue(code);
	}
	
	
	private final View.OnClickListener keyClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			if(v instanceof TextView)
			{
				SizeSpec key = (SizeSpec)v.getTag(R.id.id_send_object);
				int code = keyCode(key);
				// A negative code ends the tap with no action before shift is cleared, so shift
				// mode stays on.
				if(code < 0) return;
				// The code was read before this, so a shifted key still sends its shifted code;
				// clearing shift here limits it to one tap.
				if(shiftMode) toggleShift();
				// Control keys map to their own callbacks; only value keys reach the default
				// branch, which also plays feedback.
				switch(code)
				{
					case R.string.ac:
						actionHandler.onClearKey();
						break;
					case R.string.del:
						actionHandler.onDeleteKey();
						break;
					case R.string.next2:
						pressEquals();
						break;
					case R.string.s_to_d:
						pressSwitch();
						break;
					case R.string.left:
						actionHandler.onLeftKey();
						break;
					case R.string.right:
						actionHandler.onRightKey();
						break;
					default:
						AppController.getInstance().playFeedback();
						actionHandler.onValue(code);
						break;
				}
			}
		}
	};
	
	
	/**
	 * Pairs a built key view with its SizeSpec so that refreshKeyLabels can relabel it.
	 */
	static class KeyView
	{
		public final MyText textView;
		public final SizeSpec key;
		
		
		KeyView(MyText textView, SizeSpec key)
		{
			this.textView = textView;
			this.key = key;
		}
	}
	
	
	enum LayoutMode
	{
		BASE,
		TABLE
	}
}
