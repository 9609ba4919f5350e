/*
 * Plots one of five curve families, chosen by the "sendtype" extra, and lets the user edit its
 * coefficients with an on-screen keypad. init wires the formula input view and the zoomable
 * drawing surface. setupTerms then picks a drawer, registers the coefficient views as numbered
 * terms and hides the unused views. Each term view's tag holds its current number, and typing
 * updates the selected tag and redraws. Moving between terms saves the typed text into the term
 * being left, at previousIndex, and loads the text of the term at currentIndex.
 */
package com.drarovel.calculatepro.Activitys;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarovel.calculatepro.AppController;
import com.drarovel.calculatepro.R;
import com.drarovel.calculatepro.grapfic.MyMath;
import com.drarovel.calculatepro.graph.DrawingSurface;
import com.drarovel.calculatepro.view.MyText2;

import java.util.ArrayList;
import java.util.List;

import unnamed.CalcInputView;
import unnamed.CanvasViewport;
import unnamed.ChartStyle;
import unnamed.CircleEquationDrawer;
import unnamed.CubicRootPlot;
import unnamed.ExponentGraph;
import unnamed.FormulaRenderer;
import unnamed.GraphLayer;
import unnamed.KeyboardController;
import unnamed.KeypadListener;
import unnamed.LinearGraphDrawer;
import unnamed.MathUtils;
import unnamed.QuadraticGraphDrawer;
import unnamed.TextItem;
import unnamed.ThemeResources;
import unnamed.TouchHandler;
import unnamed.ZoomState;
import unnamed.ZoomTouchListener;
import unnamed.AppLifecycleHelper;

@SuppressLint("NonConstantResourceId")
public class GraphActivity extends BaseActivity implements KeypadListener {

    /**
     * Read in initContent with default code 1; when the intent has no extras at all, graphType
     * keeps the constructor's BAC1.
     */
    public static final String EXTRA_SEND_TYPE = "sendtype";
    private final boolean enabled = false;

    public KeyboardController inputPanel;
    public MyMath mathView;

    private LinearLayout graphLayout, inputLayout;
    public DrawingSurface drawingSurface;
    private GraphLayer drawCommand;

    private MyText2 tvA, tvB, tvC, tvD;

    public CanvasViewport mathViewport;

    private ZoomState zoomState;
    private Paint mPaint;

    private ChartStyle graphType;

    /**
     * One TextItem per active coefficient, with ids 0..n-1 in list order. applyInput looks terms
     * up by list position while update compares ids, so ids must equal positions.
     */
    public final List<TextItem> termViews;
    /**
     * Holds only the visible term views, collected so initContent can apply the theme text colour
     * to them.
     */
    private final List<TextView> textViews;

    public CalcInputView inputManager;

    /**
     * Index of the term being edited; previousIndex names the term whose typed text applyInput
     * stores before switching.
     */
    public int currentIndex;
    public int previousIndex;

    public MyText2 hideButton;

    public GraphActivity() {
        this.textViews = new ArrayList<>();
        this.termViews = new ArrayList<>();
        this.currentIndex = 0;
        this.previousIndex = 0;
        this.graphType = ChartStyle.BAC1;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLifecycleHelper.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLifecycleHelper.pause();
    }

    @Override
    public void onDestroy() {
        AppLifecycleHelper.destroy();
        super.onDestroy();
    }

    @Override
    public void onSwitchKey() {

    }

    @Override
    public void onLeftKey() {
        // When inputManager.moveLeft() returns false, the key moves to the previous term instead.
        if(!inputManager.moveLeft()) moveBack();
    }

    @Override
    public void onRightKey() {
        if(!inputManager.moveRight()) moveForward();
    }

    @Override
    public void onEqualsKey() {
        // Equals saves the current term and advances, wrapping to term 0 after the last term.
        moveForward();
    }

    @Override
    public void onClearKey() {
        clearAll();
    }

