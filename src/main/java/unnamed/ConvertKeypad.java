/*
 * Builds a four-by-four grid of keys inside CurrencyConverterFragment and forwards each key's
 * string resource ID to the fragment's handleKey. Each key is a MyText whose label and tag are
 * both that ID, so the click path only reads the tag back. The del key alone gets a touch listener
 * instead of a click listener: a press starts a background repeat thread, and release or cancel
 * stops it and sends one final key. The released flag, repeatThread and currentView are shared
 * between the UI thread and the repeat thread.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarovel.calculatepro.R;
import com.drarovel.calculatepro.view.MyText;

import java.util.ArrayList;
import java.util.List;

public class ConvertKeypad {
    private final CurrencyConverterFragment callback;
    public View currentView;	
    
    /**
     * Keys are added to the four row layouts during construction, so the view must already contain
     * them, and building twice on the same view adds a second set of keys to each row.
     */
    public ConvertKeypad(CurrencyConverterFragment fragment, View view) {
		this.callback = fragment;
		initView(view);
	}
    
    private void initView(View view) {
    	buildButtons(view);
	}

    @SuppressLint("ClickableViewAccessibility")
	private void buildButtons(View v) {
        // Each key takes a quarter of the screen width minus 20 px, with 7 px margins on both
        // sides. On a 1080 px screen that is 250 + 14 = 264 px per key and 1056 px per row. Height
        // fills the row.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                MathUtils.getScreenWidth() / 4 - 20, LinearLayout.LayoutParams.MATCH_PARENT);
        p.setMargins(7, 0, 7, 0);
        
        // The order here must match getRows, since list entry i of getRows fills the i-th layout
        // in this list.
        List<LinearLayout> rowLayouts = new ArrayList<LinearLayout>();
        rowLayouts.add(v.findViewById(R.id.row1_convert));
        rowLayouts.add(v.findViewById(R.id.row2_convert));
        rowLayouts.add(v.findViewById(R.id.row3_convert));
        rowLayouts.add(v.findViewById(R.id.row4_convert));
        
        List<List<Integer>> layout = getRows();
        
        for (int i = 0; i < rowLayouts.size(); i++) {
            LinearLayout linearLayout = rowLayouts.get(i);
            // The column count is fixed at four, so every row list from getRows must hold at least
            // four IDs.
            for (int j = 0; j < 4; j++) {
                int value = layout.get(i).get(j);
                MyText keyView = new MyText(callback.getActivity());
                if (value == R.string.del) { // Long press delete button
                	keyView.setOnTouchListener(touchListener);
				} else {
					keyView.setOnClickListener(clickListener);
				}
                // Element 0 is used as the background resource and element 1 as the text color.
                // Style 1 is passed for every key on this keypad.
                int[] data = ThemeIcons.getButtonBackground(value, 1);
                keyView.setLayoutParams(p);
                keyView.setTextColor(data[1]);
                keyView.setTS(TextLayoutConfig.textSizeMedium);
                keyView.setBackgroundResource(data[0]);
                keyView.setGravity(Gravity.CENTER);
                keyView.setText(value);
                // The tag holds the resource ID that clickListener and fireKey later send.
                keyView.setTag(R.id.id_send_object, value);
                linearLayout.addView(keyView);
            }
        }
    }
    
    public volatile boolean released = false; // Handle long-pressing delete button
    private volatile Thread repeatThread; // the latest press's repeat thread; an older one ends
    @SuppressLint("ClickableViewAccessibility")
	private final View.OnTouchListener touchListener = new View.OnTouchListener() {

	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
	        // Reset on every event, moves included; for UP and CANCEL, stopRepeat sets it back to
	        // true straight after.
	        released = false;
	        if (event.getAction() == MotionEvent.ACTION_DOWN) {
	        	startRepeat(v);
	        } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||
	            event.getAction() == MotionEvent.ACTION_UP)
	            	stopRepeat(v);
	        else {
	            // Other actions, such as moves, are not consumed.
	            return false;
	        }
	
	        return true;
	    }
    };
    
    private final View.OnClickListener clickListener = new View.OnClickListener() {
    	
        @Override
        public void onClick(View v) {
            // Views that are not a TextView send nothing.
            if (!(v instanceof TextView)) return;
            sendKey((Integer) v.getTag(R.id.id_send_object));
        }
    };
    
    /**
     * Public, so a key ID can also be sent without any touch.
     */
    public void sendKey(int key) {
    	callback.handleKey(key);
    }
    
    private List<Integer> getRow1() {
        List<Integer> row = new ArrayList<Integer>();
        row.add(R.string.khong);
        row.add(R.string.cham);
        row.add(R.string.del);
        row.add(R.string.cong);
        return row;
    }
    
    private List<Integer> getRow2() {
        List<Integer> row = new ArrayList<Integer>();
        row.add(R.string.mot);
        row.add(R.string.hai);
        row.add(R.string.ba);
        row.add(R.string.tru);
        return row;
    }
    
    private List<Integer> getRow3() {
        List<Integer> row = new ArrayList<Integer>();
        row.add(R.string.bon);
        row.add(R.string.nam);
        row.add(R.string.sau);
        row.add(R.string.nhan);
        return row;
    }
    
    private List<Integer> getRow4() {
        List<Integer> row = new ArrayList<Integer>();
        row.add(R.string.bay);
        row.add(R.string.tam);
        row.add(R.string.chin);
        row.add(R.string.chia);
        return row;
    }
    
    /**
     * Entry i fills the i-th layout of rowLayouts in buildButtons.
     */
    private List<List<Integer>> getRows() {
        List<List<Integer>> rows = new ArrayList<List<Integer>>();
        rows.add(getRow1());
        rows.add(getRow2());
        rows.add(getRow3());
        rows.add(getRow4());
        return rows;
    }
    
    static class ConvertKeyCell {
        private final MyText button;
        private final int value;

        ConvertKeyCell(MyText button, int value) {
            this.button = button;
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
    
    /**
     * Records v as the held key. The thread waits 200 ms, then fires every further 200 ms, so the
     * first repeat comes about 400 ms after the press. It fires, on the UI thread, only while v is
     * still currentView and this press is held, and ends once released is set or a newer press has
     * started its own thread.
     */
    public void startRepeat(final View v) {
        this.currentView = v;
        // Repeats the key every 200 ms while it is held down
        Thread thread = new Thread() {
            public void run() {
                try {
                    // If this first wait is interrupted, the outer catch logs it and the thread
                    // ends without repeating.
                    Thread.sleep(200);
                    final Thread self = this;

                    // Checking repeatThread lets a newer press retire this thread, because that
                    // press has already reset released to false.
                    while (!released && repeatThread == self) {
                        try {
                            Thread.sleep(200);
                            // The posted task checks the state again because a release or a new
                            // press can land between posting and running.
                            callback.getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    if (!released && repeatThread == self && v == currentView) {
                                        fireKey(v);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // An interruption during a repeat wait is logged, and the loop carries
                            // on.
                            MathUtils.log("Error: " + e.getMessage());
                        }
                    }
                } catch (Exception e) {
                	MathUtils.log("Error: " + e.getMessage());
                }

            }
        };
        // Assigned before start, so the new thread already counts as current on its first check.
        repeatThread = thread;
        thread.start();
    }
    
    public void stopRepeat(View v) {
        // Stops the repeat thread at its next check. The final key below means a tap shorter than
        // about 400 ms still sends exactly one key.
        released = true;
        // A release on a view other than the one last pressed sends nothing.
        if (currentView == v) {
        	fireKey(v);
        }
    }
    
    public void fireKey(View v) {
    	sendKey((Integer) v.getTag(R.id.id_send_object));
    }
}
