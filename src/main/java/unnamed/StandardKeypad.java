/*
 * Builds a seven-row, five-column keypad for StandCalculatorFragment and forwards each key's
 * string resource ID to its onButtonPressed. Every key is a MyText whose label and tag are that
 * ID. The first four rows use button style 1 and the last three use style 2, and pickTextSize
 * gives a smaller text size to a fixed set of keys. The del key uses a touch listener that starts
 * a repeat thread on press and sends one final key on release or cancel; every other key uses a
 * click listener. The released flag, repeatThread and currentView are shared between the UI thread
 * and the repeat thread.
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

public class StandardKeypad {
    private final StandCalculatorFragment callback;
    public View currentView;	
    
    /**
     * Keys are added to the seven row layouts during construction, so the view must already
     * contain them, and a second construction on the same view adds a second set of keys.
     */
    public StandardKeypad(View view, StandCalculatorFragment fragment) {
		this.callback = fragment;
		initView(view);
	}
    
    private void initView(View view) {
    	buildButtons(view);
	}

    @SuppressLint("ClickableViewAccessibility")
	private void buildButtons(View v) {
        // A fifth of the screen width minus 4 px, plus 2 px margins on each side, fills a row. On
        // a 1080 px screen that is 212 + 4 = 216 px per key and 5 × 216 = 1080 px. On a 1082 px
        // screen the same sum leaves 2 px over from the integer division.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                MathUtils.getScreenWidth() / 5 - 4, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(2, 0, 2, 0);
        
        // The order must match getRows, since list entry i of getRows fills the i-th layout here.
        List<LinearLayout> rowLayouts = new ArrayList<LinearLayout>();
        rowLayouts.add(v.findViewById(R.id.row1_stand));
        rowLayouts.add(v.findViewById(R.id.row2_stand));
        rowLayouts.add(v.findViewById(R.id.row3_stand));
        rowLayouts.add(v.findViewById(R.id.row4_stand));
        rowLayouts.add(v.findViewById(R.id.row5_stand));
        rowLayouts.add(v.findViewById(R.id.row6_stand));
        rowLayouts.add(v.findViewById(R.id.row7_stand));
        
        List<List<Integer>> layout = getRows();

        for (int i = 0; i < rowLayouts.size(); i++) {
            LinearLayout linearLayout = rowLayouts.get(i);
            // The column count is fixed at five, so each row list from getRows must hold at least
            // five IDs.
            for (int j = 0; j < 5; j++) {
                int value = layout.get(i).get(j);
                MyText key = new MyText(callback.getActivity());
                if (value == R.string.del) { // Long press delete button
                	key.setOnTouchListener(touchListener);
				} else {
					key.setOnClickListener(clickListener);
				}
                int[] colors;
                // Index 4 to 6 are the rows from getRow5, getRow6 and getRow7, which get style 2.
                // Rows 0 to 3 get style 1. Element 0 of the result is used as the background and
                // element 1 as the text color.
                if (i > 3)
                	colors = ThemeIcons.getButtonBackground(value, 2);
                else
                	colors = ThemeIcons.getButtonBackground(value, 1);
                key.setLayoutParams(params);
                key.setTextColor(colors[1]);
                key.setTS(pickTextSize(value));
                key.setBackgroundResource(colors[0]);
                key.setGravity(Gravity.CENTER);
                key.setText(value);
                // The tag holds the resource ID that clickListener and fireKey later send.
                key.setTag(R.id.id_send_object, value);
                linearLayout.addView(key);
            }
        }
    }
    
    /**
     * Returns the medium size for the nine IDs listed and the large size for every other key. For
     * example, R.string.del gets medium and R.string.mot gets large.
     */
    private int pickTextSize(int value) {
    	if ((value == R.string.m_cong_stard) || (value == R.string.m_tru_stard) || (value == R.string.mc_stard)
    			|| (value == R.string.mr_stard) || (value == R.string.his_stard) || (value == R.string.del) 
				|| (value == R.string.ac) || (value == R.string.ans) || (value == R.string.paste))
			return TextLayoutConfig.textSizeMedium;
    	else return TextLayoutConfig.textSizeLarge;
	}
    
    public volatile boolean released = false; // Ends the delete repeat; read on the repeat thread
    private volatile Thread repeatThread; // The repeat thread of the latest press; older ones end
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
    	callback.onButtonPressed(key);
    }
    
    private List<Integer> getRow1() {
        List<Integer> row = new ArrayList<Integer>();
        row.add(R.string.khong);
        row.add(R.string.khong_khong);
        row.add(R.string.cham);
        row.add(R.string.ans);
        row.add(R.string.bang);
        return row;
    }
    
    private List<Integer> getRow2() {
        List<Integer> row = new ArrayList<Integer>();
        row.add(R.string.mot);
        row.add(R.string.hai);
        row.add(R.string.ba);
        row.add(R.string.cong);
        row.add(R.string.tru);
        return row;
    }
    
    private List<Integer> getRow3() {
        List<Integer> row = new ArrayList<Integer>();
        row.add(R.string.bon);
        row.add(R.string.nam);
        row.add(R.string.sau);
        row.add(R.string.nhan);
        row.add(R.string.chia);
        return row;
    }
    
    private List<Integer> getRow4() {
        List<Integer> row = new ArrayList<Integer>();
        row.add(R.string.bay);
        row.add(R.string.tam);
        row.add(R.string.chin);
        row.add(R.string.del);
        row.add(R.string.ac);
        return row;
    }

	private List<Integer> getRow5() {
		List<Integer> row = new ArrayList<Integer>();
        row.add(R.string.can_stard);
		row.add(R.string.phan_tram);
        row.add(R.string.mu_stard);
        row.add(R.string.left);
        row.add(R.string.right);
		return row;
	}

	private List<Integer> getRow6() {
		List<Integer> row = new ArrayList<Integer>();
        row.add(R.string.undo);
		row.add(R.string.paste);
        row.add(R.string.pi);
        row.add(R.string.ngoac_left);
        row.add(R.string.ngoac_phai);
		return row;
	}
    
    private List<Integer> getRow7() {
        List<Integer> row = new ArrayList<Integer>();
        row.add(R.string.mc_stard);
        row.add(R.string.mr_stard);
        row.add(R.string.m_tru_stard);
        row.add(R.string.m_cong_stard);
        row.add(R.string.his_stard);
        return row;
    }
    
    /**
     * Entry i fills the i-th layout of rowLayouts in buildButtons, so adding a row needs a
     * matching layout ID there.
     */
    private List<List<Integer>> getRows() {
        List<List<Integer>> rows = new ArrayList<List<Integer>>();
        rows.add(getRow1());
        rows.add(getRow2());
        rows.add(getRow3());
        rows.add(getRow4());
        rows.add(getRow5());
        rows.add(getRow6());
        rows.add(getRow7());
        return rows;
    }
    
    static class StandardKeyCell {
        private final MyText button;
        private final int value;

        StandardKeyCell(MyText button, int value) {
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
     * still currentView and this press is held, and ends once released is set or a new press starts.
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