    @Override
    public void onDeleteKey() {
        // When backspace() returns false, the key steps back to the previous term.
        if(!inputManager.backspace()) moveBack();
    }

    @Override
    public void onValue(int number) {
        inputManager.onButton(number);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // Runs from BaseActivity.onCreate, after the no-title feature has been requested.
        setContentView(R.layout.activity_graph);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            graphType = ChartStyle.fromCode(bundle.getInt(EXTRA_SEND_TYPE, 1));
        }
        this.mPaint = new Paint();
        // init must come before setupTerms: setupTerms passes tvA..tvD, zoomState and
        // drawingSurface, all assigned in init, and its update call uses inputManager.
        init();
        setupTerms();

        // The keypad controller is created after setupTerms, so term 0 has already been loaded
        // into the input by then.
        inputPanel = new KeyboardController(this, findViewById(R.id.layout_graph));
        hideButton = findViewById(R.id.btn_hide);
        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputPanel.toggleKeyboard();
                if(inputPanel.isKeyboardVisible())
                    hideButton.setText(getString(R.string.down_char));
                else hideButton.setText(getString(R.string.up_char));
            }
        });

        graphLayout.setBackgroundResource(ThemeResources.getMainBackground());
        inputLayout.setBackgroundColor(ThemeResources.getScreenColor());
        hideButton.setTextColor(ThemeResources.getPrimaryTextColor());
        // textViews is filled by setupTerms, so only the visible terms get the title colour.
        for (TextView textView : textViews) {
            textView.setTextColor(ThemeResources.getTitleColor());
        }
    }

    /**
     * MathUtils turns the expression into a string, which getDouble then parses; any exception
     * along the way yields 0.
     */
    public double evaluate(String expression) {
        try {
            String parse = MathUtils.evaluate(expression);
            return MathUtils.getDouble(parse);
        } catch (Exception e) {
            return 0;
        }
    }

    public void invalidate(){
        // Posts the redraw to the UI thread, so listeners can call this from whatever thread
        // delivers their events.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                drawingSurface.invalidate();
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initMathView() {
        View dummy = new View(getApplicationContext());

        FormulaRenderer mathDrawer = new FormulaRenderer(dummy);

        mathView = findViewById(R.id.draw_graph);
        mathView.setDrawMath(mathDrawer);

        inputManager = new CalcInputView(this, dummy, mathView);
        inputManager.setListener(new CalcInputView.InputListener() {
            @Override
            public void onValueChanged(String input) {
                for (TextItem view : termViews) {

                    // Only the term being edited takes the new number. Its tag changes here, while
                    // its stored text is updated later by applyInput.
                    if(currentIndex == view.getId()){
                        double value = evaluate(input);
                        // The leading coefficient (index 0) is never stored as 0; a 0 or
                        // unparsable input becomes 1.0 instead. The circle's first term is A,
                        // not a leading coefficient, so its 0 stays 0.
                        if(value == 0 && view.getId() == 0 && graphType != ChartStyle.CIRCLE)
                            view.getView().setTag(1.0);
                        else view.getView().setTag(value);
                    }
                }
                // Redraws after every change so the graph follows the input as it is typed.
                invalidate();
            }
        });

        // The viewport is built on the input view's SurfaceHolder and registered as the renderer's
        // listener. TouchHandler then drives it: moves repaint the input view, and ticks pass
        // their delta to the input.
        mathViewport = new CanvasViewport(this.mathView.getHolder());
        mathDrawer.setListener(mathViewport);

        TouchHandler gestureHandler = new TouchHandler(mathViewport);
        gestureHandler.setOnMoveListener(new TouchHandler.OnMoveListener() {
            @Override
            public void onMove() {
                mathView.invalidate();
            }
        });

        gestureHandler.setOnTickListener(new TouchHandler.OnTickListener() {
            @Override
            public void onTick(PointF delta) {
                inputManager.handleTouch(delta);
                // The renderer's horizontal offset is cleared once the caret is placed at the
                // tapped point.
                mathViewport.resetOffsetX();
            }
        });

        mathView.setOnTouchListener(gestureHandler);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        initMathView();

        graphLayout = findViewById(R.id.layout_graph);
        inputLayout = findViewById(R.id.layout_input_graph);

        tvA = findViewById(R.id.graph_tva);
        tvB = findViewById(R.id.graph_tvb);
        tvC = findViewById(R.id.graph_tvc);
        tvD = findViewById(R.id.graph_tvd);

        // Initial numbers: leading coefficient 1.0 and the rest 0.0, so the first plot is drawn
        // before anything is typed.
        tvA.setTag(1.0);
        tvB.setTag(0.0);
        tvC.setTag(0.0);
        tvD.setTag(0.0);

        tvA.setOnClickListener(termClickListener);
        tvB.setOnClickListener(termClickListener);
        tvC.setOnClickListener(termClickListener);
        tvD.setOnClickListener(termClickListener);

        drawingSurface = findViewById(R.id.drawingSurfaceView);

        // Created once per activity from the drawing surface's holder. The drawer built in
        // setupTerms receives this same object, so zoom changes made through the touch listener
        // are shared with it.
        if (zoomState == null) {
            zoomState = new ZoomState(drawingSurface.getHolder());
        }

        ZoomTouchListener touchListener = new ZoomTouchListener(zoomState);
        // Every zoom change triggers a redraw through invalidate.
        touchListener.setZoomChangeListener(new ZoomTouchListener.ZoomChangeListener() {
            @Override
            public void onZoomChanged() {
                invalidate();
            }
        });

        drawingSurface.setOnTouchListener(touchListener);
    }

    private void setupTerms() {
        // Term counts by style: BAC1 has 2 (A, B), BAC2 3, CIRCLE 3, BAC3 4 and AMU_X 1. Views
        // beyond the count are set GONE and are never added to termViews.
        if (graphType == ChartStyle.BAC3) {
            drawCommand = new CubicRootPlot(mPaint, tvA, tvB, tvC, tvD, zoomState);

            termViews.add(createTerm(0, tvA, "|", "0"));
            termViews.add(createTerm(1, tvB, "0", "0"));
            termViews.add(createTerm(2, tvC, "0", "0"));
            termViews.add(createTerm(3, tvD, "0", "0"));

            textViews.add(tvA);
            textViews.add(tvB);
            textViews.add(tvC);
            textViews.add(tvD);

        } else if (graphType == ChartStyle.BAC1) {
            drawCommand = new LinearGraphDrawer(mPaint, tvA, tvB, zoomState);

            termViews.add(createTerm(0, tvA, "|", "0"));
            termViews.add(createTerm(1, tvB, "0", "0"));

            textViews.add(tvA);
            textViews.add(tvB);

            tvC.setVisibility(View.GONE);
            tvD.setVisibility(View.GONE);

        } else if (graphType == ChartStyle.BAC2) {
            drawCommand = new QuadraticGraphDrawer(mPaint, tvA, tvB, tvC, zoomState);

            termViews.add(createTerm(0, tvA, "|", "0"));
            termViews.add(createTerm(1, tvB, "0", "0"));
            termViews.add(createTerm(2, tvC, "0", "0"));

            textViews.add(tvA);
            textViews.add(tvB);
            textViews.add(tvC);

            tvD.setVisibility(View.GONE);

        } else if (graphType == ChartStyle.CIRCLE) {
            drawCommand = new CircleEquationDrawer(mPaint, tvA, tvB, tvC, zoomState);

            termViews.add(createTerm(0, tvA, "|", "0"));
            termViews.add(createTerm(1, tvB, "0", "0"));
            termViews.add(createTerm(2, tvC, "0", "0"));

            textViews.add(tvA);
            textViews.add(tvB);
            textViews.add(tvC);

            tvD.setVisibility(View.GONE);

        } else if (graphType == ChartStyle.AMU_X) {
            drawCommand = new ExponentGraph(mPaint, tvA, zoomState);

            termViews.add(createTerm(0, tvA, "|", "0"));

            textViews.add(tvA);

            tvB.setVisibility(View.GONE);
            tvC.setVisibility(View.GONE);
            tvD.setVisibility(View.GONE);
        }

        // The chosen drawer is handed to the surface; update then highlights term 0 and loads its
        // value into the input.
        drawingSurface.setCommand(drawCommand);

        update();
    }

    private void update() {
        for (TextItem item : termViews) {
            if (currentIndex == item.getId()) {
                // Loads the selected term's saved text into the input and highlights its view;
                // every other term gets a transparent background.
                setTermText(item.getValue());
                item.getView().setBackgroundColor(ThemeResources.getSelectionColor());
            } else
                item.getView().setBackgroundColor(AppController.getInstance().getContext().getResources()
                        .getColor(android.R.color.transparent));
        }
    }

    // Phương thức tạo TextItem
    private TextItem createTerm(int index, TextView view, String text, String value) {
        return new TextItem(index, view, text, value);
    }

    private void setTermText(String text) {
        // A saved "0" is loaded as just "|", the same text clearAll gives term 0, so the input
        // never starts with a literal zero.
        if(text.equals("0")) {
            inputManager.setText("|");
        }
        else
            inputManager.setText(text);
    }

    private final View.OnClickListener termClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A matching view updates both indexes and saves the input into the term being left
            // before update loads the tapped term. Example: with term 1 selected, tapping tvC
            // stores the input in term 1 and loads term 2.
            for (TextItem term : termViews) {
                if (term.getView() == v) {
                    previousIndex = currentIndex;
                    currentIndex = term.getId();
                    applyInput();
                }
            }

            // Tapping any term also opens the keypad if it is hidden and sets the toggle's label
            // to match.
            if (!inputPanel.isKeyboardVisible()){
                inputPanel.toggleKeyboard();
                hideButton.setText(getString(R.string.down_char));
            }
        }
    };

    @Override
    public void onBackPressed() {
        // The first back press only hides an open keypad; once it is hidden, BaseActivity's
        // handling applies, including its listener if one is set.
        if (inputPanel.isKeyboardVisible()) {
            inputPanel.toggleKeyboard();
            hideButton.setText(getString(R.string.up_char));
        } else {
            super.onBackPressed();
        }
    }

    public void applyInput() {
        // Stores the formatted input into termViews at position previousIndex, so callers must
        // first set previousIndex to the term being left.
        String input = inputManager.getFormattedValue(false);

        TextItem current = termViews.get(previousIndex);

        current.setValue(input);
        update();
    }

    private void moveBack() {
        previousIndex = currentIndex;

        // At term 0 it returns before applyInput, so the input is neither saved nor reloaded.
        if (currentIndex <= 0) {
            currentIndex = 0;
            return;
        } else {
            currentIndex--;
        }
        applyInput();
    }

    private void moveForward() {
        previousIndex = currentIndex;

        // Example with three terms: index 2 wraps to 0, then the text typed for term 2 is saved
        // and term 0's text is loaded.
        if (currentIndex >= (termViews.size() - 1)) {
            currentIndex = 0;
        } else {
            currentIndex++;
        }
        applyInput();
    }

    private void clearAll() {
        for (TextItem term : this.termViews) {
            // Here every tag, including term 0, is reset to 0.0, unlike onValueChanged, which stores 1.0
            // for a zero leading term. Term 0's text becomes "|" and the other terms become "0".
            if (term.getId() == 0) {
                term.getView().setTag(0.0);
                term.setValue("|");
            }
            else {
                term.getView().setTag(0.0);
                term.setValue("0");
            }
        }

        // previousIndex keeps its old value; update then loads term 0's "|" into the input.
        this.currentIndex = 0;

        update();
    }
}
