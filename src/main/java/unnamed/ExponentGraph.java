/*
 * Draws the curve y = b^x, where the base b is read from the tag of a TextView, on the grid and
 * labelled axes provided by GraphRenderer. Each draw recomputes the origin and scale from the
 * screen size, the ZoomState offsets and the base. It then paints the grid, the axes and the
 * equation text, and traces the curve as 5000 short green segments. ZoomState is shared with the
 * parent class, and when a zoom would shrink the y step below one, the unit is passed back through
 * setScale.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

public class ExponentGraph extends GraphRenderer
{
	private final TextView baseView;
	/**
	 * The same ZoomState as the parent's, kept here because the parent's field is private.
	 */
	private final ZoomState zoomState;
	
	
	public ExponentGraph(Paint paint, TextView view, ZoomState state)
	{
		super(paint, state);
		this.baseView = view;
		this.zoomState = state;
	}
	
	
	private double getBase()
	{
		try
		{
			// A missing tag fails when unboxed and a non-Double tag fails the cast; either way the
			// base falls back to 1.
			return (Double)this.baseView.getTag();
		} catch(Exception e) {}
		return 1.0D;
	}
	
	
	public void draw(Canvas canvas)
	{
		float base = (float)getBase();
		// This must run first, because drawAxes and the curve loop read the origin and step sizes
		// it sets.
		setupScale(base);
		drawGrid(canvas, this.mPaint);
		drawAxes(canvas);
		
		String baseStr = formatBase(base);
		String equation = baseStr + "^x";
		
		canvas.drawText("y = " + equation, 40.0F, 40.0F, this.mPaint);
		
		this.mPaint.setColor(Color.GREEN);
		this.mPaint.setStrokeWidth(2.0F);
		
		// The start is in graph units: with xStep 1 on a 1000-pixel-wide screen, pixelsPerXUnit is
		// 100, so the curve starts at x = -200 and ends 500 units later at 300.
		float prevX = -this.xStep * this.pixelsPerXUnit * 2.0F;
		float prevY = (float)Math.pow(base, prevX);
		
		for(int i = 0; i < 5000; i++)
		{
			float currentX = prevX + 0.1F;
			float currentY = (float)Math.pow(base, currentX);
			
			// Screen y grows downward, so y values are subtracted from the origin.
			canvas.drawLine(
					this.origin.x + prevX * this.pixelsPerXUnit,
					this.origin.y - prevY * this.pixelsPerYUnit,
					this.origin.x + currentX * this.pixelsPerXUnit,
					this.origin.y - currentY * this.pixelsPerYUnit,
					this.mPaint
			);
			
			prevX = currentX;
			prevY = currentY;
		}
	}
	
	
	private String formatBase(double base)
	{
		// A base of 1 prints no number, giving "y = ^x"; 2.0 prints as 2 and 2.5 as 2.5.
		if(base == 1.0D) return "";
		if((""+base).endsWith(".0")) return ""+(int)base;
		else return base+"";
	}
	
	
	private void setupScale(float base)
	{
		float originX = MathUtils.getScreenWidth() / 2.0F;
		float originY = MathUtils.getScreenHeight() / 2.0F;
		
		this.origin.x = (int)(originX + this.zoomState.getOffsetX());
		this.origin.y = (int)(originY + this.zoomState.getOffsetY());
		
		// With base 3, half is 1.5, which rounds to 2 and times 10 is 20, so at zoom 2 yStep is
		// 10; a rounded 0 becomes 1, so the unit is at least 10.
		float adjustedBase = base / 2.0F;
		int baseInt = Math.round(adjustedBase);
		baseInt = (baseInt != 0) ? baseInt : 1;
		baseInt *= 10;
		
		this.yStep = (int)(Math.abs(baseInt) / this.zoomState.getZoom());
		// A zoom larger than baseInt truncates the step to 0, so it is held at 1 and the unit is
		// handed to the zoom state.
		if(this.yStep < 1.0F)
		{
			this.yStep = 1.0F;
			this.zoomState.setScale(baseInt);
		}
		
		// Five y steps span half the screen height, and five x units span half the width.
		this.pixelsPerYUnit = originY / (this.yStep * 5.0F);
		this.xStep = 1.0F;
		this.pixelsPerXUnit = originX / (this.xStep * 5.0F);
	}
}
